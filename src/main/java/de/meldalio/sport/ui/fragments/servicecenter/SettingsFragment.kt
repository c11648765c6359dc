/*
 * Shows a settings page in a toolbar fragment and saves switch and click choices as preferences.
 * onAttach gets the writable video settings from the application before any view exists.
 * onCreateView then inflates the data-binding layout and sets up the toolbar, and onViewCreated
 * picks the page transition. Plain on/off options go through static Settings setters, while video
 * format, bitrate and queuing options go through the video settings object.
 */
package de.meldalio.sport.ui.fragments.servicecenter

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.databinding.DataBindingUtil

import de.meldalio.basketball.R
import de.meldalio.sport.TKSApplication
import de.meldalio.sport.databinding.z0
import de.meldalio.sport.mvp.presenter.g
import de.meldalio.sport.ui.activities.MainActivity
import de.meldalio.sport.ui.fragments._base.TKSToolbarFragment
import de.meldalio.sport.ui.settings.b as Settings
import de.meldalio.sport.ui.util.e
import de.meldalio.sport.ui.video.marvin.prefs.VideoFormat
import de.meldalio.sport.ui.video.marvin.prefs.WriteableVideoSettings

/**
 * service center page with the app's settings
 */
class SettingsFragment : TKSToolbarFragment(), CompoundButton.OnCheckedChangeListener {

    /**
     * Set in onCreateView; startEndAnimation, the refresh handler and onViewCreated read it, so
     * calling them before the view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: z0
    /**
     * Set in onAttach, so the video handlers can only run after the fragment is attached.
     */
    private lateinit var settings: WriteableVideoSettings

    override fun setManualTitle(): String {
        // Falls back to an empty title when either contentPage or its contentTitle is null.
        return contentPage?.contentTitle ?: ""
    }

    override fun startEndAnimation() {
        setAnimationListener(mBinding.V)
        // The listener is registered before the transition starts, so it is already in place while
        // the motion layout animates back to its start state.
        mBinding.V.transitionToStart()
    }

    private fun buildDeviceInfoText(): String {
        // trimIndent strips the shared leading indentation, giving four lines such as
        // "manufacturer: …" through "android release: …".
        return """
            manufacturer: ${Build.MANUFACTURER}
            model: ${Build.MODEL}
            android sdk: ${Build.VERSION.SDK_INT}
            android release: ${Build.VERSION.RELEASE}
            """.trimIndent()
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    }

    private fun onFirstSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        Settings.w(isChecked)
    }

    private fun onRefreshSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        Settings.P(isChecked)
        (mBinding.root.context as? MainActivity)?.Z0()
    }

    private fun onSecondSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        Settings.B(isChecked)
    }

    private fun onThirdSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        Settings.A(isChecked)
    }

    private fun onFourthSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        Settings.z(isChecked)
    }

    private fun onLiveTypeClicked(v: View) {
        // Any view id other than the two listed saves nothing.
        when (v.id) {
            R.id.mediatypeDashLive -> settings.saveVideoTypeForLive(
                VideoFormat.DASH
            )
            R.id.mediatypeHlsLive -> settings.saveVideoTypeForLive(
                VideoFormat.HLS
            )
        }
    }

    private fun onVodTypeClicked(v: View) {
        when (v.id) {
            R.id.mediatypeDashVod -> settings.saveVideoTypeForVoD(
                VideoFormat.DASH
            )
            R.id.mediatypeHlsVod -> settings.saveVideoTypeForVoD(
                VideoFormat.HLS
            )
        }
    }

    private fun onHlsBitrateChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // A checked switch stores the FHD cap and an unchecked one stores DEFAULT; only the kbs
        // number is persisted, as in the DASH handler.
        val bitrate = if (isChecked) PlayerQualityBitrate.FHD else PlayerQualityBitrate.DEFAULT
        settings.saveMaxBitrateHls(bitrate.kbs)
    }

    private fun onDashBitrateChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val bitrate = if (isChecked) PlayerQualityBitrate.FHD else PlayerQualityBitrate.DEFAULT
        settings.saveMaxBitrateDash(bitrate.kbs)
    }

    private fun onAsyncHlsChanged(buttonView: CompoundButton, isChecked: Boolean) {
        settings.saveEnableAsyncQueuingHLS(isChecked)
    }

    private fun onAsyncDashChanged(buttonView: CompoundButton, isChecked: Boolean) {
        settings.saveEnableAsyncQueuingDash(isChecked)
    }

    // ----------------------------------------------------------------
    // internals
    // ----------------------------------------------------------------

    override fun returnPresenterImpl(): g? = null
    override fun getFragmentLayout(): Int {
        return R.layout.fragment_settings
    }


    override fun onAttach(context: Context) {
        // If applicationContext is null, run is skipped and !! throws a NullPointerException; an
        // application that is not a TKSApplication fails the cast instead. The value is set before
        // super.onAttach runs.
        this.settings = context.applicationContext?.run {
            (this as TKSApplication).m()
        }!!
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // use the data binding object
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false)
        return mBinding.root.also {
            initToolbar(ToolbarLevel.FIRST_LEVEL, mBinding.e1, this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.G.visibility = View.GONE
        // transitions
        val isTablet = e.g(mBinding.V.context)
        // A tablet context, as judged by e.g, gets the tablet transition id; every other context
        // gets the standard one.
        setTransition(
            mBinding.V,
            if (isTablet) R.id.transition_page_with_toolbar_tablet
            else R.id.transition_page_with_toolbar
        )
    }
}
