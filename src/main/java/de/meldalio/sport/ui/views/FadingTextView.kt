/*
 * A text view that, when its text runs past maxLines, rewrites the text with explicit line breaks
 * fitted to the view width and fades out the tail of the last visible line. onDraw decides whether
 * a plain draw is enough; otherwise, while the text holds no newline, it calls calculateTextBreak,
 * which folds words into lines and passes the final line through calculateOverloadChars. It then
 * draws the text into an offscreen layer and paints a gradient rectangle in DST_OUT mode over the
 * last characters, erasing them progressively. behaveAsTextView turns all of this off, and
 * formatTextWithoutFading keeps the line breaking but skips the fade.
 */
package de.meldalio.sport.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class FadingTextView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context!!, attrs, defStyleAttr) {

    companion object {
        /**
         * Sets both the fade width, measured over the trailing characters, and the minimum text
         * length needed before any fading is done.
         */
        private const val CHARACTERS = 5
        /**
         * The gradient runs from transparent at x=0 to black at x=0.7 in unit space and clamps
         * after that; for example, once scaled to a 50px fade, the text is fully erased from 35px
         * onward.
         */
        private const val PERCENTAGE = 0.7f
    }

    private var mExpanded = false
    /**
     * Captured once at construction; onDraw uses it to pick the last visible line, while its guard
     * reads the current maxLines.
     */
    private val mMaxLines: Int
    private var matrix: Matrix = getMatrix()
    private val paint: Paint = Paint()
    private val bounds: Rect = Rect()
    private val shader: Shader = LinearGradient(
        0F,
        0F,
        0F + PERCENTAGE,
        0F,
        Color.TRANSPARENT,
        Color.BLACK,
        Shader.TileMode.CLAMP
    )
    var formatTextWithoutFading: Boolean = false
    var behaveAsTextView = false

    init {
        paint.shader = shader
        // DST_OUT removes destination pixels in proportion to the paint's alpha, so the
        // transparent end keeps the text and the black end erases it.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        mMaxLines = maxLines
    }

    private fun calculateOverloadChars(charSequence: String): String {
        var string = charSequence
        var textSize = 1
        // Drops one character per pass until the measured width fits the view, with textSize
        // counting one more than the number of characters removed.
        while (getMeasuredTextSize(string) > width) {
            string = string.substring(0, string.length - 1)
            textSize++
        }
        // The head is the original minus its last textSize characters. The tail placed on the next
        // line is the single last character when nothing was trimmed; otherwise it is the trimmed
        // characters except the final one.
        if (textSize > 0) {
            val after = charSequence.substring(0, charSequence.length - textSize)
            val brokenChars =
                if (textSize == 1) charSequence.last() else charSequence.substring(
                    charSequence.length - textSize,
                    charSequence.length - 1
                )
            string = "$after\n$brokenChars"
        }

        return string
    }

    // Rebuilds the text word by word with explicit line breaks that fit the view width.
    @SuppressLint("SetTextI18n")
    private fun calculateTextBreak() {
        // Counts the lines started so far and is compared with maxLines to decide whether another
        // break is still allowed.
        var breakLinesCounter = 1
        var line = ""
        val words = text.split(" ").toMutableList()
        val lastWordIndex = (words.size - 1)
        words.foldIndexed("") { index, acc: String, it: String ->
            val breakLine = if (acc.isEmpty()) "$it\n" else " $it\n"
            var tempACC = acc + breakLine
            if (getMeasuredTextSize(tempACC) >= width) {
                // Below the last allowed line and before the last word, this closes the current
                // line without the word and starts the next line with it.
                if (index != lastWordIndex && breakLinesCounter != maxLines) {
                    line += tempACC.replace(" $it\n", "") + "\n"
                    tempACC = it
                } else {
                    // On the last allowed line, or at the last word, the remainder goes through
                    // calculateOverloadChars unless formatTextWithoutFading is set.
                    tempACC = tempACC.replace("$it\n", it)
                    if (!formatTextWithoutFading) line += calculateOverloadChars(tempACC)
                    else
                        line += "$tempACC\n"
                }
                breakLinesCounter++
                tempACC
            } else if (index == lastWordIndex) {
                tempACC = tempACC.replace("$it\n", it)
                if (!formatTextWithoutFading) line += calculateOverloadChars(tempACC)
                else
                    line += "$tempACC\n"
                tempACC
            } else {
                // With formatTextWithoutFading, a lone "-" ends the current line after it and
                // starts a new empty accumulator.
                if (formatTextWithoutFading && it == "-" && breakLinesCounter < maxLines) {
                    line += tempACC
                    ""
                } else
                    tempACC.replace("$it\n", it)
            }
        }

        // The rebuilt text contains newlines, so later onDraw calls do not rebuild it again.
        text = line
    }

    /**
     * Measures all but the last character, so "ab\n" measures as "ab".
     */
    private fun getMeasuredTextSize(words: String): Int = getPaint().measureText(words, 0, (words.length - 1)).toInt()

    override fun getMatrix(): Matrix {
        val superMatrix = super.getMatrix()
        return superMatrix
    }

    override fun onDraw(canvas: Canvas) {
        // A plain draw is used when fading is disabled, the text fits, there is no layout yet, or
        // the text has five or fewer characters.
        if (behaveAsTextView || lineCount <= maxLines || mExpanded || rootView == null || this.text == null || text.isBlank() || layout == null || text.length <= CHARACTERS) {
            super.onDraw(canvas)
        } else {
            if (!text.contains("\n")) calculateTextBreak()
            if (!formatTextWithoutFading) {
                // Measures from length-5 up to but excluding length-1; for a 20-character text,
                // that is indices 15 to 18.
                val textWidth: Int =
                    getPaint().measureText(
                        text,
                        text.length - CHARACTERS,
                        text.length - 1
                    ).toInt()
                // Index of the last visible line, or 0 when maxLines is 0 or less.
                val textSize = if (maxLines <= 0) 0 else mMaxLines - 1
                getLineBounds(textSize, bounds)
                val startOfLine = layout.getLineStart(textSize)
                val endOfLine = layout.getLineEnd(textSize)
                val visibleText = text.subSequence(startOfLine, endOfLine)
                val visibleTextSize =
                    getPaint().measureText(visibleText, 0, visibleText.length).toInt()
                // Fade area covers the last characters of the last visible line.
                bounds.right = bounds.left + visibleTextSize
                bounds.left = bounds.right - textWidth

                // The offscreen layer confines DST_OUT to the text pixels, leaving whatever lies
                // underneath untouched; restoreToCount then composites the layer back.
                val canvasCount = canvas.saveLayer(0F, 0F, width.toFloat(), height.toFloat(), null)
                super.onDraw(canvas)

                matrix.reset()
                // Stretches the unit gradient to the fade width and shifts it to the fade area's
                // left edge.
                matrix.setScale(textWidth.toFloat(), 1F)
                matrix.postTranslate(bounds.left.toFloat(), 0F)
                shader.setLocalMatrix(matrix)
                canvas.drawRect(bounds, paint)
                canvas.restoreToCount(canvasCount)
            } else
                super.onDraw(canvas)

        }
    }
}
