/*
 * Shows an ad banner for a page content group inside a FrameLayout. The constructor fixes the ad
 * width once, and each onBind builds a fresh ad view for the group's content id, applies consent
 * and targeting, swaps it into the container and starts loading it. The listener then reveals the
 * container on load or hides it on error, and ad clicks open in an external browser.
 */
package de.meldalio.sport.ui.viewholders.page

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import com.velrolia.android.sdk.AdViewListener
import com.velrolia.android.sdk.AditionErrorCode
import com.velrolia.android.sdk.AditionView
import com.velrolia.android.sdk.browser.AditionBrowser
import com.velrolia.android.sdk.exception.ProfileValidationException
import de.meldalio.sport.data.entities.extension.getContentId
import de.meldalio.sport.data.entities.page.ContentGroup
import de.meldalio.sport.databinding.ItemBannerBinding
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.isTablet
import de.meldalio.sport.presentation.settings.MiscSettings

/**
 * Contains all logic for displaying a Banner.
 */

class BannerViewHolder @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ItemBannerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Width in pixels handed to the ad view; on phones it is -1, which equals
     * ViewGroup.LayoutParams.MATCH_PARENT.
     */
    private val containerWidth: Int

    init {
        val windowWidthPixels: Int = if (context.isTablet()) {
            val metrics = DisplayMetrics()
            context.getMainActivity().windowManager.defaultDisplay.getMetrics(metrics)
            // The integer division happens first: a width of 1000 gives 1000 / 3 = 333, times 2 =
            // 666 pixels.
            metrics.widthPixels / 3 * 2
        } else {
            -1
        }
        containerWidth = windowWidthPixels
    }

    fun onBind(contentGroup: ContentGroup) {
        val metaDescription = contentGroup.title
        binding.adContainer.contentDescription = metaDescription
        this.context?.let { context ->
            val adView = AditionView(context, contentGroup.getContentId().toString(), "2027", true).apply {
                // With consent the SDK is told that GDPR applies; without it the ad view is forced
                // to opt out.
                if (MiscSettings.aditionConsent) gdprApplies() else this.forceOptOut()
                setAdViewListener(object : AdViewListener {
                    override fun onAdLoaded() {
                        // The loading indicator is hidden only on success; on error only the
                        // container is hidden.
                        binding.lazyLoadingIndicator.isVisible = false
                        binding.adContainer.isVisible = true
                    }

                    override fun beforeAdSDKEvent(event: String) {

                    }

                    override fun onAdSDKEvent(code: String, event: String) {
                    }

                    override fun onAdSDKError(errorCode: AditionErrorCode, errorEvent: String) {
                        binding.adContainer.isVisible = false
                    }

                    override fun onAdClicked() {

                    }

                    override fun onAdFiredEvent(method: String, address: String) {
                    }
                })
                this.browser = CustomAdditionBrowser(this.context)
                // A rejected targeting key is only printed, so the ad still loads without it.
                try {
                    this.addProfileTargetingKey("device", if (this.context.isTablet()) "tablet" else "mobile")
                    this.addProfileTargetingKey("plattform", "android")
                } catch (e: ProfileValidationException) {
                    e.printStackTrace()
                }
            }.also {
                // Clearing first keeps a single ad view in the container across repeated binds,
                // which also makes the first child the view just added.
                binding.adContainer.removeAllViews()
                binding.adContainer.addView(it, containerWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                (binding.adContainer.children.firstOrNull()?.layoutParams as LayoutParams).gravity = Gravity.CENTER
                // Loading starts only after the view is attached to the container with its width
                // set.
                it.execute()
            }
        }
    }

    /**
     * Opens an ad's click URL with an ACTION_VIEW intent on the context it is given, which is the
     * ad view's own.
     */
    inner class CustomAdditionBrowser(private val context: Context) : AditionBrowser {
        override fun openBrowserForAd(url: String) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        }
    }
}
