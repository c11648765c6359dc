/*
 * Builds a row of equally weighted competition tabs and tracks which one is selected. loadTabs
 * clears the row and inflates one view per item, storing the item in that view's tag. Once the
 * last view is added, the item at the preset position is pushed into clicks. While attached, each
 * clicks value marks the views whose item type matches as selected and recolors every indicator.
 * Call setFirstOpenedItem before loadTabs, because the position is reset to zero after use.
 */
package de.meldalio.sport.ui.fragments.competition

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import de.meldalio.basketball.R
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject

class CompetitionTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val colorSelected = Color.WHITE
    private val colorUnselected = ContextCompat.getColor(context, R.color.toolbar_background)

    private val compositeDisposable = CompositeDisposable()

    private var tabItems: List<CompetitionTab.Item> = emptyList()

    /**
     * Emits for taps on unselected tabs and for the initial open. A PublishSubject does not
     * replay, so values sent before the view is attached never reach the selection subscriber.
     */
    val clicks: PublishSubject<CompetitionTab.Item> by lazy { PublishSubject.create() }

    val appBarExpand: PublishSubject<View> by lazy { PublishSubject.create() }
    private var itemPosition: Int = 0

    private fun createItemView(item: CompetitionTab.Item) {
        val itemView: View =
            LayoutInflater.from(context).inflate(R.layout.item_competition_tab, this, false)
        itemView.tag = item
        val indicatorView: ImageView = itemView.findViewById(R.id.tabIndicator)
        indicatorView.setColorFilter(colorUnselected)

        // A null or blank customTitle falls back to title.
        item.customTitle?.takeIf { it.isNotBlank() }?.let {
            val titleView: TextView = itemView.findViewById(R.id.tabTitle)
            titleView.text = item.customTitle
        } ?: also {
            val titleView: TextView = itemView.findViewById(R.id.tabTitle)
            titleView.text = item.title
        }

        // appBarExpand fires on every tap, including a tap on the tab that is already selected.
        itemView.setOnClickListener {
            appBarExpand.onNext(it)
            if (!it.isSelected) {
                clicks.onNext(it.tag as CompetitionTab.Item)
            }
        }
        addView(itemView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f))

        // Once every tab has its view, the preselected tab is opened
        if (childCount == tabItems.size) {
            openFirstItem()
        }
    }

    private fun ViewGroup.forEach(action: (View) -> Unit) {
        for (i in 0 until childCount) {
            action(getChildAt(i))
        }
    }

    private fun setSelection(item: CompetitionTab.Item?) {
        forEach { itemView ->
            val tabItem = itemView.tag as CompetitionTab.Item
            // Tabs are matched by type, not identity, so every tab sharing the chosen type becomes
            // selected, and a null item deselects all of them.
            itemView.isSelected = tabItem.type == item?.type
            updateSelection()
        }
    }

    private fun openFirstItem() {
        // itemPosition must be a valid index into tabItems. An empty list never reaches here,
        // because no item view is created for it.
        clicks.onNext(tabItems[itemPosition])
        itemPosition = 0
    }

    private fun setTabItems(tabItems: List<CompetitionTab.Item>) {
        this.tabItems = tabItems
        removeAllViews()
        tabItems.forEach { createItemView(it) }
    }

    private fun updateSelection() {
        forEach { itemView ->
            val indicatorView = itemView.findViewById<ImageView>(R.id.tabIndicator)
            indicatorView.setColorFilter(if (itemView.isSelected) colorSelected else colorUnselected)
        }
    }

    fun loadTabs(tabList: List<CompetitionTab.Item>) {
        setTabItems(tabList)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        compositeDisposable.add(clicks.subscribe {
            setSelection(it)
        })
        compositeDisposable.add(appBarExpand.subscribe())
    }

    override fun onDetachedFromWindow() {
        // clear, unlike dispose, keeps the container usable, so the next attachment can subscribe
        // again.
        compositeDisposable.clear()
        super.onDetachedFromWindow()
    }

    fun setFirstOpenedItem(itemPosition: Int) {
        this.itemPosition = itemPosition
    }
}
