/*
 * Shows a settings page with a Compose toolbar that takes its title from the fragment arguments
 * and shows a close button. The video preferences are fetched in onAttach, and onViewCreated then
 * reads them to set the switch's initial state. Flipping the switch goes through a static
 * companion handler that receives the fragment explicitly. That handler writes the value both to
 * MiscSettings in memory and to the persisted video settings. The MotionLayout transition is
 * chosen by whether the device is a tablet.
 */
package de.meldalio.sport.presentation.ui.fragments

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton

import androidx.compose.ui.platform.ComposeView

import de.meldalio.sport.R
import de.meldalio.sport.getApp
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.isTablet
import de.meldalio.sport.data.entities.IToolbarItem
import de.meldalio.sport.data.entities.SubPageToolbarDetails
import de.meldalio.sport.data.entities.SubPageToolbarItem
import de.meldalio.sport.data.entities.ToolbarSubPageButtons
import de.meldalio.sport.data.entities.ToolbarSubPageButtonsType
import de.meldalio.sport.databinding.FragmentSettingsBinding
import de.meldalio.sport.presentation.settings.MiscSettings
import de.meldalio.sport.presentation.ui.fragments.base.TKSBaseToolbarFragment
import de.meldalio.sport.presentation.viewmodels.base.TKSBaseToolbarViewModel
import de.meldalio.sport.ui.video.marvin.prefs.VideoFormat
import de.meldalio.sport.ui.video.marvin.prefs.WriteableVideoSettings

import kotlinx.coroutines.flow.MutableStateFlow

class SettingsFragment : TKSBaseToolbarFragment<TKSBaseToolbarViewModel, FragmentSettingsBinding>() {
	
	/**
	 * Assigned in onAttach. Any read before attachment throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var settings: WriteableVideoSettings

	private fun buildDeviceInfoText(): String =
		"""
            manufacturer: ${Build.MANUFACTURER}
            model: ${Build.MODEL}
            android sdk: ${Build.VERSION.SDK_INT}
            android release: ${Build.VERSION.RELEASE}
            """.trimIndent()

	override fun createToolbarFlavor(): IToolbarItem<*> {
		// If the arguments are null or lack the key, the title falls back to an empty string.
		val title = arguments?.getString("extra_toolbar_title", "") ?: ""
		return SubPageToolbarItem(
			actionUseCase,
			SubPageToolbarDetails(
				MutableStateFlow(title),
				MutableStateFlow(
					ToolbarSubPageButtons(ToolbarSubPageButtonsType.SHOW_CLOSE_BUTTON)
				)
			)
		)
	}

	override val toolbarViewBinding: ComposeView
		get() = binding.toolbarContainer

	override fun onAttach(context: Context) {
		// Set before super.onAttach, so settings is ready for every later lifecycle callback.
		this.settings = context.getApp().videoSharedPrefs
		super.onAttach(context)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		with(binding.switchAllowHDinMobile) {
			// The checked state is set before the listener is attached, so showing the stored
			// value does not write it back.
			isChecked = settings.allowFullBandwidthInMobileNetwork()
			setOnCheckedChangeListener { button, isChecked ->
				saveAllowFullBandwidthInMobileNetwork(this@SettingsFragment, button, isChecked)
			}
		}

		// The advanced video options are always hidden on this page.
		binding.advancedVideoSettingsContainer.visibility = View.GONE

		// When context is null, the device is treated as a phone and gets the phone transition.
		val isTabletDevice = context?.isTablet() ?: false

		setTransition(
			binding.motionLayout,
			if (isTabletDevice) R.id.transition_page_with_toolbar_tablet else R.id.transition_page_with_toolbar
		)
	}

	override fun requestFocusFromKeyboardNavigation(fromKeyboard: Boolean) {
		// Toolbar keyboard navigation starts only when focus came from the keyboard, not from
		// touch.
		if (fromKeyboard) {
			viewModel.toolbarFocusHelper.startToolbarKeyboardNavigation()
		}
	}

	override fun getFragmentViewBinding(): FragmentSettingsBinding = FragmentSettingsBinding.inflate(layoutInflater)

	override fun viewModelClass(): Class<TKSBaseToolbarViewModel> = TKSBaseToolbarViewModel::class.java

	private companion object {
		private fun saveAllowFullBandwidthInMobileNetwork(
			fragment: SettingsFragment,
			button: CompoundButton,
			isChecked: Boolean,
		) {
			// One setting with the side menu's switch, which reads MiscSettings.
			MiscSettings.allowFHDInMobileNetwork = isChecked
			// Persists the value so it survives a restart, while MiscSettings holds the in-memory
			// copy.
			fragment.settings.saveAllowFullBandwidthInMobileNetwork(isChecked)
		}

		// a checked switch selects the FHD bitrate, otherwise the default one
		private fun setMaxBitrateDash(
			fragment: SettingsFragment,
			button: CompoundButton,
			isChecked: Boolean,
		) = fragment.settings.saveMaxBitrateDash(
			(if (isChecked) PlayerQualityBitrate.FHD else PlayerQualityBitrate.DEFAULT).kbs
		)

		private fun setMaxBitrateHls(
			fragment: SettingsFragment,
			button: CompoundButton,
			isChecked: Boolean,
		) = fragment.settings.saveMaxBitrateHls((if (isChecked) PlayerQualityBitrate.FHD else PlayerQualityBitrate.DEFAULT).kbs)

		private fun onLiveVideoTypeClicked(fragment: SettingsFragment, v: View) {
			when (v.id) {
				R.id.mediatypeDashLive -> fragment.settings.saveVideoTypeForLive(VideoFormat.DASH)
				R.id.mediatypeHlsLive -> fragment.settings.saveVideoTypeForLive(VideoFormat.HLS)
			}
		}

		private fun onVodVideoTypeClicked(fragment: SettingsFragment, v: View) {
			when (v.id) {
				R.id.mediatypeDashVod -> fragment.settings.saveVideoTypeForVoD(VideoFormat.DASH)
				R.id.mediatypeHlsVod -> fragment.settings.saveVideoTypeForVoD(VideoFormat.HLS)
			}
		}

		private fun onFavoriteSyncErrorChanged(
			@Suppress("UNUSED_PARAMETER") button: CompoundButton,
			isChecked: Boolean,
		) { MiscSettings.favoriteSyncError = isChecked }

		private fun onFavoriteSaveErrorChanged(
			@Suppress("UNUSED_PARAMETER") button: CompoundButton,
			isChecked: Boolean,
		) { MiscSettings.favoriteSaveError = isChecked }

		private fun onFavoriteRemoveErrorChanged(
			@Suppress("UNUSED_PARAMETER") button: CompoundButton,
			isChecked: Boolean,
		) { MiscSettings.favoriteRemoveError = isChecked }

		private fun onDebugOverlayChanged(
			fragment: SettingsFragment,
			@Suppress("UNUSED_PARAMETER") button: CompoundButton,
			isChecked: Boolean,
		) = fragment.settings.saveShowDebugOverlay(isChecked)

		// listener for test start page toggle
		private fun onTestStartPageChanged(
			fragment: SettingsFragment,
			@Suppress("UNUSED_PARAMETER") button: CompoundButton,
			isChecked: Boolean,
		) {
			MiscSettings.showTestStartPage = isChecked

			// update the start page in the main activity immediately
			fragment.binding.root.context.getMainActivity().onTestPageStateToggled()
		}

		private fun onAsyncQueuingDashChanged(
			fragment: SettingsFragment,
			@Suppress("UNUSED_PARAMETER") button: CompoundButton,
			isChecked: Boolean,
		) = fragment.settings.saveEnableAsyncQueuingDash(isChecked)

		private fun onAsyncQueuingHlsChanged(
			fragment: SettingsFragment,
			@Suppress("UNUSED_PARAMETER") button: CompoundButton,
			isChecked: Boolean,
		) = fragment.settings.saveEnableAsyncQueuingHLS(isChecked)
	}
}
