/*
 * Draws a skeleton for a list-like view by repeating one item's placeholder rects down the view's
 * height. startLoading inflates the item layout into a hidden window, reads its height and child
 * views once it is laid out, then calls computeRects. computeRects lets the parent build one
 * item's rects and copies them downward by multiples of that height.
 */
package selnevel.loading.skeleton.drawer

import android.content.Context
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import kotlin.math.ceil
import kotlin.math.floor

internal class SkeletonListViewDrawer constructor(private val viewGroup: View) :
    SkeletonViewGroupDrawer(viewGroup) {

    private var viewHolderHeight = 0
    private val windowManager =
        viewGroup.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    override fun computeRects() {
        // Rects are built only once; later calls keep the existing list and path.
        if (getRects().isNotEmpty()) return

        // Height stays 0 until the inflated item has been measured in startLoading.
        if (viewHolderHeight == 0) return
        // Without an explicit item count, derive it from how many items fit into the view's height
        val count: Int = if (getListItemCount() == -1) {
            // Counts only whole items: a height of 500 with items of 120 gives 4.17, truncated to
            // 4; otherwise ceil gives 5, so the last item may be cut off.
            if (isFullItemsOnly()) {
                var ratio = viewGroup.height.toFloat() / viewHolderHeight
                ratio = if (ratio.isNaN() || ratio.isInfinite()) ratio else (if (ratio > 0.0f) floor(
                    ratio.toDouble()
                ) else ceil(ratio.toDouble())).toFloat()
                ratio.toInt()
            } else {
                ceil(viewGroup.height.toFloat() / viewHolderHeight).toInt()
            }
        } else {
            getListItemCount()
        }
        if (count == 0) return
        super.computeRects()
        // Snapshot the first item's rects, since the loop below appends to the same list.
        val tempList = ArrayList<Rect>(getRects())
        for (rect in tempList) {
            // The first item comes from super, so copies start at the second; with count 3 and
            // height 120, each rect is shifted by 120 and then by 240.
            for (i in 2..count) {
                val item = Rect(rect)
                item.offset(0, (i -1) * viewHolderHeight)
                getRects().add(item)
                getPath().addRoundRect(
                    RectF(item),
                    getCornerRadius(),
                    getCornerRadius(), Path.Direction.CCW
                )
            }
        }
    }

    override fun startLoading() {
        val viewParent = viewGroup.parent
        if (getListItemLayout() != -1 && viewParent is ViewGroup && getRects().isEmpty()) {
            val layoutParams = WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT
            )
            val layoutInflater =
                viewGroup.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
            // Inflate the item layout invisibly in a window to measure its height and children
            viewGroup.post {
                val view = layoutInflater?.inflate(getListItemLayout(), null) ?: return@post
                setChildrenVisibility(view, View.INVISIBLE)
                windowManager.addView(view, layoutParams)
                view.post {
                    getChildViews().clear()
                    collectChildViews(view, getChildViews())
                    setViewHolderHeight(view.height)
                    computeRects()
                    setChildrenVisibility(view, View.GONE)
                    windowManager.removeView(view)
                }

            }
        }

        super.startLoading()
    }

    /**
     * Only direct children change; children already GONE are left GONE, and a view that is not a
     * group is changed itself.
     */
    private fun setChildrenVisibility(view: View, visibility: Int) {
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                if (view.getChildAt(i).visibility != View.GONE)
                    view.getChildAt(i).visibility = visibility
            }
        } else {
            view.visibility = visibility
        }
    }

    fun getViewHolderHeight(): Int {
        return viewHolderHeight
    }

    fun setViewHolderHeight(viewHolderHeight: Int) {
        this.viewHolderHeight = viewHolderHeight
    }
}
