/*
 * Supplies a base for fragments that ties a lazily created view model to shared action plumbing
 * and a loading indicator. The view model comes from this fragment's own store, via a factory
 * given the app's tablet flag, domain, this fragment's ActionFlows and a PerformAction use case
 * built on the same flows. Once the view exists, view model states are collected and LOADING is
 * passed to setRefreshing, which subclasses override.
 */
package de.meldalio.sport.presentation.ui.fragments.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import de.meldalio.sport.TKSApplication
import de.meldalio.sport.getApp
import de.meldalio.sport.getDomain
import de.meldalio.sport.isTablet
import de.meldalio.sport.backend.cms.model.subobjects.Tracking
import de.meldalio.sport.domain.action.ActionFlows
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.domain.usecase.PerformAction
import de.meldalio.sport.presentation.viewmodels.ViewModelState
import de.meldalio.sport.presentation.viewmodels.base.TKSBaseViewModel
import de.meldalio.sport.presentation.viewmodels.factory.ViewModelFactory
import kotlinx.coroutines.launch

/**
 * Base class for all fragments
 */
abstract class TKSBaseFragmentCompose<VM : TKSBaseViewModel> : Fragment() {

    val actionFlow: ActionFlows = ActionFlows()

    /**
     * Built on actionFlow.actionPerformed, so actions performed here reach the same flows given to
     * the view model factory.
     */
    val actionUseCase: IPerformActionUseCase by lazy {
        PerformAction(actionFlow.actionPerformed)
    }

    val app: TKSApplication by lazy {
        // Touching app before attachment, when context is null, throws.
        context?.getApp() ?: throw RuntimeException("Application must implement TKSApplication")
    }

    val tracking = Tracking()

    val viewModel: VM by lazy {
        ViewModelProvider(
            viewModelStore(),
            ViewModelFactory(
                app.isTablet(),
                app.getDomain(),
                actionFlow,
                actionUseCase
            )
        ).run {
            // viewModelKey returns null, so the provider's default class-based key is used.
            viewModelKey()?.let {
                get(it, viewModelClass())
            } ?: run { get(viewModelClass()) }
        }
    }

    internal suspend fun collectOnLoadingState() {
        viewModel.viewModelState.collect {
            // Any state other than LOADING switches refreshing off.
            setRefreshing(it == ViewModelState.LOADING)
        }
    }

    open fun setRefreshing(isRefreshing: Boolean) = false

    override fun onAttach(context: Context) {
        arguments?.let {
            // Runs before super.onAttach; a missing key leaves contentId null.
            tracking.contentId = it.getString("extra_pixel_category")
        }
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // By default the indicator shows at once, until the first non-LOADING state arrives.
        if (callRefreshInSuperClass()) {
            setRefreshing(true)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch { collectOnLoadingState() }
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    open fun callRefreshInSuperClass() = true

    abstract fun viewModelClass(): Class<VM>

    fun setTransition(
        motionLayout: MotionLayout,
        @IdRes transition: Int,
        toEnd: Boolean = true,
        toImmediate: Boolean = false
    ) {
        motionLayout.apply {
            setTransition(transition)
            // Zero duration makes the jump immediate.
            if (toImmediate) setTransitionDuration(0)
            if (toEnd) transitionToEnd() else transitionToStart()
        }
    }

    /**
     * Scopes the view model to this fragment, not its activity.
     */
    private fun viewModelStore(): ViewModelStore = viewModelStore
    private fun viewModelKey(): String? = null
}
