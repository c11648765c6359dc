/*
 * Extends Media3's DefaultTimeBar with no added behaviour and opts into its unstable API, taking
 * the same context and XML attributes.
 */
package ag.obraria.avvplayer.player.ui.view

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.DefaultTimeBar

@OptIn(UnstableApi::class)
class AVVTimebar(context: Context, attr: AttributeSet) : DefaultTimeBar(context, attr) {}
