/*
 * Holds watermark settings (an on/off flag, an image URL and a corner) as a config item. Instances
 * can only be made through Builder, whose defaults are disabled, an empty URL and bottom-right.
 */
package ag.obraria.avvplayer.player.watermark

import ag.obraria.avvplayer.config.AVVConfigItem

/**
 * The constructor is private, so Builder is the only way in, but the fields stay mutable after
 * build.
 */
class AVVWaterMark private constructor(
  var enabled: Boolean,
  var imageUrl: String,
  var position: Position
) : AVVConfigItem<AVVWaterMark> {

  enum class Position {
    BottomRight,
    TopRight,
    BottomLeft,
    TopLeft;

    companion object {
      /**
       * Maps two-letter corner codes to positions. Any other string, including lowercase or empty,
       * falls back to BottomRight, so "tr" gives BottomRight.
       */
      fun fromString(s: String): Position {
        return when (s) {
          "TR" -> TopRight
          "TL" -> TopLeft
          "BL" -> BottomLeft
          "BR" -> BottomRight
          else -> BottomRight
        }
      }
    }
  }

  class Builder {
    private var enabled: Boolean = false
    private var imageUrl: String = ""
    private var position: Position = Position.BottomRight

    fun enabled(enabled: Boolean): Builder {
      this.enabled = enabled
      return this
    }

    fun imageUrl(imageUrl: String): Builder {
      this.imageUrl = imageUrl
      return this
    }

    fun position(expectedPosition: Position): Builder {
      this.position = expectedPosition
      return this
    }

    fun build(): AVVWaterMark = AVVWaterMark(
      enabled = enabled,
      imageUrl = imageUrl,
      position = position
    )
  }
}
