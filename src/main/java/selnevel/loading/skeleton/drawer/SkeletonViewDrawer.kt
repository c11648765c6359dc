/*
 * Builds the skeleton outline of a single view, clearing and rebuilding its rects on each call to
 * computeRects.
 */
package selnevel.loading.skeleton.drawer

import selnevel.loading.skeleton.util.getLineRects
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

internal class SkeletonViewDrawer constructor(private val view: View) :
    SkeletonDrawer(view) {

    override fun computeRects() {
        getRects().clear()
        // Buttons and EditTexts are TextViews but get one rounded block covering the whole view,
        // like non-text views; plain TextViews get a rect per text line from getLineRects, shaped
        // by the line spacing and last-line width.
        if (view !is TextView || view is Button || view is EditText) {
            val rect = Rect(0, 0, view.width, view.height)
            getPath().addRoundRect(
                RectF(rect), getCornerRadius(), getCornerRadius(),
                Path.Direction.CCW
            )
            getRects().add(rect)
        } else {
            val rectList = getLineRects(
                view,
                getTextLineSpacing(), getTextLastLineWidth()
            )
            for (rect in rectList) {
                getPath().addRoundRect(
                    RectF(rect), getCornerRadius(), getCornerRadius(),
                    Path.Direction.CCW
                )
                getRects().add(rect)
            }
        }
    }
}
