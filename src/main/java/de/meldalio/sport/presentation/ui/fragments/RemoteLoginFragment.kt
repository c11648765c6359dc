/*
 * Runs the remote login screen: the user types an initial code into eight inflated input fields,
 * or arrives with one passed in the fragment arguments, and the view helper in vh exchanges it for
 * remote access. The helper first requests an access token, and results come back through the
 * RemoteLoginTokenListener callbacks, which pick the visible container and move focus or the
 * keyboard. vh holds the shared state (initialCode, accessToken, try count, connect-button flag),
 * and isKeyboardOpen tracks whether this fragment last opened the soft keyboard. onCreateView must
 * inflate the code fields before setFocusChangeListener attaches listeners to them. A help bottom
 * sheet sits on top, and while it is dragged or open the main sheet is locked.
 */
package de.meldalio.sport.presentation.ui.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.google.android.material.bottomsheet.BottomSheetBehavior

import de.meldalio.sport.R
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackingStaticEvent
import de.meldalio.sport.backend.tealium.listeners.RemoteLoginTokenListener
import de.meldalio.sport.databinding.FragmentRemoteLoginBinding
import de.meldalio.sport.domain.action.IRemoteLoginAction
import de.meldalio.sport.domain.action.RemoteLoginCloseHelpScreen
import de.meldalio.sport.mvp.viewmodels.remotelogin.RemoteLoginViewHelper
import de.meldalio.sport.presentation.ui.fragments.base.TKSBaseFragment
import de.meldalio.sport.presentation.ui.utils.AuthApiSettings
import de.meldalio.sport.presentation.viewmodels.RemoteLoginViewModel
import de.meldalio.sport.ui.views.RemoteLoginHelpMainView

import kotlinx.coroutines.launch

import timber.log.Timber

class RemoteLoginFragment : TKSBaseFragment<RemoteLoginViewModel, FragmentRemoteLoginBinding>(), RemoteLoginTokenListener {
    /**
     * Number of code fields inflated in onCreateView; the other methods derive lastItemIndex from
     * the container's child count, which is 7 with this value.
     */
    private val initialCodeLength: Int = 8

    /**
     * Only guards the opening branch of toggleKeyboard, so a forced show is not sent twice; every
     * close path resets it to false.
     */
    private var isKeyboardOpen: Boolean = false

    /**
     * Lazy because binding is only usable once the view exists; the first access happens inside
     * onCreateView.
     */
    private val helpBottomSheetBehavior: BottomSheetBehavior<View> by lazy {
        BottomSheetBehavior.from(binding.helpBottomSheetHolder)
    }

    private val vh: RemoteLoginViewHelper by lazy {
        RemoteLoginViewHelper(
            binding.root.context.getMainActivity().bottomSheetHelper,
            this
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.vm = vh

        // A non-blank code is removed from the arguments, so a later onCreateView with the same
        // arguments reads an empty code.
        arguments?.let {
            vh.initialCode = it.getString("extra_remote_login_qr_initial_code", "") ?: ""
            if (vh.initialCode.isNotBlank()) {
                it.remove("extra_remote_login_qr_initial_code")
            }
        }

        binding.remoteLoginInitialCodeViewContainer.remoteLoginConnectButton.setOnClickListener {
            vh.getRemoteLoginAccess()
        }

        // Fields are inflated unattached and added one by one; setFocusChangeListener further down
        // walks these children, so any field added after it would get no listeners.
        repeat(initialCodeLength) {
            inflater.inflate(
                R.layout.item_remote_login_initial_code_field,
                container,
                false
            ).let { code ->
                binding.remoteLoginInitialCodeViewContainer.remoteLoginCodeContainer.addView(code)
            }
        }

        binding.remoteLoginFailedViewContainer.remoteLoginFailedReTryButton.setOnClickListener {
            clearInitialCodeFromView()
            vh.retryClicked()
        }

        binding.remoteLoginQrCodeViewContainer.remoteLoginQrConnectButton.setOnClickListener {
            vh.getRemoteLoginAccess()
        }

        helpBottomSheetBehavior.apply {
            isGestureInsetBottomIgnored = true
            isDraggable = true

            // The main bottom sheet must not be dragged while the help sheet is being dragged or expanded.
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        BottomSheetBehavior.STATE_DRAGGING,
                        BottomSheetBehavior.STATE_EXPANDED -> bottomSheet.context.getMainActivity().bottomSheetHelper.isDraggable(false)
                        // Other states, such as settling or half-expanded, leave the main sheet's
                        // draggability unchanged.
                        BottomSheetBehavior.STATE_COLLAPSED -> bottomSheet.context.getMainActivity().bottomSheetHelper.isDraggable(true)
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }

        setHelpButtonClickListener(binding.remoteLoginInitialCodeViewContainer.remoteLoginHelpButton)
        setHelpButtonClickListener(binding.remoteLoginQrCodeViewContainer.remoteLoginHelpButton)
        setHelpButtonClickListener(binding.remoteLoginFailedViewContainer.remoteLoginHelpButton)

        setFocusChangeListener()

        binding.closeButton.setOnClickListener {
            vh.closeRemoteLoginPage()
        }

        // Starts the token request last, after all listeners exist; the answer arrives through
        // onRemoteLoginTokenResult or onError.
        vh.getRemoteLoginAccessToken()

        return binding.root
    }

    override fun onDestroy() {
        // Restores pan mode, undoing the resize mode set in onViewCreated.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onDestroy()
    }

    override fun onError(errorDescription: String, error: String) {
        Timber.e("RemoteLoginFragment", errorDescription + ", " + error)
        // The match is case-sensitive. An unknown code shows the wrong-code error unless
        // initialCodeTries equals 3; at 3 it falls through to the failed view, as does every other
        // message.
        if (errorDescription.contains("unknown initial_login_code", false) && vh.initialCodeTries != 3) {
            showErrorWrongInitialCode()
        } else if (errorDescription.contains("access token TTL expired", false)) {
            showErrorRemoteLoginErrorView()
        } else {
            showErrorRemoteLoginErrorView()
        }
    }

    override fun onRemoteLoginAccessSuccessful() {
        vh.showView(RemoteLoginViewHelper.RemoteLoginView.SUCCESSFUL_CONTAINER)
    }

    override fun onRemoteLoginTokenResult(remoteLoginAccessToken: String) {
        vh.isLoadingSpinnerVisible.set(View.GONE)
        vh.accessToken = remoteLoginAccessToken
        // With no code from the arguments, checkFocus either prepares manual entry or closes the
        // page for a logged-out user.
        if (vh.initialCode.isBlank()) {
            checkFocus()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Collection runs in the view's lifecycle scope but is repeated against the fragment's
        // lifecycle at CREATED. Only RemoteLoginCloseHelpScreen is handled, and it collapses the
        // help sheet only when the sheet is fully expanded.
        viewLifecycleOwner.lifecycleScope.launch {
            this@RemoteLoginFragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    actionFlow.actionPerformed.collect { action ->
                        if (action is IRemoteLoginAction) {
                            when (action) {
                                is RemoteLoginCloseHelpScreen -> {
                                    if (helpBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                                        helpBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The base implementation runs after the collector is launched.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getFragmentViewBinding(): FragmentRemoteLoginBinding = FragmentRemoteLoginBinding.inflate(layoutInflater)

    // Builds the initial code from the fields; the connect button is only enabled
    // when every field is filled and the user is logged in.
    private fun checkIfInitialCodeIsComplete(isUserLoggedIn: Boolean) {
        // Rebuilds vh.initialCode from the first filled fields up to the first blank one. Example:
        // fields "A", "B", "" give "AB" and a disabled button. Eight filled fields give the full
        // code, but the button is enabled only if the user is also logged in.
        binding.remoteLoginInitialCodeViewContainer.remoteLoginCodeContainer.run {
            val lastItemIndex = childCount - 1
            vh.initialCode = ""

            for (index in 0..lastItemIndex) {
                val field = getChildAt(index) as EditText
                if (field.text.isBlank()) {
                    break
                }
                vh.initialCode = vh.initialCode + field.text
                if (index == lastItemIndex && isUserLoggedIn) {
                    vh.isInitialCodeConnectionButtonActive.set(true)
                    return
                }
            }

            vh.isInitialCodeConnectionButtonActive.set(false)
        }
    }

    /**
     * Called from each field's afterTextChanged. Text in a field before the last moves focus to
     * the next field. Whitespace-only text is cleared, which fires the watcher again for the same
     * position with empty text, and that pass only recomputes the button.
     */
    fun checkChangedText(editable: Editable?, position: Int) {
        val container = binding.remoteLoginInitialCodeViewContainer.remoteLoginCodeContainer
        val lastItemIndex = container.childCount - 1
        editable?.let { currentEditable ->
            if (position != lastItemIndex && !currentEditable.isBlank()) {
                (container.getChildAt(position + 1) as EditText).requestFocus()
            } else if (position == lastItemIndex && !currentEditable.isBlank()) {
                // Filling the last field closes the keyboard; the connect button is recomputed
                // after every change.
                toggleKeyboard(isOpening = false, isFirstField = false)
                checkIfInitialCodeIsComplete(AuthApiSettings.isUserLoggedIn())
            } else if (currentEditable.isBlank() && currentEditable.isNotEmpty()) {
                (container.getChildAt(position) as EditText).setText("")
            }
            checkIfInitialCodeIsComplete(AuthApiSettings.isUserLoggedIn())
        }
    }

    /**
     * Half-expanded or settling states count as closed here.
     */
    fun isHelpBottomSheetOpen(): Boolean {
        return helpBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * A non-blank code switches to the QR container with the keyboard hidden. A blank one shows
     * manual entry and opens the keyboard on the first field.
     */
    fun showRemoteLoginQrView(initialCode: String) {
        if (initialCode.isNotBlank()) {
            vh.initialCode = initialCode
            toggleKeyboard(isOpening = false, isFirstField = true)
            vh.showView(RemoteLoginViewHelper.RemoteLoginView.QR_CODE_CONTAINER)
        } else {
            toggleKeyboard(isOpening = true, isFirstField = true)
            vh.showView(RemoteLoginViewHelper.RemoteLoginView.INITIAL_CODE_CONTAINER)
        }
    }

    private fun showErrorWrongInitialCode() {
        // If the QR container is showing, the code did not come from the fields, so the failed
        // container is shown instead of the inline field error.
        if (binding.remoteLoginQrCodeViewContainer.parentContainer.visibility != View.VISIBLE) {
            vh.showView(RemoteLoginViewHelper.RemoteLoginView.INITIAL_CODE_ERROR)
            checkFocus()
        } else {
            vh.showView(RemoteLoginViewHelper.RemoteLoginView.FAILED_CONTAINER)
        }
    }

    /**
     * A logged-in user gets emptied fields and the keyboard on the first field. Otherwise focus
     * and keyboard are dropped and the page is closed.
     */
    private fun checkFocus() {
        if (AuthApiSettings.isUserLoggedIn()) {
            clearInitialCodeFromView()
            toggleKeyboard(isOpening = true, isFirstField = true)
        } else {
            clearFocus()
            closeKeyboard()
            vh.closeRemoteLoginPage()
        }
    }

    private fun showErrorRemoteLoginErrorView() {
        vh.showView(RemoteLoginViewHelper.RemoteLoginView.FAILED_CONTAINER)
        closeKeyboard()
        clearFocus()
    }

    /**
     * Shared by the three help buttons: each click is tracked, opens the help sheet and hides the
     * keyboard.
     */
    private fun setHelpButtonClickListener(view: View) {
        view.setOnClickListener {
            TealiumTracker.getInstance().track(TrackingStaticEvent.CLICK_REMOTE_LOGIN_HELP)
            openHelpScreen()
            closeKeyboard()
        }
    }

    /**
     * Does nothing unless the sheet is collapsed. The help content is rebuilt on each open and is
     * sized from the main view's current height.
     */
    private fun openHelpScreen() {
        if (helpBottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
            binding.helpContainer.removeAllViews()
            context?.let { context ->
                binding.helpContainer.addView(
                    RemoteLoginHelpMainView(
                        context,
                        null,
                        0,
                        viewModel.actionUseCase,
                        binding.remoteLoginMainView.height
                    )
                )
            }
            helpBottomSheetBehavior.apply {
                // The half-expanded ratio is set, but the state then jumps straight to fully
                // expanded.
                halfExpandedRatio = 0.3f
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    /**
     * On a delete key release in any field but the first, focus moves back and the previous field
     * is cleared. Clearing fires that field's watcher, which recomputes the code. The listener
     * returns false, so the field still handles the key itself.
     */
    private fun setFocusChangeListener() {
        binding.remoteLoginInitialCodeViewContainer.remoteLoginCodeContainer.let { container ->
            repeat(container.childCount) { index ->
                (container.getChildAt(index) as EditText).apply {
                    // On delete, step back to the previous field and clear it.
                    setOnKeyListener { _, _, event ->
                        if (event.keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_UP && index != 0) {
                            (container.getChildAt(index - 1) as EditText).requestFocus()
                            (container.getChildAt(index - 1) as EditText).setText("")
                        }
                        false
                    }
                    addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                        }

                        override fun afterTextChanged(current: Editable?) {
                            checkChangedText(current, index)
                        }
                    })
                }
            }
        }
    }

    /**
     * Targets the first or last code field. Opening requests focus and forces the keyboard only
     * when isKeyboardOpen is false. Closing always resets the flag, clears the field's focus and
     * hides the keyboard.
     */
    private fun toggleKeyboard(isOpening: Boolean, isFirstField: Boolean) {
        val containerWithInitialCode = binding.remoteLoginInitialCodeViewContainer.remoteLoginCodeContainer
        val focusedView = if (isFirstField) {
            containerWithInitialCode.getChildAt(0)
        } else {
            containerWithInitialCode.getChildAt(containerWithInitialCode.childCount - 1)
        }

        // The safe cast yields null without an activity, and then the keyboard calls are skipped.
        val imm = (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)

        if (isOpening) {
            if (!isKeyboardOpen) {
                isKeyboardOpen = true
                focusedView.requestFocus()
                imm?.toggleSoftInputFromWindow(focusedView.windowToken, InputMethodManager.SHOW_FORCED, 0)
            }
        } else {
            isKeyboardOpen = false
            focusedView.clearFocus()
            imm?.hideSoftInputFromWindow(focusedView.windowToken, 0)
        }
    }

    /**
     * Each setText fires the field's watcher, so the button is recomputed per field; the explicit
     * false afterwards holds whatever those passes decided.
     */
    private fun clearInitialCodeFromView() {
        binding.remoteLoginInitialCodeViewContainer.remoteLoginCodeContainer.let { container ->
            container.children.forEach { view ->
                (view as EditText).setText("")
            }
        }
        // The button is also switched off here once the fields are cleared.
        vh.isInitialCodeConnectionButtonActive.set(false)
    }

    /**
     * Uses the activity's currently focused view rather than a code field, so it also hides a
     * keyboard opened from another view. Nothing is hidden when no view has focus.
     */
    private fun closeKeyboard() {
        isKeyboardOpen = false
        activity?.run {
            val focusedView = currentFocus
            focusedView?.clearFocus()
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (inputMethodManager.isActive && focusedView != null) {
                inputMethodManager.hideSoftInputFromWindow(focusedView.windowToken, 0)
            }
        }
    }

    /**
     * Only drops focus from the code fields; the keyboard and isKeyboardOpen are left as they are.
     */
    private fun clearFocus() {
        binding.remoteLoginInitialCodeViewContainer.remoteLoginCodeContainer.let { container ->
            container.children.forEach { view ->
                (view as EditText).clearFocus()
            }
        }
    }

    override fun viewModelClass(): Class<RemoteLoginViewModel> {
        return RemoteLoginViewModel::class.java
    }

    /**
     * Left empty, so keyboard navigation triggers nothing on this screen.
     */
    override fun requestFocusFromKeyboardNavigation(isKeyboardNavigated: Boolean) {
    }
}
