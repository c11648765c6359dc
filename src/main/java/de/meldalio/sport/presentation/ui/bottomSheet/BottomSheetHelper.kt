/*
 * Drives one Material bottom sheet that shows a single content at a time: a calendar view, a
 * rating fragment, a remote-login fragment or a filter layout, sized differently on phones and
 * tablets. Callers open it through the show methods. Each show method records the current
 * BottomSheetType, fills frameContainer, sets paddings through resizeView and then requests the
 * expanded state. A callback registered in init reacts to state changes: it toggles the dimming
 * background, adjusts filter layouts while dragging, and on hide or collapse removes fragments and
 * views and resets the type. bottomSheetType and isHalfExpanded are shared by the callback, the
 * click handlers and the close logic, so each show method must set the type before it expands the
 * sheet.
 */
package de.meldalio.sport.presentation.ui.bottomSheet

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.meldalio.sport.R
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.isTablet
import de.meldalio.sport.backend.tealium.ITealiumConst
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackingDynamicEvent
import de.meldalio.sport.backend.tealium.items.TrackingStaticEvent
import de.meldalio.sport.domain.action.RemoteLoginCloseHelpScreen
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.presentation.ui.activities.MainActivity
import de.meldalio.sport.presentation.ui.activities.extensions.hideSoftKeyboard
import de.meldalio.sport.presentation.ui.fragments.RatingFragment
import de.meldalio.sport.presentation.ui.fragments.RemoteLoginFragment
import de.meldalio.sport.presentation.ui.utils.AuthApiSettings
import de.meldalio.sport.ui.util.RatingHelper

/**
 * BottomSheetBehavior.from throws unless bottomSheet sits in a CoordinatorLayout with a
 * bottom-sheet behavior. background is a dimming view: it is shown while the sheet is open and
 * closes the sheet when clicked. closeLayout must contain a closeContainer view.
 */
class BottomSheetHelper(
    var context: Context,
    var bottomSheet: LinearLayout,
    private var closeLayout: LinearLayout,
    private val actionUseCase: IPerformActionUseCase,
    background: View
) {
    /**
     * Lazy, so the activity is resolved on the first fragment operation and not during
     * construction.
     */
    private val fragmentManager: FragmentManager by lazy {
        context.getMainActivity().supportFragmentManager
    }
    /**
     * Fragments added to frameContainer are found and removed only by these tags, so create and
     * remove calls must use the same tag.
     */
    private val TAG_RATING = "tag_rating"
    private val TAG_REMOTE_LOGIN = "tag_remote_login"
    /**
     * Records which content the sheet holds; NONE means closed, and the callback, the click
     * handlers and the close logic branch on it.
     */
    enum class BottomSheetType{
        REMOTE_LOGIN, FILTER_COMPETITION, FILTER_STATUS, CALENDAR, RATING, NONE
    }
    private var sheetBehavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(bottomSheet)
    private var frameContainer: FrameLayout = bottomSheet.findViewById(R.id.frameContainer)
    private var swipeContainer: LinearLayout = bottomSheet.findViewById(R.id.swipeContainer)
    private var topSliderIndicator: View = bottomSheet.findViewById(R.id.topSlideIndicator)
    private var bottomSheetType: BottomSheetType = BottomSheetType.NONE
    /**
     * Converts dp constants to pixels; for example, 58dp at density 2.0 gives 116px.
     */
    private var density = bottomSheet.resources.displayMetrics.density
    /**
     * Set when the sheet rests half expanded, or expanded with a nonzero top; the phone drag check
     * for competition filters reads it.
     */
    private var isHalfExpanded: Boolean = false
    /**
     * Set from outside; when it is null, the status and competition filter sizing steps leave the
     * layout alone.
     */
    var filterLayout: ConstraintLayout? = null

    init {
        background.setOnClickListener {
            onCloseLayoutClick(it)
        }
        closeLayout.findViewById<LinearLayout>(R.id.closeContainer).setOnClickListener {
            onCloseFilterClick()
        }
        // Hideable lets the final STATE_HIDDEN in init be applied; with a ratio of 0.6, half
        // expanded shows 60% of the parent height.
        sheetBehavior.isHideable = true
        sheetBehavior.setHalfExpandedRatio(0.6f)
        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomsheet: View, newState: Int) {
                // topPosY is the sheet's top edge within its parent, and bottomPosY is the sheet's
                // full height.
                val topPosY = bottomsheet.top
                val bottomPosY = bottomsheet.height
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        background.isVisible = true
                        setBottomSheetHeightForEventStatusFilter(bottomsheet)
                        handleStateForFilterCompetition(topPosY, bottomPosY)
                    }

                    // An expanded sheet whose top is not at 0 does not cover the parent, so it is
                    // treated as half expanded.
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        isHalfExpanded = false
                        background.isVisible = true
                        if (topPosY != 0) {
                            isHalfExpanded = true
                        }
                        if (bottomSheetType == BottomSheetType.FILTER_COMPETITION) {
                            closeLayout.visibility = View.INVISIBLE
                        }
                    }

                    // With no peek area, collapsed and hidden both mean closed, and both run the
                    // same teardown.
                    BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.STATE_COLLAPSED -> {
                        background.isVisible = false
                        handleClosingBottomSheet()
                    }

                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        background.isVisible = true
                        isHalfExpanded = true
                    }
                }
            }

            override fun onSlide(bottomsheet: View, slidePosition: Float) {
                if (slidePosition < 0.6f && bottomSheetType == BottomSheetType.FILTER_COMPETITION && !context.isTablet()) {
                    closeLayout.y = bottomsheet.bottom - (bottomsheet.height * 0.4f) - closeLayout.height
                }
            }

            // Returns the helper to NONE so the next show call starts with an empty frameContainer
            // and an invisible sheet; fragments are removed with commitNow before their container
            // views are cleared.
            private fun handleClosingBottomSheet() {
                isHalfExpanded = false
                closeLayout.visibility = View.GONE
                context.getMainActivity().hideSoftKeyboard()
                sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                bottomSheetType = BottomSheetType.NONE
                removeRemoteLoginFragment()
                removeRatingFragment()
                frameContainer.removeAllViews()
                bottomSheet.isInvisible = true
                frameContainer.removeAllViews()
            }

            // On phones, a drag from half expanded whose top is above 35% of the height snaps to
            // expanded: height 2000, top 600 < 700. On tablets, filterLayout becomes 80% of the
            // sheet height: 1500 gives 1200.
            private fun handleStateForFilterCompetition(topPos: Int, bottomHeight: Int) {
                if (bottomSheetType == BottomSheetType.FILTER_COMPETITION) {
                    if (!context.isTablet()) {
                        if (isHalfExpanded && topPos < bottomHeight * 0.35) {
                            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }else {
                        val params = filterLayout?.layoutParams
                        params?.height = bottomHeight - (bottomSheet.height * 0.20).toInt()
                        filterLayout?.layoutParams = params
                    }
                }
            }
        })
        sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * For status filters only. totalHeight is childCount times the first visible row's height,
     * plus padding of 50dp on tablets or 100dp on phones. Phones push the list to the bottom
     * through top padding: 4 rows of 120px at density 3 in a 2000px sheet gives 2000 - 480 - 300 =
     * 1220. Tablets instead size filterLayout to rows plus padding plus the close bar height.
     */
    internal fun setBottomSheetHeightForEventStatusFilter(bottomsheet: View) {
        val isTablet = context.isTablet()
        if (bottomSheetType == BottomSheetType.FILTER_STATUS) {
            if (filterLayout != null){
                val height = bottomsheet.height
                val listView = filterLayout!!.findViewById<ListView>(R.id.filterListView)
                var totalHeight = 0
                repeat(listView.childCount) {
                    totalHeight += (listView.getChildAt(0)?.height ?: 0)
                }
                val topBottomPadding = ((if (isTablet) 50 else 100) * density).toInt()
                val bottomHeight = height - totalHeight - topBottomPadding
                if(!isTablet) {
                    bottomsheet.setPadding(0, bottomHeight, 0, 0)
                }else {
                    val params =  filterLayout?.layoutParams
                    params?.height = totalHeight + topBottomPadding + (filterLayout?.findViewById<LinearLayout>(R.id.closeContainer)?.height ?: 0)
                    filterLayout?.layoutParams = params
                }
            }
        }
    }

    /**
     * Bottom padding is half of height for tablet rating, 58dp for tablet calendar and 0
     * otherwise. Top padding is height minus that only when height is larger. Tablet rating at 800
     * gives 400 and 400; calendar at 100 with 116px bottom padding keeps 100 on top.
     */
    fun resizeView(bottomSheetType: BottomSheetType, height: Int) {
        val defaultBottomPadding = if (context.isTablet()) {
            when(bottomSheetType) {
                BottomSheetType.RATING -> {
                    height/2
                }
                BottomSheetType.CALENDAR -> {
                    (58 * density).toInt()
                }
                else -> {
                    0
                }
            }
        } else {
            0
        }
        val topPadding = if (height > defaultBottomPadding) height - defaultBottomPadding else height
        bottomSheet.setPadding(0, topPadding, 0, defaultBottomPadding)
    }

    /**
     * Records the close-filter tracking event, then closes through the activity's helper instance.
     */
    private fun onCloseFilterClick() {
        TealiumTracker.getInstance().track(TrackingStaticEvent.CLICK_CLOSE_FILTER)
        (context as MainActivity).bottomSheetHelper.closeOpenedBottomSheet()
    }

    /**
     * Competition filters and remote login go through closeOpenedBottomSheet, which may close only
     * the login help screen; other types simply collapse. isHalfExpanded is cleared in every case.
     */
    private fun onCloseLayoutClick(@Suppress("UNUSED_PARAMETER") view: View) {
        if (sheetBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
            if (bottomSheetType == BottomSheetType.FILTER_COMPETITION || bottomSheetType == BottomSheetType.REMOTE_LOGIN) {
                closeOpenedBottomSheet()
            } else {
                sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
        isHalfExpanded = false
    }

    /**
     * Dragging counts as open; settling, collapsed and hidden do not.
     */
    fun isBottomSheetOpen(): Boolean {
        return sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED || sheetBehavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED || sheetBehavior.state == BottomSheetBehavior.STATE_DRAGGING
    }

    /**
     * Content is replaced and expansion requested only when the sheet is not already expanded;
     * otherwise only the type and the tablet background change.
     */
    fun showCalenderView(calendarView: View, newHeight: Int?) {
        bottomSheetType = BottomSheetType.CALENDAR
        if (context.isTablet()) {
            setWidthForTablet(false)
            calendarView.findViewById<LinearLayout>(R.id.closeContainer).background = ContextCompat.getDrawable(context, R.drawable.bg_round_all_corners)
        }
        if (sheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
            addNewViewAndSetParams(calendarView, false)
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            newHeight?.let {
                resizeView(bottomSheetType, it)
            }
        }
    }

    /**
     * A transaction is begun every time but committed only when a tagged fragment exists;
     * commitNow finishes the removal before this method returns.
     */
    internal fun removeRatingFragment() {
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentManager.findFragmentByTag(TAG_RATING)?.let {
            fragmentTransaction.remove(it)
            fragmentTransaction.commitNow()
        }
    }

    internal fun removeRemoteLoginFragment() {
        getRemoteLoginFragment()?.let { fragment ->
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.remove(fragment)
            fragmentTransaction.commitNow()
        }
    }

    /**
     * Animates the top padding from its current value to height over 300ms, calling resizeView on
     * every frame; does nothing unless the sheet is expanded.
     */
    fun fullExpandWithPadding(height: Int) {
        if (sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            val anim = ValueAnimator.ofInt(bottomSheet.paddingTop, height)
            anim.addUpdateListener { _ ->
                resizeView(bottomSheetType, anim.animatedValue as Int)
            }
            anim.duration = 300
            anim.start()
        }
    }
    /**
     * Hides the slide indicator. On a phone whose sheet is wider than tall, the width is used as
     * the base height before the start-height dimen is subtracted. The fragment is committed
     * without commitNow, so it attaches after this method returns.
     */
    fun showRating(helper: RatingHelper?) {
        bottomSheetType = BottomSheetType.RATING
        if (sheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
            if (context.isTablet()) {
                setWidthForTablet(false)
            }
            frameContainer.removeAllViews()
            createRatingFragment(helper)
            bottomSheet.isVisible = true
            topSliderIndicator.isVisible = false
            var bottomHeight = bottomSheet.height
            if(bottomSheet.width > bottomSheet.height && !context.isTablet()) {
                bottomHeight = bottomSheet.width
            }
            resizeView(bottomSheetType, bottomHeight - context.resources.getDimension(R.dimen.in_app_review_start_height_for_bottom_sheet).toInt())
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Only logged-in users get the sheet. Otherwise a login-change tracking event is sent and the
     * login dialog opens with the same code. A blank initialCode adds no fragment arguments.
     */
    fun showRemoteLogin(initialCode: String = "") {
        if (AuthApiSettings.isUserLoggedIn()) {
            bottomSheetType = BottomSheetType.REMOTE_LOGIN
            if (context.isTablet()) {
                setWidthForTablet(false)
            }
            if (sheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                addNewViewAndSetParams(null, false)
                createRemoteLoginFragment(initialCode)
                resizeView(
                    bottomSheetType,
                    context.resources.getDimension(R.dimen._40dp).toInt()
                )
                sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        } else if (context is MainActivity) {
            TealiumTracker.getInstance().track(TrackingDynamicEvent.LoginChange(true, ITealiumConst.TrackingLayer.MENU_VIEW_LAYER))
            context.getMainActivity().loginViewModel.showLoginDialog(context, initialCode, true)
        }
    }

    /**
     * False when no fragment carries the rating tag; otherwise the fragment's own isVisible
     * decides.
     */
    fun isRatingFragmentOpen():Boolean {
        context.getMainActivity().supportFragmentManager.findFragmentByTag(TAG_RATING)?.let {
            return it.isVisible
        }
        return false
    }

    /**
     * The padding target is the sheet height minus height, so content of that height sits at the
     * bottom. On tablets, the swipe container becomes a 3.2th of the sheet width: 1600 gives 500.
     */
    fun setDimensionsInAppReview(height: Int, isTablet: Boolean) {
        fullExpandWithPadding(bottomSheet.height - height)
        if (isTablet) {
            val width: Int = (bottomSheet.width / 3.2f).toInt()
            swipeContainer.layoutParams =
                swipeContainer.layoutParams.apply {
                    this.width = width
                }
        }
    }

    /**
     * In remote login, an open help screen is closed by dispatching an action and the sheet stays
     * up; without a login fragment nothing happens. Otherwise an open sheet is made draggable
     * again and collapsed, which runs the callback teardown.
     */
    fun closeOpenedBottomSheet() {
        if(bottomSheetType == BottomSheetType.REMOTE_LOGIN) {
            getRemoteLoginFragment()?.let {
                if (it.isHelpBottomSheetOpen()) {
                    actionUseCase(RemoteLoginCloseHelpScreen())
                } else if(isBottomSheetOpen()) {
                    sheetBehavior.isDraggable = true
                    sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    if (bottomSheetType == BottomSheetType.FILTER_COMPETITION) {
                        closeLayout.visibility = View.GONE
                    }
                }
            }

        } else if(isBottomSheetOpen()) {
            sheetBehavior.isDraggable = true
            sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            if (bottomSheetType == BottomSheetType.FILTER_COMPETITION) {
                closeLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Applies immediately; closeOpenedBottomSheet turns dragging back on whenever it collapses the
     * sheet.
     */
    fun setDraggable(isDraggableBottomSheet: Boolean) {
        sheetBehavior.isDraggable = isDraggableBottomSheet
    }

    /**
     * A null view leaves the container empty for a fragment to fill; matchParent only decides
     * whether the slide indicator shows.
     */
    private fun addNewViewAndSetParams(view: View?, matchParent: Boolean) {
        frameContainer.removeAllViews()
        view?.let { frameContainer.addView(it) }
        bottomSheet.isVisible = true
        sheetBehavior.setHalfExpandedRatio(0.6f)
        topSliderIndicator.isVisible = matchParent
    }

    /**
     * Width is the sheet width divided by 2.5, so 2000 gives 800; closeLayout gets the same width
     * only when isFullWidth is true.
     */
    private fun setWidthForTablet(isFullWidth: Boolean) {
        val width: Int = (bottomSheet.width / 2.5f).toInt()
        var layoutParams = swipeContainer.layoutParams
        layoutParams.width = width
        swipeContainer.layoutParams = layoutParams
        if (isFullWidth) {
            layoutParams = closeLayout.layoutParams
            layoutParams.width = width
            closeLayout.layoutParams = layoutParams
        }
    }

    /**
     * Each tag gets its own synchronous transaction; tags with no fragment are skipped.
     */
    @SuppressLint("CommitTransaction")
    fun removeFragment(vararg tags: String) {
        tags.forEach { tag ->
            val fragmentManager = fragmentManager
            val fragmentToBeRemoved = fragmentManager.findFragmentByTag(tag)
            if (fragmentToBeRemoved != null) {
                val transaction = fragmentManager.beginTransaction()
                transaction.remove(fragmentToBeRemoved)
                transaction.commitNow()
            }
        }
    }

    private fun createRatingFragment(helper: RatingHelper?) {
        val fragment = RatingFragment(helper)
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.frameContainer, fragment, TAG_RATING)
        transaction.commitAllowingStateLoss()
    }

    /**
     * commitNow makes the fragment findable by tag before showRemoteLogin resizes and expands the
     * sheet.
     */
    private fun createRemoteLoginFragment(initialCode: String) {
        val fragment = RemoteLoginFragment()
        initialCode.takeIf { it.isNotBlank() }?.let { qrCode ->
            val args = Bundle()
            args.putString("extra_remote_login_qr_initial_code", qrCode)
            fragment.arguments = args
        }
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.frameContainer, fragment, TAG_REMOTE_LOGIN)
        transaction.commitNow()
    }

    /**
     * Results follow the order of tags; missing tags are skipped, and a repeated tag adds the same
     * fragment again.
     */
    fun getFragment(vararg tags: String): List<Fragment> {
        val fragments = mutableListOf<Fragment>()
        tags.forEach { tag ->
            fragmentManager.findFragmentByTag(tag)?.let { fragment ->
                fragments.add(fragment)
            }
        }
        return fragments
    }

    /**
     * The tag must be used only for RemoteLoginFragment, because the cast throws for any other
     * fragment type.
     */
    fun getRemoteLoginFragment(): RemoteLoginFragment? {
        return fragmentManager.findFragmentByTag(TAG_REMOTE_LOGIN)?.let { it as RemoteLoginFragment }
    }

    /**
     * Same effect as setDraggable.
     */
    @Suppress("unused")
    fun isDraggable(b: Boolean) {
        sheetBehavior.isDraggable = b
    }
}
