package de.meldalio.sport.ui.consts

/**
 * All URL replacements.
 */
object URLReplacements {
    /**
     * This is distinct from BundleExtras.EXTRA_TARGET_TYPE ("extra_target_type") despite the
     * similar name.
     */
    const val EXTRA_TARGET: String = "extra_target"
}
