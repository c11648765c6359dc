/*
 * Shows a rating prompt inside the main activity's bottom sheet and moves between rating screens
 * as the user answers. onViewCreated puts a FirstRatingView into ratingContainer and passes this
 * fragment as its IRatingFragmentListener, so every later step arrives through the listener
 * callbacks below. Each callback swaps the container's child view, resizes or closes the bottom
 * sheet, and reports the outcome to the shared RatingHelper. The helper is created lazily and
 * wired to the view model's actionUseCase. Its calls are skipped when it is null.
 */
package de.meldalio.sport.presentation.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import de.meldalio.sport.R
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.isTablet
import de.meldalio.sport.data.entities.SubMenuItem
import de.meldalio.sport.databinding.FragmentRatingBinding
import de.meldalio.sport.domain.action.SubMenuItemClicked
import de.meldalio.sport.presentation.ui.fragments.base.TKSBaseFragment
import de.meldalio.sport.presentation.viewmodels.RatingViewModel
import de.meldalio.sport.ui.listeners.IRatingFragmentListener
import de.meldalio.sport.ui.util.IntentHelper
import de.meldalio.sport.ui.util.RatingHelper
import de.meldalio.sport.ui.views.rating.BadRatingView
import de.meldalio.sport.ui.views.rating.FirstRatingView
import de.meldalio.sport.ui.views.rating.ThanksRatingView

import org.joda.time.DateTime

/**
 * The helper may be null. In that case one is built from the fragment's context the first time
 * ratingHelper is read.
 */
class RatingFragment(helper: RatingHelper?) :
    TKSBaseFragment<RatingViewModel, FragmentRatingBinding>(), IRatingFragmentListener {

	// uses the given helper or creates one from the fragment's context
	private val ratingHelper: RatingHelper? by lazy {
		// Runs on first access, so viewModel must already be usable by then. A passed-in helper
		// has its actionUseCase replaced by the view model's. If there is no helper and context is
		// null, ratingHelper stays null and every ratingHelper?. call does nothing.
		if (helper != null) {
			helper.actionUseCase = viewModel.actionUseCase
			helper
		} else {
			context?.let { context ->
				val fetchedHelper = RatingHelper(context)
				fetchedHelper.actionUseCase = viewModel.actionUseCase
				fetchedHelper
			}
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		// The return value of super is ignored. binding is only read after this call, and its root
		// is what gets returned.
		super.onCreateView(inflater, container, savedInstanceState)
		binding.closeButton.setOnClickListener { view ->
			view.context.getMainActivity().bottomSheetHelper.closeOpenedBottomSheet()
		}

		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// check if is tablet - set background
		if (binding.root.context.isTablet()) {
			// On tablets the first layout gets a background rounded on every corner instead of the
			// layout's default.
			binding.ratingFirstLayout.background = ContextCompat.getDrawable(binding.root.context, R.drawable.bg_round_all_corners)
		}

		// Passing this as the listener is what routes the view's choices back to openBadView,
		// setDimensionsInAppReview, rateLater and the other callbacks.
		binding.ratingContainer.addView(FirstRatingView(view.context, null, 0, this))
	}

	override fun onDestroy() {
		// The current epoch milliseconds are recorded on every destroy, whichever path the user
		// took, and this happens before the helper is told the fragment closed.
		ratingHelper?.rateLater(DateTime.now().millis)
		ratingHelper?.onRatingFragmentClosed()

		super.onDestroy()
	}

	override fun getFragmentViewBinding(): FragmentRatingBinding = FragmentRatingBinding.inflate(layoutInflater)

	override fun viewModelClass(): Class<RatingViewModel> = RatingViewModel::class.java

	override fun requestFocusFromKeyboardNavigation(fromKeyboard: Boolean) {
		// Do no action
	}

	/**
	 * Does nothing unless contactMenuItem currently holds a SubMenuItem. Otherwise it dispatches a
	 * click with that item's key and detail URL.
	 */
	override fun openSupportView() {
		(viewModel.contactMenuItem.value as? SubMenuItem)?.let { item ->
			binding.root.context.getMainActivity().actionUseCase(
				SubMenuItemClicked(
					key = item.key,
					url = item.menuItemDetail.url
				)
			)
		}
	}

	override fun openBadView() {
		// The container holds one screen at a time, so the old view is removed before the next is
		// added.
		binding.ratingContainer.removeAllViews()
		binding.ratingContainer.addView(BadRatingView(binding.root.context, null, 0, this))
		// Expands the sheet fully with a padding of 40 so the taller bad-rating view fits.
		binding.root.context.getMainActivity().bottomSheetHelper.fullExpandWithPadding(40)
		ratingHelper?.rateLater(DateTime.now().millis)
	}

	override fun setDimensionsInAppReview() {
		binding.ratingContainer.removeAllViews()

		// getDimension returns a float in pixels, and toInt truncates it; for example 312.75
		// becomes 312.
		val i = binding.root.context.resources.getDimension(R.dimen.in_app_review_height_for_bottom_sheet).toInt()
		binding.root.context.getMainActivity().bottomSheetHelper.setDimensionsInAppReview(i, binding.root.context.isTablet())
	}

	override fun inAppReviewClosed() {
		binding.ratingContainer.removeAllViews()
		// The sheet stays open to show the thanks view. The timestamp is still written later by
		// onDestroy.
		binding.ratingContainer.addView(ThanksRatingView(binding.root.context))
		ratingHelper?.userSendReview()

	}

	override fun inAppReviewFailed() {
		// open link to play store
		IntentHelper.openInBrowser(
			context,
			"https://play.google.com/store/apps/details?id=de.meldalio.basketball"
		)
		binding.root.context.getMainActivity().bottomSheetHelper.closeOpenedBottomSheet()
	}

	override fun rateLater() {
		// The time is stored before the sheet closes, so it is saved even if closing destroys the
		// fragment.
		ratingHelper?.rateLater(DateTime.now().millis)
		binding.root.context.getMainActivity().bottomSheetHelper.closeOpenedBottomSheet()
	}
}
