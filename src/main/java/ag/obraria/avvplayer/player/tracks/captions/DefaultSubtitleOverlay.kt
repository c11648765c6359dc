/*
 * Shows subtitle cues in an inflated SubtitleView styled with the skin's label color. onCreateView
 * must run first because it stores the view that onCues later feeds. Until then, onCues does
 * nothing. Text gets a semi-transparent black outline, with no background or window fill.
 */
package ag.obraria.avvplayer.player.tracks.captions

import ag.obraria.avvplayer.R
import ag.obraria.avvplayer.player.skin.AVVColor
import ag.obraria.avvplayer.player.skin.Skin

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.OptIn
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.SubtitleView

@OptIn(UnstableApi::class)
class DefaultSubtitleOverlay : SubtitleOverlayDelegate {

    /**
     * Stays null until onCreateView runs; each call replaces it, so only the latest view receives
     * cues.
     */
    var subtitleView: SubtitleView? = null

    override fun onCreateView(context: Context, parent: ViewGroup, skin: Skin): View {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.avv_videoplayer_subtitles, parent, false)

        subtitleView = view.findViewById(R.id.subtitleView)
        subtitleView?.setStyle(getOutlineStyle(skin.colors.label.graphicalColor))

        return view
    }

    override fun onCues(cueGroup: CueGroup) {
        subtitleView?.setCues(cueGroup.cues)
    }

    private fun getOutlineStyle(foregroundColor: Int): CaptionStyleCompat {
        // Half-opaque black edge color for the glyph outline; the null typeface below keeps the
        // default font.
        val outlineColor = AVVColor("rgba(0, 0, 0, 0.5)").graphicalColor

        return CaptionStyleCompat(
            foregroundColor,
            Color.TRANSPARENT,
            Color.TRANSPARENT,
            CaptionStyleCompat.EDGE_TYPE_OUTLINE,
            outlineColor,
            null
        )
    }
}
