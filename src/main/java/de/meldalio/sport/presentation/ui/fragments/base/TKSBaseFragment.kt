/*
 * Base class for the app's page fragments. It lazily builds a view binding and a view model from
 * the fragment's own ViewModelStore, and connects both to a per-fragment action flow and
 * perform-action use case. Once the view exists, coroutines tied to the view lifecycle show the
 * view model's loading state on an optional swipe refresh layout and forward selected user actions
 * to the main activity's use case. MotionLayout transitions drive the fade in and fade out of
 * pages and sub-pages, and a fade-out can close the page or run an action when it completes.
 * Arguments read in onAttach control skipped animations, keyboard focus requests and the tracking
 * content id.
 */
package de.meldalio.sport.presentation.ui.fragments.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import de.meldalio.sport.R
import de.meldalio.sport.TKSApplication
import de.meldalio.sport.getApp
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.isTablet
import de.meldalio.sport.data.entities.nested.TargetType
import de.meldalio.sport.domain.action.ActionFlows
import de.meldalio.sport.domain.action.FavoriteLaneClicked
import de.meldalio.sport.domain.action.IAction
import de.meldalio.sport.domain.action.IKeyboardAction
import de.meldalio.sport.domain.action.KeyboardNavigateToBottomMenu
import de.meldalio.sport.domain.action.KeyboardNavigateToPageContent
import de.meldalio.sport.domain.action.KeyboardNavigateToToolbar
import de.meldalio.sport.domain.action.TargetClicked
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.domain.usecase.PerformAction
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.removeFragment
import de.meldalio.sport.presentation.ui.callbacks.IViewModelCallback
import de.meldalio.sport.presentation.ui.observers.ILoginStateChangeObserver
import de.meldalio.sport.presentation.viewmodels.EventPageViewModel
import de.meldalio.sport.presentation.viewmodels.ViewModelState
import de.meldalio.sport.presentation.viewmodels.base.TKSBaseViewModel
import de.meldalio.sport.presentation.viewmodels.component.BaseViewModelComponent
import de.meldalio.sport.presentation.viewmodels.component.ICustomViewModelComponent
import de.meldalio.sport.presentation.viewmodels.factory.ViewModelFactory
import de.meldalio.sport.presentation.viewmodels.page.PageViewModel
import de.meldalio.sport.ui.listeners.ITopSubPageAnimationListener
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Subclasses supply the view model class and the binding. The fragment itself acts as the refresh
 * listener, the sub-page animation listener, the view model callback and the login observer.
 */
abstract class TKSBaseFragment<VM : TKSBaseViewModel, VB : ViewBinding> : Fragment(),
    SwipeRefreshLayout.OnRefreshListener,
    ITopSubPageAnimationListener,
    IViewModelCallback,
    ILoginStateChangeObserver {

    /**
     * Built on first access from this fragment's store, so every read returns the same instance
     * until onDestroy clears the store. The factory receives the tablet flag, the application's
     * domain, this fragment's action flow and use case, and a component wrapping this fragment.
     */
    internal val viewModel: VM by lazy {
        ViewModelProvider(
            viewModelStore(),
            ViewModelFactory(
                app.isTablet(),
                app.domain,
                actionFlow,
                actionUseCase,
                BaseViewModelComponent(this),
            )
        ).get(viewModelClass())
    }

    abstract fun viewModelClass(): Class<VM>

    /**
     * Created once, so onCreateView returns this same root on every call.
     */
    internal val binding: VB by lazy { getFragmentViewBinding() }

    abstract fun getFragmentViewBinding(): VB

    /**
     * One action flow per fragment. Every view model this fragment creates shares it, and
     * collectUserActions reads it.
     */
    internal val actionFlow = ActionFlows()

    /**
     * The use case is given actionFlow.actionPerformed, the same flow that collectUserActions
     * collects.
     */
    internal val actionUseCase: IPerformActionUseCase by lazy {
        PerformAction(actionFlow.actionPerformed)
    }

    var animationOngoing = false
    /**
     * Read from the arguments in onAttach. When true, page fade transitions run with zero
     * duration.
     */
    private var skipAnimation = false

    /**
     * Shows the refresh indicator while the view model is in the loading state.
     */
    protected suspend fun collectOnLoadingState() {
        // Runs until the collecting coroutine is cancelled. A LOADING state shows the indicator
        // and any other state hides it.
        viewModel.viewModelState.collect { viewModelState ->
            setRefreshing(viewModelState == ViewModelState.LOADING)
        }
    }

    /**
     * Forwards target, favorite lane and keyboard navigation actions to the
     * action use case of the main activity.
     */
    private suspend fun collectUserActions() {
        // Only the action types matched below are forwarded; any other action is ignored here.
        actionFlow.actionPerformed.collect { action ->
            when (action) {
                is TargetClicked -> {
                    // Header targets come from page data only for EventPageViewModel and
                    // PageViewModel. Other view models, or missing page data, give an empty list.
                    val competitionTarget =
                        when (viewModel) {
                            is EventPageViewModel -> (viewModel as? EventPageViewModel)?.pageData?.value?.navigation?.header
                                ?: emptyList()

                            is PageViewModel -> (viewModel as? PageViewModel)?.pageData?.value?.navigation?.header
                                ?: emptyList()

                            else -> emptyList()
                        }
                    val competitionTargetList = competitionTarget
                        .filter {
                            // Each target type string is parsed, and play-offs, standings and
                            // schedule count as competition targets.
                            when (TargetType.getTargetTypeFromString(it.targetType)) {
                                TargetType.PLAY_OFFS, TargetType.STANDINGS, TargetType.SCHEDULE -> true
                                else -> false
                            }
                        }
                    // If at least one header target is a competition target, the action is flagged
                    // fromCompetitionPage before it is forwarded. Otherwise the flag keeps its
                    // current value.
                    if (competitionTargetList.isNotEmpty()) {
                        action.fromCompetitionPage = true
                    }

                    // The action is dropped when there is no context or when getMainActivity
                    // yields null.
                    context?.getMainActivity()?.actionUseCase?.invoke(action)
                }

                is FavoriteLaneClicked -> {
                    context?.getMainActivity()?.actionUseCase?.invoke(action)
                }

                is IKeyboardAction -> {
                    when (action) {
                        is KeyboardNavigateToToolbar -> {
                            // A toolbar request is forwarded only when findActivePage is set;
                            // otherwise it is dropped.
                            if (action.findActivePage) {
                                context?.getMainActivity()?.actionUseCase?.invoke(action)
                            }
                        }
                        is KeyboardNavigateToPageContent, is KeyboardNavigateToBottomMenu -> {
                            context?.getMainActivity()?.actionUseCase?.invoke(action)
                        }
                    }
                }
            }
        }
    }

    /**
     * A login change goes through the pull-to-refresh path, so a subclass that overrides onRefresh
     * reloads its data here.
     */
    override fun onUserLoginStateChanged(isLoggedIn: Boolean) {
        onRefresh()
    }

    /**
     * After the transition completes, either closes the page or performs the given action.
     */
    private fun setAnimationListener(
        motionLayout: MotionLayout,
        action: IAction? = null,
        closeMainFragment: Boolean = false,
    ) {
        // The new listener replaces any earlier one, so only the latest fade-out's action or close
        // applies.
        motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {

            override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
            }

            override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                // The listener is removed first, so a later transition on the same layout does not
                // repeat the close or the action.
                motionLayout.setTransitionListener(null)
                // Closing takes precedence. The action runs only when closeMainFragment is false,
                // and nothing runs for a null action.
                if (closeMainFragment) {
                    closePage()
                } else {
                    action?.let {
                        // The action goes through the view model's use case, not the fragment's.
                        viewModel.actionUseCase.invoke(it)
                    }
                }
            }
        })
    }

    private fun setRefreshing(state: Boolean) {
        // Does nothing when there is no refresh view. Posting runs the change on the UI thread in
        // a later message.
        getSwipeRefreshLayout()?.let { layout ->
            layout.post {
                layout.isRefreshing = state
            }
        }
    }

    /**
     * The base version only shows the indicator; it hides again when the view model state leaves
     * LOADING.
     */
    override fun onRefresh() {
        setRefreshing(true)
    }

    override fun onFadeIn() {
        // Layouts without a view with the id motionLayout skip the animation.
        val motionLayout = binding.root.findViewById<MotionLayout>(R.id.motionLayout)
        if (motionLayout != null) {
            // Tablets use their own toolbar transition. Fade in runs it to its end, with zero
            // duration when skipAnimation is set.
            setTransition(
                motionLayout,
                if (motionLayout.context.isTablet())
                    R.id.transition_page_with_toolbar_tablet
                else
                    R.id.transition_page_with_toolbar,
                true,
                skipAnimation
            )
        }
    }

    override fun onFadeOut(action: IAction?, closeFragment: Boolean) {
        val motionLayout = binding.root.findViewById<MotionLayout>(R.id.motionLayout)
        if (motionLayout != null) {
            // The listener is attached before the transition starts, so its completion triggers
            // the close or the action. Without a motionLayout view, neither happens.
            setAnimationListener(motionLayout, action, closeFragment)
            setTransition(
                motionLayout,
                if (motionLayout.context.isTablet())
                    R.id.transition_page_with_toolbar_tablet
                else
                    R.id.transition_page_with_toolbar,
                false,
                skipAnimation
            )
        }
    }

    override fun onSubPageFadeIn() {
        val motionLayout = binding.root.findViewById<MotionLayout>(R.id.motionLayout)
        if (motionLayout != null) {
            // Sub-page transitions always animate, because withoutAnimation keeps its default of
            // false.
            setTransition(motionLayout, R.id.transition_page_open_sub_page)
        }
    }

    override fun onSubPageFadeOut() {
        val motionLayout = binding.root.findViewById<MotionLayout>(R.id.motionLayout)
        if (motionLayout != null) {
            setTransition(motionLayout, R.id.transition_page_open_sub_page, false)
        }
    }

    /**
     * Sets the given transition and runs it to its end or back to its start,
     * optionally with zero duration.
     */
    fun setTransition(
        motionLayout: MotionLayout,
        transitionId: Int,
        toEnd: Boolean = true,
        withoutAnimation: Boolean = false,
    ) {
        motionLayout.setTransition(transitionId)
        if (withoutAnimation) {
            // With zero duration the layout moves straight to the target state.
            motionLayout.setTransitionDuration(0)
        }
        if (toEnd) {
            motionLayout.transitionToEnd()
        } else {
            motionLayout.transitionToStart()
        }
    }

    /**
     * Open so subclasses can point at a different refresh view. A null result means there is no
     * refresh indicator.
     */
    open fun getSwipeRefreshLayout(): SwipeRefreshLayout? =
        binding.root.findViewById(R.id.swipeRefreshLayout)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Reading binding here creates it on the first call; inflater and container are not used.
        val root = binding.root
        getSwipeRefreshLayout()?.let {
            it.setColorSchemeResources(R.color.white)
            it.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(it.context, R.color.magenta))
            // The fragment is the refresh listener, so a pull gesture calls onRefresh.
            it.setOnRefreshListener(this)
        }
        return root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // callRefreshInSuperClass returns true, so the indicator is shown as soon as the view
        // exists.
        if (callRefreshInSuperClass()) {
            setRefreshing(true)
        }

        // The collectors start when the view lifecycle reaches CREATED and are cancelled when it
        // drops below that state, so they stop with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    collectOnLoadingState()
                }
                launch {
                    collectOnLoadingState()
                }
                launch {
                    collectUserActions()
                }
            }
        }
    }

    private fun callRefreshInSuperClass(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers for login changes; onDestroy detaches the observer again.
        context?.getMainActivity()?.observerHelper?.attachObserver(this)
    }

    override fun onAttach(context: Context) {
        arguments?.let {
            // Without arguments, skipAnimation stays false.
            skipAnimation = it.getBoolean("extra_page_without_animation", false)
        }

        checkForKeyboardNavigationRequest()

        // A missing category gives an empty content id.
        viewModel.tracking.contentId = arguments?.getString("extra_pixel_category").orEmpty()

        super.onAttach(context)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When a hidden fragment is shown again, the arguments are checked again for a focus
        // request.
        if (!hidden) {
            checkForKeyboardNavigationRequest()
        }
    }

    open fun checkForKeyboardNavigationRequest() {
        arguments?.run {
            // An absent flag writes false. Because the flag is removed afterwards, later checks
            // read false unless the arguments are set again.
            viewModel.pendingKeyboardRequest.update {
                getBoolean("extra_request_page_focus", false)
            }
            // remove the handled flag from the arguments
            remove("extra_request_page_focus")
        }
    }

    abstract fun requestFocusFromKeyboardNavigation(focus: Boolean)

    /**
     * Removes this fragment from the main activity.
     */
    override fun closePage() {
        context?.getMainActivity()?.removeFragment(this)
    }

    /**
     * Uses the same store, action flow and use case as the main view model, but with the caller's
     * component, which may be null. The provider returns a stored instance if one of that class
     * already exists.
     */
    override fun <T : ViewModel> createCustomViewModel(
        viewModelClass: Class<T>,
        component: ICustomViewModelComponent?
    ): ViewModel? {
        return ViewModelProvider(
            viewModelStore(),
            ViewModelFactory(
                app.isTablet(),
                app.domain,
                actionFlow,
                actionUseCase,
                component,
            )
        ).get(viewModelClass)
    }

    override fun onDestroy() {
        context?.getMainActivity()?.observerHelper?.detachObserver(this)
        // Clearing the store discards the main view model and any custom view models together with
        // the fragment.
        viewModelStore().clear()
        super.onDestroy()
    }

    /**
     * Returns the Fragment's own ViewModelStore.
     */
    private fun viewModelStore(): ViewModelStore = viewModelStore

    /**
     * Application instance taken from the fragment's context.
     */
    val app: TKSApplication by lazy {
        // Throws when the context is null or getApp yields null, so app must not be read before
        // the fragment has a context.
        context?.getApp() ?: throw RuntimeException("Application must implement TKSApplication")
    }
}
