/*
 * Holds the player's theme id and a mutable Colors set. The Builder turns each colour string into
 * an AVVColor as soon as its setter is called. build() hands the Skin its own copy of the colours,
 * so later builder calls or a second build() leave an already built Skin unchanged. The theme is
 * fixed when the Builder is constructed and is 0 by default.
 */
package ag.obraria.avvplayer.player.skin

import ag.obraria.avvplayer.config.AVVConfigItem

/**
 * The player's look: a theme id and the colours its controls, labels and overlays are tinted with.
 * Built with [Builder]; the colours stay changeable afterwards (a configuration may adapt them).
 */
class Skin private constructor(
    val theme: Int,
    val colors: Colors
) : AVVConfigItem<Skin> {

    /**
     * The colours of the player UI. Each one maps to a key of the "colors" object of the skin
     * configuration (see [SkinParser]).
     */
    class Colors(
        /** "background": background of the control overlay. */
        var background: AVVColor = AVVColor.TRANSPARENT_BLACK,
        /** "icon-button-primary": tint of the icon buttons. */
        var iconButtonPrimary: AVVColor = AVVColor.WHITE,
        /** "icon-button-hover": tint of a focused / hovered icon button. */
        var iconButtonHover: AVVColor = AVVColor.GREY,
        /** "label": text colour of labels and selected list items. */
        var label: AVVColor = AVVColor.WHITE,
        /** "label-active": text colour of active labels. */
        var labelActive: AVVColor = AVVColor.WHITE,
        /** "toggle-button-primary" */
        var toggleButtonPrimary: AVVColor = AVVColor.TRANSPARENT,
        /** "toggle-button-active" */
        var toggleButtonActive: AVVColor = AVVColor.WHITE,
        /** "toggle-button-text" */
        var toggleButtonText: AVVColor = AVVColor.WHITE,
        /** "toggle-button-text-active" */
        var toggleButtonTextActive: AVVColor = AVVColor.TRANSPARENT_BLACK,
        /** "slider": played part and scrubber of the time bar. */
        var slider: AVVColor = AVVColor.WHITE,
        /** "slider-seekbar-buffer": buffered part of the time bar. */
        var sliderSeekbarBuffer: AVVColor = AVVColor.GREY,
        /** "slider-background": unplayed part of the time bar. */
        var sliderBackground: AVVColor = AVVColor.TRANSPARENT_BLACK
    ) {
        /**
         * Copies the twelve references in constructor order, so the AVVColor objects are shared
         * and only reassigning a field on one copy leaves the other unchanged; a new colour must
         * be added here at the same position, or copies fall back to its default.
         */
        fun copy(): Colors = Colors(
            background, iconButtonPrimary, iconButtonHover, label, labelActive,
            toggleButtonPrimary, toggleButtonActive, toggleButtonText, toggleButtonTextActive,
            slider, sliderSeekbarBuffer, sliderBackground
        )
    }

    /**
     * Builds a [Skin]. Colour setters take colour strings in any form [AVVColor] understands
     * ("#RGB", "#RRGGBB", "#AARRGGBB", "rgb(r,g,b)", "rgba(r,g,b,a)").
     */
    class Builder @JvmOverloads constructor(private val theme: Int = 0) {

        /**
         * The builder's own working set starts from the defaults in Colors, so any colour never
         * set keeps its default.
         */
        private val colors = Colors()

        /**
         * Parsing happens in the setter, not in build(), and a later call for the same colour
         * overwrites the earlier value.
         */
        fun background(color: String) = apply { colors.background = AVVColor(color) }
        fun iconButtonPrimary(color: String) = apply { colors.iconButtonPrimary = AVVColor(color) }
        fun iconButtonHover(color: String) = apply { colors.iconButtonHover = AVVColor(color) }
        fun label(color: String) = apply { colors.label = AVVColor(color) }
        fun labelActive(color: String) = apply { colors.labelActive = AVVColor(color) }
        fun toggleButtonPrimary(color: String) = apply { colors.toggleButtonPrimary = AVVColor(color) }
        fun toggleButtonActive(color: String) = apply { colors.toggleButtonActive = AVVColor(color) }
        fun toggleButtonText(color: String) = apply { colors.toggleButtonText = AVVColor(color) }
        fun toggleButtonTextActive(color: String) = apply { colors.toggleButtonTextActive = AVVColor(color) }
        fun slider(color: String) = apply { colors.slider = AVVColor(color) }
        /**
         * Mind the capital B: sliderSeekBarBuffer writes colors.sliderSeekbarBuffer.
         */
        fun sliderSeekBarBuffer(color: String) = apply { colors.sliderSeekbarBuffer = AVVColor(color) }
        fun sliderBackground(color: String) = apply { colors.sliderBackground = AVVColor(color) }

        /**
         * Because of copy(), one builder can produce several skins, for example build, change the
         * slider colour, then build again, and the first Skin keeps its old slider.
         */
        fun build(): Skin = Skin(theme, colors.copy())
    }
}
