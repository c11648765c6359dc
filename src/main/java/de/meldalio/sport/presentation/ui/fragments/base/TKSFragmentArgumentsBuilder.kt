/*
 * Builds fragment argument Bundles holding a content page key. Extras are copied afterwards, so an
 * extra with that same key replaces it.
 */
package de.meldalio.sport.presentation.ui.fragments.base

import android.os.Bundle

class TKSFragmentArgumentsBuilder {


    fun toBundle(contentPageKey: String, extras: Bundle = Bundle()) = Bundle().apply {
        putString("extra_content_page_key", contentPageKey)
        putAll(extras)
    }

}
