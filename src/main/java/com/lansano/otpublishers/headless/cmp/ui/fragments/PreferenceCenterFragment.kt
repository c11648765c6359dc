/*
 * Shows the consent preference center as a bottom sheet and turns the user's choice into saved
 * consent. onCreate creates the SDK instance when the stored OT_PC data is valid. onCreateView
 * then binds the views, reads the stored preference center JSON, parses it and merges it into
 * pcDataConfig and pcDataObj, and calls applyUiConfig to style the views, order the buttons and
 * attach the group adapter. onClick saves or resets consent through the SDK, sends events and
 * calls dismissWithResult, which dismisses the sheet and forwards an action code to
 * parentListener. Stored preferences are read through a per-profile wrapper when multi-profile
 * mode is on.
 */
package com.lansano.otpublishers.headless.cmp.ui.fragments

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lansano.otpublishers.headless.Internal.BooleanParser
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.Event.ConsentEvent
import com.lansano.otpublishers.headless.Internal.Event.EventLog
import com.lansano.otpublishers.headless.Internal.Helper.ActiveProfileHelper
import com.lansano.otpublishers.headless.Internal.Helper.DefaultUserPreferences
import com.lansano.otpublishers.headless.Internal.Helper.LayoutDirectionHelper
import com.lansano.otpublishers.headless.Internal.Helper.LogHelper
import com.lansano.otpublishers.headless.Internal.Helper.MultiProfileUtils
import com.lansano.otpublishers.headless.Internal.Helper.OtLogHelper
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Preferences.ProfileSharedPreferences
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.DataModel.OTCustomConfigurator
import com.lansano.otpublishers.headless.Public.DataModel.OTProxyType
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.UI.Helper.UIHelper
import com.lansano.otpublishers.headless.UI.Helper.ViewUtils
import com.lansano.otpublishers.headless.UI.TVUI.fragments.DialogShowListener
import com.lansano.otpublishers.headless.UI.UIProperty.ButtonProperty
import com.lansano.otpublishers.headless.UI.UIProperty.CloseButtonProperty
import com.lansano.otpublishers.headless.UI.UIProperty.CloseIconProperty
import com.lansano.otpublishers.headless.UI.UIProperty.DetailsState
import com.lansano.otpublishers.headless.UI.UIProperty.LogoProperty
import com.lansano.otpublishers.headless.UI.UIProperty.PCUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.PreferenceCenterDataLoader
import com.lansano.otpublishers.headless.UI.UIProperty.TextProperty
import com.lansano.otpublishers.headless.UI.PreferenceCenterListener
import com.lansano.otpublishers.headless.UI.adapter.ConsentChangeListener
import com.lansano.otpublishers.headless.UI.extensions.ImageLoader2
import com.lansano.otpublishers.headless.UI.fragment.SdkListFragment
import com.lansano.otpublishers.headless.UI.fragment.CmpFragment
import com.lansano.otpublishers.headless.UI.mobiledatautils.AccessibilityDelegate
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils
import com.lansano.otpublishers.headless.cmp.PCUIDataParser
import com.lansano.otpublishers.headless.cmp.ui.SummaryTextStyler
import com.lansano.otpublishers.headless.cmp.ui.adapters.PreferenceGroupAdapter
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PCData
import java.net.MalformedURLException
import java.net.URL
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * This fragment will display a Preference Center consent view.
 */
internal class PreferenceCenterFragment : BottomSheetDialogFragment(), View.OnClickListener, PreferenceCenterListener, ConsentChangeListener {

    companion object {
        const val DEFAULT_ZERO = 0
    }

    /**
     * Configuration handed to the font, style, logo and child-fragment calls. Every read here is a
     * null-checked call or sits behind a check that pcLogo is non-null, so a null value skips the
     * offline logo instead of failing.
     */
    private var otConfiguration: OTConfiguration? = null
    /**
     * Created in onCreateView. The style helpers, onClick, dismissWithResult and
     * onConfigurationChanged use it with !!, so none of them may run before the view is created.
     */
    private var uiUtils: UIHelper? = null
    /**
     * Details state taken from the data loader. When it is null, or when its showLinkUnderline is
     * true, the cookie policy link and the close link are drawn underlined.
     */
    private var linkUnderline: DetailsState? = null
    /**
     * Loader created in onCreateView from the fragment context. Afterwards only its
     * uiConfig.detailsState is read again, to fill linkUnderline.
     */
    private var pcDataProvider: PreferenceCenterDataLoader? = null
    /**
     * Merged UI property that applyUiConfig renders. It stays null when the stored data is
     * invalid, and applyUiConfig then does nothing.
     */
    private var pcDataConfig: PCUIProperty? = null

    // UI elements
    private var sdkSectionDivider: View? = null
    private var allowAllTopDivider: View? = null
    private var preferencesHeaderDivider: View? = null
    private var preferencesListDivider: View? = null
    private var titleDivider: View? = null
    private var dsIdDivider: View? = null
    private var poweredByLogo: TextView? = null
    private var vendorSdkSectionHeader: TextView? = null
    private var viewAllSdks: TextView? = null
    private var vendorSdkHeaderLineBreak: View? = null
    private var vendorListLineBreak: View? = null
    /**
     * UI mode from UIHelper.getUIMode. It is passed to the parser and its color resolver, so each
     * color is picked from the light or the dark key of a pair such as backgroundColor and
     * backgroundColorDark.
     */
    private var uiMode: Int = 0
    /**
     * Assigned only in the valid-data branch of onCreateView, just before applyUiConfig hands it
     * to PreferenceGroupAdapter. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pcDataObj: PCData
    private var mainInfoText: TextView? = null
    private var mainText: TextView? = null
    private var preferencesHeader: TextView? = null
    private var viewAllVendors: TextView? = null
    private var cookiePolicyLink: TextView? = null
    private var dsIdTitle: TextView? = null
    private var dsId: TextView? = null
    private var timeStamp: TextView? = null
    private var timeStampTitle: TextView? = null
    private var dsIdDescription: TextView? = null
    private var preferencesList: RecyclerView? = null
    private var allowAllButton: Button? = null
    private var confirmChoicesButton: Button? = null
    private var rejectAllButton: Button? = null
    /**
     * Read by onConfigurationChanged, which passes it to setPeekHeight for the new configuration.
     */
    var bottomSheetDialog: BottomSheetDialog? = null
    private var closeImage: ImageView? = null
    private var pcLogo: ImageView? = null
    private var copyIcon: ImageView? = null
    private var closeText: TextView? = null
    private var closeButton: Button? = null
    private var pcLayout: RelativeLayout? = null
    /**
     * Context captured at the start of onCreateView. The parser, the log tag setup and the consent
     * timestamp preference reads use it, with !! where a non-null value is needed.
     */
    private var fragmentContext: Context? = null
    private var footerLayout: LinearLayout? = null
    private var allowAllLayout: LinearLayout? = null

    /**
     * Created in onCreate from the application context when the data check passes and no instance
     * is set yet. The click handlers, applyUiConfig and applyDsIdText dereference it with !!.
     */
    private var sdk: OTPublishersHeadlessSDK? = null

    // parentListener can be set externally
    var parentListener: PreferenceCenterListener? = null

    // SdkListFragment instance
    private var sdkListFragment: SdkListFragment? = null
    /**
     * Event log shared with the child CmpFragment, the group adapter and every sendEvent call in
     * this class.
     */
    private var eventTracker: EventLog? = EventLog()

    /**
     * Stored preference center payload. It starts empty and is replaced in onCreateView. It is
     * also assigned to PreferenceGroupAdapter.defaultJson, so the adapter sees the same object.
     */
    private var pcData: JSONObject = JSONObject()

    /**
     * Handles actions coming back from child views. Action 1 dismisses the sheet without a close
     * event and forwards 1 to parentListener. Action 3 creates a CmpFragment with the tracker and
     * configuration and gives it the SDK, which must be non-null. Any other value is ignored.
     */
    override fun onCmpAction(action: Int) {
        if (action == 1) {
            dismissWithResult(action, false)
        }

        if (action == 3) {
            val cmpFragment =
                CmpFragment.newInstance(eventTracker, otConfiguration)
            cmpFragment.sdk = sdk!!
        }
    }

    /**
     * @param logClose logs the close event when no parent listener handles the action.
     */
    private fun dismissWithResult(action: Int, logClose: Boolean) {
        // The sheet is dismissed first and only then is the action forwarded, so a parent receives
        // it after the dismiss call. The consent buttons pass (1, false) and the close controls
        // pass (2, true). A close event is sent only when there is no parent listener and logClose
        // is true.
        dismiss()

        if (parentListener != null) {
            // Calling action from parent to handle
            parentListener?.onCmpAction(action)
        } else {
            if (logClose) {
                // ConsentEvent 17 carries a message that names its source, the same pattern
                // onClick uses after each consent button.
                val event = ConsentEvent(17)
                event.message = "Preference Center - Close"
                uiUtils!!.sendEvent(event, eventTracker)
            }
        }

    }

    /**
     * Styles a consent button from its property. Text and visibility are always set, while text
     * color and size are set only when given, so an empty value keeps the layout's own. The
     * one-argument setTextSize takes scaled pixels, so a fontSize of 14 means 14sp. UIHelper then
     * applies the font, followed by the shared button style with the background and border colors.
     */
    private fun applyButtonProperty(btn: Button, buttonProperty: ButtonProperty) {
        with(btn) {
            // set consent button properties.
            text = buttonProperty.text
            visibility = buttonProperty.visibility
            if (!(buttonProperty.textColor).isNullOrEmpty()) {
                setTextColor(Color.parseColor(buttonProperty.textColor))
            }


            // Apply text properties
            if (!(CommonUtils.isNullOrEmpty(buttonProperty.fontProperty.fontSize))
            ) setTextSize(
                buttonProperty.fontProperty.fontSize?.toFloat() ?: 16f
            )

            uiUtils!!.applyButtonFont(this, buttonProperty.fontProperty, otConfiguration)

            // Apply button common properties
            uiUtils!!.applyButtonStyle(
                requireContext(),
                this,
                buttonProperty,
                buttonProperty.backgroundColor,
                buttonProperty.borderColor
            )
        }
    }


    /**
     * When the property is not VISIBLE, only the visibility is applied; text, color, alignment,
     * size and font are skipped, so a hidden view keeps its inflated content. A visible view gets
     * its text through UIHelper.setTextContent, then its color, alignment, size in scaled pixels
     * and font.
     */
    private fun applyTextProperty(textView: TextView, textProperty: TextProperty) {
        with(textView) {
            visibility = textProperty.visibility
            if (visibility == View.VISIBLE) {
                uiUtils!!.setTextContent(requireContext(), this, textProperty.text)

                if (!(textProperty.textColor).isNullOrEmpty()) {
                    setTextColor(Color.parseColor(textProperty.textColor))
                }

                uiUtils!!.applyTextAlignment(this, textProperty.textAlignment)
                // Apply text properties
                if (!(CommonUtils.isNullOrEmpty(textProperty.fontProperty.fontSize))
                ) setTextSize(
                    textProperty.fontProperty.fontSize?.toFloat() ?: 12f
                )
                uiUtils!!.applyTextFont(this, textProperty.fontProperty, otConfiguration)
            }

        }
    }

    /**
     * Matches textView by identity against the DS Id and timestamp fields and applies the matching
     * property; a view that matches none is left untouched. For dsId the configured text is
     * replaced by the SDK's current active profile after styling. Each call also sets the copy
     * icon's content description, so a full render sets it up to five times.
     */
    private fun applyDsIdText(pcDataConfig: PCUIProperty, textView: TextView) {
        when (textView) {
            dsIdTitle -> applyTextProperty(textView, pcDataConfig.dsIdTitleTextProperty)
            dsIdDescription -> applyTextProperty(textView, pcDataConfig.dsIdDescriptionTextProperty)
            dsId -> {
                applyTextProperty(textView, pcDataConfig.dsIdTextProperty)
                dsId!!.text = sdk!!.currentActiveProfile
            }
            timeStampTitle -> applyTextProperty(textView, pcDataConfig.timeStampTitleTextProperty)
            timeStamp -> applyTextProperty(textView, pcDataConfig.timeStampTextProperty)
        }
        copyIcon!!.contentDescription = pcDataConfig.copyButtonProperty.contentDescription
    }

    /**
     * Renders pcDataConfig onto the bound views. It needs onCreateView to have bound every view
     * and set pcDataObj, and it does nothing when pcDataConfig is null. The steps run in a fixed
     * order: background, texts and links, logo, consent buttons and their ordering, close control,
     * group adapter, dividers, section visibility, powered-by logo, then DS Id and timestamp.
     * Color.parseColor throws IllegalArgumentException on an unparsable color, which ends the
     * render at that step.
     */
    private fun applyUiConfig() {
        pcDataConfig?.let { pcUiData ->

            //set Background colors
            val bgColor = pcUiData.backgroundColor
            // The same color is applied to the root layout, the group list and the footer.
            pcLayout!!.setBackgroundColor(Color.parseColor(bgColor))
            preferencesList!!.setBackgroundColor(Color.parseColor(bgColor))
            footerLayout!!.setBackgroundColor(Color.parseColor(bgColor))
            OTLogger.log(Log.DEBUG, "OT_Automation", "BG color PC: $bgColor")

            // set Main Title Text
            applyTextProperty(mainText!!, pcUiData.summaryTitleTextProperty)
            // Marked as an accessibility heading so screen readers can navigate to it. The vendor
            // SDK header and the preferences header below get the same treatment.
            mainText?.let { accessibilityHeadingTxt ->
                ViewCompat.setAccessibilityHeading(accessibilityHeadingTxt, true)
            }

            // set Description Text
            applyTextProperty(mainInfoText!!, pcUiData.summaryTitleDescriptionTextProperty)

            // set Cookie Policy
            applyTextProperty(cookiePolicyLink!!, pcUiData.policyLinkProperty.linkTextProperty)
            cookiePolicyLink?.let { cookieLinktxt ->
                ViewCompat.setAccessibilityDelegate(
                    cookieLinktxt,
                    AccessibilityDelegate(pcUiData.policyLinkProperty.accessibilityText)
                )
            }
            cookiePolicyLink?.let { cookiePolicyLnk ->
                val linkState = linkUnderline
                // Underlined unless a details state is present with showLinkUnderline false. The
                // flag is OR-ed in, so the other paint flags stay set.
                if (linkState == null || linkState.showLinkUnderline)
                    cookiePolicyLnk.paintFlags = cookiePolicyLnk.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }

            applyTextProperty(vendorSdkSectionHeader!!, pcUiData.vendorSdkTitleTextProperty)
            vendorSdkSectionHeader?.let {
                ViewCompat.setAccessibilityHeading(
                    it, true
                )
            }
            applyTextProperty(viewAllVendors!!, pcUiData.vendorListLinkProperty.linkTextProperty)
            applyTextProperty(viewAllSdks!!, pcUiData.sdkListLinkProperty.linkTextProperty)

            // set preference Title and Divider
            applyTextProperty(preferencesHeader!!, pcUiData.purposeTitleTextProperty)
            // The divider above the group list copies the purpose title's visibility, so it
            // disappears together with the title.
            preferencesListDivider!!.visibility = pcUiData.purposeTitleTextProperty.visibility
            preferencesHeader?.let {
                ViewCompat.setAccessibilityHeading(
                    it, true
                )
            }

            /// Link text color
            val linkColor = pcUiData.linkTextColor
            // The link color is applied only when configured. Both list links and the copy icon's
            // tint take it; otherwise they keep their inflated colors. In onCreateView the value
            // is taken from the item title's text color before merging.
            if (!CommonUtils.isNullOrEmpty(linkColor)) {
                ViewUtils.setLinkColor(viewAllVendors!!, linkColor!!)
                ViewUtils.setLinkColor(viewAllSdks!!, linkColor)
                copyIcon!!.drawable.setTint(Color.parseColor(linkColor))
            }

            // init Logo url details based on Config
            val logoDetails: LogoProperty? = pcDataConfig?.logoProperty

            /// Logo
            pcLogo!!.visibility = logoDetails!!.visibility
            // The content description falls back to an empty string when voiceOverText is null,
            // and is null when there is no logo property.
            pcLogo!!.contentDescription = pcDataConfig?.logoProperty?.let { it.voiceOverText ?: "" }
            if (logoDetails.visibility == View.VISIBLE) {
                // For a 1080 by 2340 pixel screen, the box below is 540 by 260 pixels (2340 / 9 =
                // 260 by integer division). It is centered horizontally under a small top margin.
                val screenHeight: Int =
                    uiUtils!!.getScreenSize(requireActivity(), true)
                // Logo takes half of the screen width and a ninth of its height
                val width: Int = uiUtils!!.getScreenSize(requireActivity(), false) / 2
                val height: Int = screenHeight / 9
                val removeSpace = resources.getDimensionPixelSize(R.dimen.ot_margin_very_small)
                val layoutParams = RelativeLayout.LayoutParams(width, height)
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)

                layoutParams.setMargins(0, removeSpace, 0, 0)
                pcLogo!!.layoutParams = layoutParams

                // In right-to-left layouts, the centered params are replaced by new ones of the
                // same size. They carry an ALIGN_START rule, the same top margin and an
                // ot_logo_margin right margin, and they no longer center the logo.
                if (LayoutDirectionHelper.isRtlLayout(requireContext())) {
                    val padding = RelativeLayout.LayoutParams(width, height)
                    padding.addRule(RelativeLayout.ALIGN_START)
                    padding.setMargins(
                        0,
                        removeSpace,
                        resources.getDimensionPixelSize(R.dimen.ot_logo_margin),
                        0
                    )
                    pcLogo!!.layoutParams = padding
                }
                // Default-user preferences, wrapped in ProfileSharedPreferences for the active
                // profile id when multi-profile mode is on, so the offline flags are read for the
                // current profile.
                val context = requireContext()
                val sharedPref = context.getSharedPreferences(
                    "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                    Context.MODE_PRIVATE
                )

                val sdkPrefs: SharedPreferences =
                    if (MultiProfileUtils.isMultiProfileEnabled(DefaultUserPreferences.get(context), false)) {
                        ProfileSharedPreferences(
                            context,
                            sharedPref, sharedPref.getString("OT_ACTIVE_PROFILE_ID", "")
                        )
                    } else {
                        sharedPref
                    }

                // A non-null reason means the offline logo from the configuration is shown
                val logoLoadReason: String? = run {
                    // Decides where the logo comes from. With OTT_LOAD_OFFLINE_DATA set, the
                    // configured offline logo is used if there is one. Otherwise the network URL
                    // is loaded, unless offline data has been set (OTT_OFFLINE_DATA_SET_FLAG) and
                    // there is no connection. In that case the configured logo is used if present;
                    // if not, nothing is loaded and the view keeps its inflated image.
                    if (!sdkPrefs.getBoolean("OTT_LOAD_OFFLINE_DATA", false)) {
                        // The same preference file and profile choice are resolved again here to
                        // read the offline data flag.
                        val offlineContext = requireContext()
                        val offlineSharedPref = offlineContext.getSharedPreferences(
                            "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                            Context.MODE_PRIVATE
                        )
                        val offlinePrefs: SharedPreferences =
                            if (MultiProfileUtils.isMultiProfileEnabled(DefaultUserPreferences.get(offlineContext), false)) {
                                ProfileSharedPreferences(
                                    offlineContext,
                                    offlineSharedPref, offlineSharedPref.getString("OT_ACTIVE_PROFILE_ID", "")
                                )
                            } else {
                                offlineSharedPref
                            }
                        if (offlinePrefs.getBoolean("OTT_OFFLINE_DATA_SET_FLAG", false)) {
                            val activeNetworkInfo: NetworkInfo? =
                                (requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                            // Connected means an active network that is connected or connecting;
                            // having no active network counts as disconnected.
                            val isConnected: Boolean =
                                activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
                            OtLogHelper.logBoolean("isConnected = ", Log.INFO, isConnected, "NWUtils")
                            if (!isConnected) {
                                return@run if (otConfiguration?.pcLogo != null) "Loading offline set logo for PC." else null
                            }
                        }
                        // Load logo from network
                        val url = logoDetails.logoUrl
                        // Stays null when the logo URL is malformed. The error is then logged, and
                        // ImageLoader2 still receives the original URL.
                        var proxyLogoUrl: String? = null
                        try {
                            proxyLogoUrl =
                                OTCustomConfigurator.getProxyDomainURLString(
                                    OTProxyType.PCLogo(URL(url))
                                )
                        } catch (e: MalformedURLException) {
                            OTLogger.log(
                                Log.ERROR, "OTCMPPC",
                                "Error while fetching PC Logo using proxy" + e.message
                            )
                        }
                        // ImageLoader2 gets the ic_ot drawable, the target view, the proxy URL and
                        // the original URL. The branch then returns null, so no offline logo is
                        // applied on top.
                        ImageLoader2.loadImage(
                            R.drawable.ic_ot, pcLogo!!, proxyLogoUrl,
                            url, "Preference Center"
                        )
                        return@run null
                    }
                    // Offline data is to be loaded: the reason is non-null only when a configured
                    // pcLogo exists.
                    if (otConfiguration?.pcLogo == null) null else "Loading offline logo for PC."
                }
                // A non-null reason is produced only when otConfiguration.pcLogo is non-null,
                // which is why otConfiguration can be dereferenced with !! here.
                if (logoLoadReason != null) {
                    OTLogger.log(Log.DEBUG, "OTCMPPC", logoLoadReason)
                    pcLogo!!.setImageDrawable(otConfiguration!!.pcLogo)
                }
            }

            // Each consent button is styled before any reordering, so its properties travel with
            // the view when it moves between layouts.
            applyButtonProperty(allowAllButton!!, pcUiData.acceptAllButtonProperty)
            applyButtonProperty(rejectAllButton!!, pcUiData.rejectAllButtonProperty)
            applyButtonProperty(confirmChoicesButton!!, pcUiData.confirmMyChoiceProperty)


            // Checking if admin has configured any custom layout from admin
            val resArr = mutableListOf(
                pcUiData.acceptAllButtonProperty.order,
                pcUiData.rejectAllButtonProperty.order,
                pcUiData.confirmMyChoiceProperty.order
            )
            val allowAllBtnOrder = resArr[0]
            val rejectAllBtnOrder = resArr[1]
            val confirmBtnOrder = resArr[2]

            // When all three orders are 0, the arrangement from the inflated layout is kept. Any
            // non-zero order rebuilds both button layouts from the sorted list.
            if (allowAllBtnOrder == 0 && rejectAllBtnOrder == 0 && confirmBtnOrder == 0) {
                OTLogger.log(
                    Log.DEBUG,
                    "OTCMPPC",
                    "Reordering PC buttons not required"
                )
            } else {
                try {
                    // If button order is set then use following calculated layout
                    OTLogger.log(
                        Log.DEBUG,
                        "OTCMPPC",
                        "Reordering PC buttons as per admin configuration"
                    )
                    // Pairs of button order and button, sorted by order. The sort is stable, so
                    // buttons with the same order keep this sequence and none is dropped.
                    val buttonOrderMap = listOf(
                        allowAllBtnOrder to allowAllButton,
                        rejectAllBtnOrder to rejectAllButton,
                        confirmBtnOrder to confirmChoicesButton
                    )

                    val sortedButtonMap = buttonOrderMap.sortedBy { it.first }
                    // Both layouts are emptied before buttons are added, since adding a view that
                    // still has a parent throws IllegalStateException. This also removes any other
                    // children these layouts held.
                    allowAllLayout!!.removeAllViews() //resetting prev layout
                    footerLayout!!.removeAllViews() //resetting prev layout


                    for (btnOrder in sortedButtonMap) {
                        //setting button on respective position
                        val order = btnOrder.first
                        val button = btnOrder.second
                        // An order below 10 puts the button in the top layout, and 10 or more puts
                        // it in the footer. For example, orders 1, 2 and 11 give accept-all and
                        // then reject-all at the top, with confirm in the footer. The list is in
                        // ascending order, so this also sets the order within each layout.
                        if (order < 10) {
                            allowAllLayout!!.addView(button)
                        } else {
                            footerLayout!!.addView(button)
                        }
                    }
                    // The footer is hidden when no order is 10 or more. INVISIBLE keeps its space,
                    // so elevation, background and padding are cleared so that the space draws as
                    // empty.
                    if (allowAllBtnOrder < 10 && rejectAllBtnOrder < 10 && confirmBtnOrder < 10) {
                        footerLayout!!.visibility = View.INVISIBLE
                        footerLayout!!.elevation = 0f
                        footerLayout!!.setBackgroundColor(Color.TRANSPARENT)
                        footerLayout!!.setPaddingRelative(0, 0, 0, 0)
                    }
                } catch (e: Exception) {
                    // On any failure, both layouts are rebuilt in the fixed default arrangement:
                    // accept-all and reject-all on top, confirm in the footer. The footer is made
                    // visible again even if the block above had hidden it.
                    OTLogger.log(
                        Log.ERROR,
                        "OTCMPPC",
                        "Reordering PC buttons failed, falling back to default:$e"
                    )
                    allowAllLayout!!.removeAllViews() // resetting prev layout
                    footerLayout!!.removeAllViews()  // resetting prev layout

                    // Apply default layout from following
                    allowAllLayout!!.addView(allowAllButton)
                    allowAllLayout!!.addView(rejectAllButton)
                    footerLayout!!.addView(confirmChoicesButton)

                    // Display footer as well
                    footerLayout!!.visibility = View.VISIBLE
                }
            }
            // Close Properties
            with(pcUiData.closeButtonProperty) {
                // Assign as per json configuration
                closeImage!!.visibility = closeIconProperty.visibility
                closeImage!!.contentDescription = closeIconProperty.contentDescription
                closeButton!!.visibility = buttonProperty.visibility
                // Only one close control is styled, chosen in this order. A visible icon is
                // tinted; otherwise showAsLink shows the close text as a link; otherwise a visible
                // close button gets the same text, size, font and style steps as
                // applyButtonProperty. When the parser saw showText false, the icon is VISIBLE and
                // the button GONE, so the first branch applies.
                if (closeIconProperty.visibility == View.VISIBLE) { // Apply close icon color
                    closeImage!!.drawable.setTint(Color.parseColor(closeIconProperty.iconColor))
                } else if (showAsLink) {
                    // closeText is made visible only in this branch. It takes its text and color
                    // from the close button property and is underlined by the same rule as the
                    // cookie policy link.
                    with(closeText!!) {
                        visibility = View.VISIBLE
                        setText(buttonProperty.text)
                        setTextColor(Color.parseColor(buttonProperty.textColor))
                        val linkState = linkUnderline
                        if (linkState == null || linkState.showLinkUnderline)
                            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    }
                } else if (buttonProperty.visibility == View.VISIBLE) {
                    with(closeButton!!) { // Setup Close Button properties
                        visibility = buttonProperty.visibility
                        // set consent button properties.
                        text = buttonProperty.text
                        if (!(buttonProperty.textColor).isNullOrEmpty()) {
                            setTextColor(Color.parseColor(buttonProperty.textColor))
                        }

                        // Apply text properties
                        if (!(CommonUtils.isNullOrEmpty(buttonProperty.fontProperty.fontSize))
                        ) setTextSize(
                            buttonProperty.fontProperty.fontSize?.toFloat() ?: 16f
                        )
                        uiUtils!!.applyButtonFont(this, buttonProperty.fontProperty, otConfiguration)

                        // Apply button common properties
                        uiUtils!!.applyButtonStyle(
                            requireContext(),
                            this,
                            buttonProperty,
                            buttonProperty.backgroundColor,
                            buttonProperty.borderColor
                        )
                    }
                }

                // The divider under the title is hidden only when no close control is configured:
                // not a link, the close property itself GONE and its button GONE. For example, a
                // payload whose buttons object has no closeButton sets all of these to GONE, so
                // the divider is hidden.
                titleDivider!!.visibility = if (
                    !showAsLink && this.visibility == View.GONE
                    && buttonProperty.visibility == View.GONE
                ) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

            }

            // set adapter
            val adapterContext = requireContext()
            // The adapter needs the SDK, so this !! requires onCreate to have created it.
            val sdkInstance = sdk!!
            val groupsContext = requireContext()
            // CMP preferences, wrapped per profile when ActiveProfileHelper reports multi-profile
            // mode. The consent map, the legitimate-interest map and the group list are read from
            // them.
            val cmpSharedPref = groupsContext.getSharedPreferences(
                "com.lansano.otpublishers.headless.preference" + "CMP_Prefs",
                Context.MODE_PRIVATE
            )
            val groupPrefs: SharedPreferences =
                if (ActiveProfileHelper.isMultiProfileEnabled(groupsContext)) {
                    ProfileSharedPreferences(
                        groupsContext, cmpSharedPref,
                        cmpSharedPref.getString("OT_ACTIVE_PROFILE_ID", "")
                    )
                } else {
                    cmpSharedPref
                }
            // stored status maps are parsed to validate them
            val consentStatusString = groupPrefs.getString("OT_CMP_CONSENT_STATUS_MAP", null)
            val legIntStatusString = groupPrefs.getString("OT_CMP_LI_STATUS_MAP", null)
            // A malformed map makes the JSONObject constructor throw JSONException. Nothing
            // catches it here, so applyUiConfig ends before the adapter is attached.
            if (!consentStatusString.isNullOrEmpty()) {
                JSONObject(consentStatusString)
            }
            if (!legIntStatusString.isNullOrEmpty()) {
                JSONObject(legIntStatusString)
            }
            // A missing or empty group string gives an empty array, so the adapter starts with no
            // rows rather than failing.
            val pcGroupsString = groupPrefs.getString("OT_CMP_PC_GROUPS", "")
            val allPCGroupsArr =
                if (!pcGroupsString.isNullOrEmpty()) JSONArray(pcGroupsString) else JSONArray()
            // The fragment itself is passed as the callback object; it implements
            // PreferenceCenterListener and ConsentChangeListener.
            val adapter = PreferenceGroupAdapter(
                adapterContext, sdkInstance,
                eventTracker,
                this,
                otConfiguration,
                allPCGroupsArr,
                pcDataObj
            )
            // defaultJson is assigned on PreferenceGroupAdapter itself, not on this instance, so
            // it holds the latest payload for every adapter. It is set before the adapter is
            // attached to the list.
            PreferenceGroupAdapter.defaultJson = pcData
            preferencesList!!.adapter = adapter
            // set Bottom Sheet section dividers
            val bottomSheetDivider = pcDataConfig?.lineBreakColor
            LogHelper.logValue(
                Log.DEBUG,
                "setSectionDividerColor PC: ",
                bottomSheetDivider,
                "OT_Automation"
            )

            // All seven section dividers share the configured line break color. A null color is
            // passed on to setDividerColor unchanged.
            MobileDataUtils.setDividerColor(bottomSheetDivider, sdkSectionDivider!!)
            MobileDataUtils.setDividerColor(bottomSheetDivider, allowAllTopDivider!!)
            MobileDataUtils.setDividerColor(bottomSheetDivider, vendorSdkHeaderLineBreak!!)
            MobileDataUtils.setDividerColor(bottomSheetDivider, vendorListLineBreak!!)
            MobileDataUtils.setDividerColor(bottomSheetDivider, preferencesHeaderDivider!!)
            MobileDataUtils.setDividerColor(bottomSheetDivider, preferencesListDivider!!)
            MobileDataUtils.setDividerColor(bottomSheetDivider, dsIdDivider!!)

            // Check if divider view to be shown
            if (pcDataConfig!!.showDividerBar) {
                // Only these four dividers get the extra divider style. The vendor list line
                // break, the vendor header line break and the list divider keep just the color.
                uiUtils!!.applyDividerStyle(dsIdDivider!!)
                uiUtils!!.applyDividerStyle(sdkSectionDivider!!)
                uiUtils!!.applyDividerStyle(allowAllTopDivider!!)
                uiUtils!!.applyDividerStyle(preferencesHeaderDivider!!)
            }

            // If SDK list fragment not enabled gone the view
            if (viewAllVendors!!.visibility != View.VISIBLE) {
                // When the vendor list link is not shown, the line break after it goes too.
                vendorListLineBreak!!.visibility = View.GONE
            }

            if (vendorSdkSectionHeader!!.visibility == View.GONE) {
                vendorSdkHeaderLineBreak!!.visibility = View.GONE
            }

            // With the SDK link GONE, its line break goes as well. If the vendor link is not
            // visible either, the whole vendor and SDK section is hidden: its header, the header
            // line break and the divider above the preferences header. For example, sdkListShow
            // false and no vendorsListLabel in the payload make both links GONE, which hides the
            // section.
            if (viewAllSdks!!.visibility == View.GONE) {
                vendorListLineBreak!!.visibility = View.GONE
                if (viewAllVendors!!.visibility != View.VISIBLE) {
                    vendorSdkSectionHeader!!.visibility = View.GONE
                    vendorSdkHeaderLineBreak!!.visibility = View.GONE
                    preferencesHeaderDivider!!.visibility = View.GONE
                }
            }
            val context = requireContext()

            val preferenceDisplayState =
                context.getSharedPreferences(
                    "com.lansano.otpublishers.headless.preferenceCMP_Prefs",
                    Context.MODE_PRIVATE
                )
            // The group list is read again, this time with the profile wrapper chosen by
            // MultiProfileUtils over the default-user preferences instead of by
            // ActiveProfileHelper.
            val sdkPrefs: SharedPreferences =
                if (MultiProfileUtils.isMultiProfileEnabled(DefaultUserPreferences.get(context), false)) {
                    ProfileSharedPreferences(
                        context, preferenceDisplayState,
                        preferenceDisplayState.getString("OT_ACTIVE_PROFILE_ID", "")
                    )
                } else {
                    preferenceDisplayState
                }

            // stored status maps are parsed to validate them
            val storedConsentStatus = sdkPrefs.getString("OT_CMP_CONSENT_STATUS_MAP", null)
            val storedLegIntStatus = sdkPrefs.getString("OT_CMP_LI_STATUS_MAP", null)
            // As above, a malformed stored map throws JSONException and stops the render here.
            if (!storedConsentStatus.isNullOrEmpty()) {
                JSONObject(storedConsentStatus)
            }
            if (!storedLegIntStatus.isNullOrEmpty()) {
                JSONObject(storedLegIntStatus)
            }

            // hide the SDK list link if no groups are stored
            val storedPcGroups = sdkPrefs.getString("OT_CMP_PC_GROUPS", "")
            val storedPcGroupsArr =
                if (!storedPcGroups.isNullOrEmpty()) JSONArray(storedPcGroups) else JSONArray()
            // No stored groups hides the SDK list link. This runs after the section visibility
            // checks above, so those checks saw the link's configured visibility.
            if (storedPcGroupsArr.length() == 0) {
                viewAllSdks!!.visibility = View.GONE
            }
            // The powered-by logo is set from the configuration and the merged UI property.
            SummaryTextStyler.setPoweredByLogo(
                poweredByLogo!!,
                otConfiguration,
                pcDataConfig!!
            )

            // Setup DS Id texts
            // Check if DS Id details are enabled from config
            if (pcUiData.showDsIdDetails.equals("true", ignoreCase = true)) {
                // The DS Id rows render only when showDsIdDetails is the string "true" in any
                // letter case; the parser sets that value when the payload has dsIdDetails.
                // Otherwise the DS Id views, the copy icon and the divider are hidden.
                applyDsIdText(pcUiData, dsIdTitle!!)
                applyDsIdText(pcUiData, dsIdDescription!!)
                applyDsIdText(pcUiData, dsId!!)
            } else {
                dsIdTitle!!.visibility = View.GONE
                dsId!!.visibility = View.GONE
                dsIdDescription!!.visibility = View.GONE
                copyIcon!!.visibility = View.GONE
                dsIdDivider!!.visibility = View.GONE
            }

            // Assign PC timestamp
            applyDsIdText(pcUiData, timeStampTitle!!)
            // The timestamp rows are applied whatever the DS Id flag says. Without dsIdDetails,
            // the parser made their properties GONE, so applyTextProperty hides them.
            applyDsIdText(pcUiData, timeStamp!!)
        }
    }


    /**
     * Bottom sheet click events are handled here.
     *
     * @param view which contains the child view.
     */
    override fun onClick(view: View) {
        // Each consent button saves consent with a label that names its source. It then sends its
        // own event (8 for allow all, 10 for confirm, 9 for reject all), followed by event 17 with
        // the same label. Finally it dismisses with action 1 and no close event.
        if (view.id == R.id.btn_allow_all) {
            // User has accepted the consent
            sdk!!.saveConsent("Preference Center - Allow All")
            uiUtils!!.sendEvent(ConsentEvent(8), eventTracker)
            val event = ConsentEvent(17)
            event.message = "Preference Center - Allow All"
            uiUtils!!.sendEvent(event, eventTracker)
            dismissWithResult(1, false)
        } else if (view.id == R.id.btn_confirm_choices) {
            sdk!!.saveConsent("Preference Center - Confirm")
            uiUtils!!.sendEvent(ConsentEvent(10), eventTracker)
            val event = ConsentEvent(17)
            event.message = "Preference Center - Confirm"
            uiUtils!!.sendEvent(event, eventTracker)
            dismissWithResult(1, false)
        } else if (view.id == R.id.btn_reject_PC) {
            sdk!!.saveConsent("Preference Center - Reject All")
            uiUtils!!.sendEvent(ConsentEvent(9), eventTracker)
            val event = ConsentEvent(17)
            event.message = "Preference Center - Reject All"
            uiUtils!!.sendEvent(event, eventTracker)
            dismissWithResult(1, false)
        } else if (view.id == R.id.close_pc || view.id == R.id.close_pc_text || view.id == R.id.close_pc_button) { // reset previously set consent in the storage.
            // Any of the three close controls calls resetUpdatedConsent on the SDK, sends event 6,
            // and dismisses with action 2 and logClose true.
            sdk!!.resetUpdatedConsent()
            uiUtils!!.sendEvent(ConsentEvent(6), eventTracker)
            dismissWithResult(2, true)
        } else if (view.id == R.id.cookie_policy_link) CommonUtils.openUrl(
            requireContext(),
            pcDataConfig!!.policyLinkProperty.url
        )
        else if (view.id == R.id.view_all_sdks) sdkListFragment!!.show(
            requireActivity().supportFragmentManager,
            "OT_SDK_LIST"
        )
        else if (view.id == R.id.text_copy) {
            // The copy icon puts the text shown in dsId, which is set from the SDK's active
            // profile, on the clipboard under the label copiedText. It then shows the configured
            // toast text.
            val context = requireContext()
            val dsIdTxt = dsId!!.text
            val config = pcDataConfig!!
            val clipboardMgr =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("copiedText", dsIdTxt.toString())
            clipboardMgr.setPrimaryClip(clipData)
            Toast.makeText(context, config.dsIdCopiedToastText, Toast.LENGTH_SHORT).show()

        }
    }

    /**
     * Binds the layout and, if the stored data is valid, parses and renders it. The inflated
     * layout is returned in both cases; with invalid data the views stay as inflated and
     * pcDataConfig stays null.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        fragmentContext = context
        val cmpFragment = CmpFragment.newInstance(eventTracker, otConfiguration)
        sdk?.let { cmpFragment.sdk = it }
// Initialize SdkListFragment and pass list arguments
        val args = bundleOf("FRAGMENT_TAG" to "OT_SDK_LIST")

        // The SDK list fragment is built up front with its tag, the configuration, this fragment
        // as parent and the SDK, so a click on view_all_sdks can show it directly.
        val fragment = SdkListFragment()
        fragment.arguments = args
        fragment.otConfiguration = otConfiguration
        sdkListFragment = fragment
        fragment.parent = this
        sdk?.let { fragment.sdk = it }

        // UIHelper is created here; from this point on, the style helpers and click handlers can
        // use uiUtils.
        uiUtils = UIHelper()
        val layout = uiUtils!!.getOTView(
            requireContext(),
            inflater,
            container,
            R.layout.fragment_ot_pc
        )
        preferencesList = layout.findViewById(R.id.preferences_list)
        // The list has a fixed size and nested scrolling turned off. Its items are laid out
        // vertically by a LinearLayoutManager on the activity.
        preferencesList!!.setHasFixedSize(true)
        preferencesList!!.layoutManager = LinearLayoutManager(activity)
        preferencesList!!.isNestedScrollingEnabled = false
        pcLayout = layout.findViewById(R.id.pc_layout)
        footerLayout = layout.findViewById(R.id.footer_layout)
        allowAllLayout = layout.findViewById(R.id.allow_all_layout)
        mainText = layout.findViewById(R.id.main_text)
        preferencesHeader = layout.findViewById(R.id.preferences_header)
        confirmChoicesButton = layout.findViewById(R.id.btn_confirm_choices)
        mainInfoText = layout.findViewById(R.id.main_info_text)
        closeImage = layout.findViewById(R.id.close_pc)
        closeText = layout.findViewById(R.id.close_pc_text)
        closeButton = layout.findViewById(R.id.close_pc_button)
        vendorSdkSectionHeader = layout.findViewById(R.id.ot_pc_vendor_sdk_list_section_header)
        viewAllSdks = layout.findViewById(R.id.view_all_sdks)
        vendorSdkHeaderLineBreak =
            layout.findViewById(R.id.ot_pc_vendor_sdk_list_header_line_break)
        vendorListLineBreak = layout.findViewById(R.id.ot_pc_vendor_list_line_break)
        viewAllVendors = layout.findViewById(R.id.view_all_vendors)
        rejectAllButton = layout.findViewById(R.id.btn_reject_PC)
        allowAllButton = layout.findViewById(R.id.btn_allow_all)
        cookiePolicyLink = layout.findViewById(R.id.cookie_policy_link)
        pcLogo = layout.findViewById(R.id.pc_logo)
        copyIcon = layout.findViewById(R.id.text_copy)
        sdkSectionDivider = layout.findViewById(R.id.ot_pc_vendor_sdk_list_section_divider)
        dsIdDivider = layout.findViewById(R.id.dsId_divider)
        allowAllTopDivider = layout.findViewById(R.id.ot_pc_allow_all_layout_top_divider)
        preferencesHeaderDivider =
            layout.findViewById(R.id.ot_pc_preferences_header_top_divider)
        preferencesListDivider = layout.findViewById(R.id.ot_pc_preferences_list_top_divider)
        titleDivider = layout.findViewById(R.id.pc_title_divider)
        dsIdTitle = layout.findViewById(R.id.dsid_title)
        dsId = layout.findViewById(R.id.dsid)
        timeStamp = layout.findViewById(R.id.time_stamp)
        timeStampTitle = layout.findViewById(R.id.time_stamp_title)
        dsIdDescription = layout.findViewById(R.id.dsid_description)
        poweredByLogo = layout.findViewById(R.id.view_powered_by_logo)


        // The footer is adjusted before any data is applied; applyUiConfig may later move buttons
        // into or out of it.
        uiUtils!!.adjustFooterLayout(requireContext(), footerLayout!!)
        // Every clickable view routes to onClick, which dispatches on the view id.
        allowAllButton!!.setOnClickListener(this)
        closeImage!!.setOnClickListener(this)
        closeText!!.setOnClickListener(this)
        closeButton!!.setOnClickListener(this)
        confirmChoicesButton!!.setOnClickListener(this)
        rejectAllButton!!.setOnClickListener(this)
        cookiePolicyLink!!.setOnClickListener(this)
        viewAllVendors!!.setOnClickListener(this)
        viewAllSdks!!.setOnClickListener(this)
        copyIcon!!.setOnClickListener(this)


        // Parsing and rendering happen only when MobileDataUtils accepts the stored OT_PC data.
        if (MobileDataUtils.isValidData(fragmentContext, "OT_PC")) {

            // Add TAG for identifying logs
            MobileDataUtils.setLogTag("OTCMPPC", fragmentContext, layout)

            // uiMode is resolved before parsing because every light or dark color choice below
            // depends on it.
            uiMode = uiUtils!!.getUIMode(
                requireContext(), otConfiguration
            )

            val context = requireContext()
            // Mode 0 is Context.MODE_PRIVATE; this is the same CMP_Prefs file that applyUiConfig
            // reads.
            val sharedPref: SharedPreferences =
                context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceCMP_Prefs", 0)

            val sdkPrefs: SharedPreferences =
                if (MultiProfileUtils.isMultiProfileEnabled(DefaultUserPreferences.get(context), false)) {
                    ProfileSharedPreferences(
                        context,
                        sharedPref, sharedPref.getString("OT_ACTIVE_PROFILE_ID", "")
                    )
                } else {
                    sharedPref
                }
            // Get pc data obj
            val pcPayload = sdkPrefs.getString("OT_CMP_PC_DATA", "")
            // The stored payload string becomes pcData; the !! requires a non-null result.
            val pcPayloadObj: JSONObject? = if (pcPayload != null) JSONObject(pcPayload) else null
            pcData = pcPayloadObj!!
            // The loader supplies the default UI property, the details state and the merger used
            // below.
            val dataLoader = PreferenceCenterDataLoader(
                requireContext()
            )
            pcDataProvider = dataLoader

            // Parse the PC UI data from the stored payload
            val pcResponseData = pcData
            val defaultPcUIProperty = dataLoader.uiConfig.defaultPcUIProperty
            // The parser resolves colors for the current uiMode and fills the text, button and
            // link properties from the JSON sections.
            val parser = PCUIDataParser(fragmentContext, uiMode)
            val parsedProperty = PCUIProperty()
            var general = JSONObject()
            // With an empty payload nothing is parsed, parsedProperty keeps its initial values and
            // general stays an empty object, so the general reads further down return their opt
            // defaults.
            if (pcResponseData.length() > 0) {
                // Every non-empty payload must contain pcUIData, because getJSONObject throws
                // JSONException otherwise.
                val pcUIData = pcResponseData.getJSONObject("pcUIData")
                // Everything up to the logo depends on general; the logo, buttons and links are
                // parsed whether or not general exists.
                if (pcUIData.has("general")) {
                    general = pcUIData.getJSONObject("general")
                    if (general.has("backButton")) {
                        val backBtnData = general.getJSONObject("backButton")
                        parser.parseBackButton(backBtnData)
                    }
                    // colorResolver returns the light or the dark value for the current uiMode.
                    parsedProperty.backgroundColor = parser.colorResolver.getColor(
                        uiMode,
                        general.optString("backgroundColor"),
                        general.optString("backgroundColorDark")
                    )
                    parsedProperty.toggleActiveColor = parser.colorResolver.getColor(
                        uiMode,
                        general.optString("toggleActiveColor"),
                        general.optString("toggleActiveColorDark")
                    )
                    parsedProperty.toggleInactiveColor = parser.colorResolver.getColor(
                        uiMode,
                        general.optString("toggleInactiveColor"),
                        general.optString("toggleInactiveColorDark")
                    )
                    // The line break color is set, and showLineBreakColor marked "true", only when
                    // a non-empty lineBreakColor exists.
                    if (general.has("lineBreakColor") && !general.optString("lineBreakColor").isNullOrEmpty()) {
                        parsedProperty.showLineBreakColor = "true"
                        parsedProperty.lineBreakColor = parser.colorResolver.getColor(
                            uiMode,
                            general.optString("lineBreakColor"),
                            general.optString("lineBreakColorDark")
                        )
                    }
                    parsedProperty.consentText = general.optString("consentText")
                    // Stored as the string form of the boolean, so a missing key gives "false".
                    parsedProperty.sdkLevelOptOutShow = general.optBoolean("sdkLevelOptOutShow").toString()
                    parsedProperty.useRTL = general.optBoolean("useRTL")
                    parsedProperty.regionAriaLabel = general.optString("regionAriaLabel")
                    // The manage-services header needs a non-empty label and sdkListShow true.
                    // getBoolean is reached only when the label is present, and it then throws
                    // JSONException if sdkListShow is missing.
                    val showManageServicesLabel = general.has("sdkListManageServicesLabel") &&
                        !general.optString("sdkListManageServicesLabel").isNullOrEmpty() &&
                        general.getBoolean("sdkListShow")
                    // purposeTree.styling.headerTitle is required whenever general exists. It
                    // styles the purpose title and the DS Id and timestamp titles, and it styles
                    // the two list links until itemTitle overrides them.
                    val styling = pcUIData.getJSONObject("purposeTree").getJSONObject("styling")
                    val headerTitleData = styling.getJSONObject("headerTitle")
                    if (showManageServicesLabel) {
                        val manageServicesText = TextProperty()
                        manageServicesText.text = general.optString("sdkListManageServicesLabel")
                        parser.applyTextStyle(manageServicesText, headerTitleData)
                        manageServicesText.showText = "true"
                        parsedProperty.vendorSdkTitleTextProperty = manageServicesText
                    }
                    val purposeTitleText = TextProperty()
                    parser.applyTextStyle(purposeTitleText, headerTitleData)
                    purposeTitleText.text = headerTitleData.getString("text")
                    parsedProperty.purposeTitleTextProperty = purposeTitleText
                    parsedProperty.dsIdTitleTextProperty = parser.parseTextProperty(headerTitleData)
                    parsedProperty.timeStampTitleTextProperty = parser.parseTextProperty(headerTitleData)
                    // The vendor list link shows only with a non-empty vendorsListLabel and is
                    // GONE otherwise; the SDK link likewise needs sdkListShow true. When styling
                    // has itemTitle, both are built again below with itemTitle styling and replace
                    // these.
                    val vendorListText = TextProperty()
                    if (general.has("vendorsListLabel") && !general.optString("vendorsListLabel").isNullOrEmpty()) {
                        parser.applyTextStyle(vendorListText, headerTitleData)
                        vendorListText.text = general.optString("vendorsListLabel")
                    } else {
                        vendorListText.visibility = View.GONE
                    }
                    parsedProperty.vendorListLinkProperty.linkTextProperty = vendorListText
                    val sdkListText = TextProperty()
                    if (general.has("sdkListShow") && general.optBoolean("sdkListShow")) {
                        parser.applyTextStyle(sdkListText, headerTitleData)
                        sdkListText.text = general.optString("sdkListLabel")
                    } else {
                        sdkListText.visibility = View.GONE
                    }
                    parsedProperty.sdkListLinkProperty.linkTextProperty = sdkListText
                    parsedProperty.showOTLogo = general.optBoolean("showOTLogo")
                    if (styling.has("alwaysActiveLabel")) {
                        parsedProperty.alwaysActiveTextProperty = parser.parseAlwaysActiveLabel(styling)
                    }
                    // With itemTitle present, both link properties are rebuilt under the same
                    // visibility rules but with itemTitle styling. The item title's text color
                    // becomes the link color, and it must be non-null because of the !!.
                    if (styling.has("itemTitle")) {
                        val itemTitleData = styling.getJSONObject("itemTitle")
                        val itemTitleProperty = parser.parseTextProperty(itemTitleData)
                        parsedProperty.itemTitleTextProperty = itemTitleProperty
                        parsedProperty.linkTextColor = itemTitleProperty.textColor!!
                        val itemVendorListText = TextProperty()
                        if (general.has("vendorsListLabel") && !general.optString("vendorsListLabel").isNullOrEmpty()) {
                            parser.applyTextStyle(itemVendorListText, itemTitleData)
                            itemVendorListText.text = general.optString("vendorsListLabel")
                        } else {
                            itemVendorListText.visibility = View.GONE
                        }
                        parsedProperty.vendorListLinkProperty.linkTextProperty = itemVendorListText
                        val itemSdkListText = TextProperty()
                        if (general.has("sdkListShow") && general.optBoolean("sdkListShow")) {
                            parser.applyTextStyle(itemSdkListText, itemTitleData)
                            itemSdkListText.text = general.optString("sdkListLabel")
                        } else {
                            itemSdkListText.visibility = View.GONE
                        }
                        parsedProperty.sdkListLinkProperty.linkTextProperty = itemSdkListText
                    }
                    // The DS Id description starts from the summary description's style and gets
                    // its own text from dsIdDetails below.
                    if (pcUIData.has("summary")) {
                        val summaryData = pcUIData.getJSONObject("summary")
                        parsedProperty.summaryTitleTextProperty = parser.parseSummaryText("title", summaryData)
                        parsedProperty.summaryTitleDescriptionTextProperty = parser.parseSummaryText("description", summaryData)
                        parsedProperty.dsIdDescriptionTextProperty = parser.parseSummaryText("description", summaryData)
                    }
                    // dsIdDetails switches on the DS Id section. The DS Id, timestamp and
                    // not-yet-consented values take the item title styling. The titles,
                    // description, divider flag and copy button label come from its keys.
                    if (pcUIData.has("dsIdDetails")) {
                        parsedProperty.showDsIdDetails = "true"
                        val dsIdDetails = pcUIData.getJSONObject("dsIdDetails")
                        val itemTitleText = parsedProperty.itemTitleTextProperty
                        parsedProperty.dsIdTextProperty = itemTitleText
                        parsedProperty.timeStampTextProperty = itemTitleText
                        parsedProperty.notYetConsentedTextProperty = itemTitleText
                        parsedProperty.dsIdTitleTextProperty.text = dsIdDetails.optString("titleText")
                        parsedProperty.timeStampTitleTextProperty.text = dsIdDetails.optString("timestampTitleText")
                        parsedProperty.showDividerBar = dsIdDetails.optBoolean("showDividerBar")
                        parsedProperty.notYetConsentedTextProperty.text = dsIdDetails.optString("notYetConsentedText")
                        parsedProperty.dsIdDescriptionTextProperty.text = dsIdDetails.optString("descriptionText")
                        parsedProperty.copyButtonProperty.voiceOverLabel = dsIdDetails.optString("copyButtonVoiceOverLabel")

                        // Timestamp of the last given consent, if any
                        val userSharedPref = fragmentContext!!.getSharedPreferences(
                            "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                            0
                        )
                        val userPrefs: SharedPreferences =
                            if (MultiProfileUtils.isMultiProfileEnabled(
                                    fragmentContext!!.getSharedPreferences(
                                        "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER",
                                        0
                                    ), false
                                )
                            ) {
                                ProfileSharedPreferences(
                                    fragmentContext,
                                    userSharedPref, userSharedPref.getString("OT_ACTIVE_PROFILE_ID", "")
                                )
                            } else {
                                userSharedPref
                            }
                        // Stored as a millisecond string that defaults to "0". Zero, null or empty
                        // shows notYetConsentedText, while a non-numeric value makes toLong throw
                        // NumberFormatException.
                        val lastConsent = userPrefs.getString("OTT_LAST_GIVEN_CONSENT", "0")
                        val lastConsentTime =
                            if (CommonUtils.isNullOrEmpty(lastConsent)) 0L else lastConsent!!.toLong()
                        val consentTimeText: String
                        // For a non-zero time, the value is read again, with the profile wrapper
                        // chosen from the OT_ENABLE_MULTI_PROFILE string. It is formatted as
                        // yyyy-MM-dd HH:mm:ss in the device's default time zone and format locale.
                        if (lastConsentTime != 0L) {
                            val consentSharedPref = fragmentContext!!.getSharedPreferences(
                                "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                                0
                            )
                            val consentPrefs: SharedPreferences =
                                if (BooleanParser.isTrue(
                                        fragmentContext!!.getSharedPreferences(
                                            "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER",
                                            0
                                        ).getString("OT_ENABLE_MULTI_PROFILE", false.toString())
                                    )
                                ) {
                                    ProfileSharedPreferences(
                                        fragmentContext,
                                        consentSharedPref, consentSharedPref.getString("OT_ACTIVE_PROFILE_ID", "")
                                    )
                                } else {
                                    consentSharedPref
                                }
                            val storedConsent = consentPrefs.getString("OTT_LAST_GIVEN_CONSENT", "0")
                            val consentTime =
                                if (!CommonUtils.isNullOrEmpty(storedConsent)) storedConsent!!.toLong() else 0L
                            val zone = TimeZone.getDefault()
                            val format: DateFormat = SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss",
                                Locale.getDefault(Locale.Category.FORMAT)
                            )
                            format.timeZone = zone
                            val date = Date()
                            date.time = consentTime
                            consentTimeText = format.format(date)
                        } else {
                            consentTimeText = dsIdDetails.optString("notYetConsentedText")
                        }
                        parsedProperty.timeStampTextProperty.text = consentTimeText
                    } else {
                        // Without dsIdDetails, every DS Id and timestamp property and the copy
                        // button are set GONE, so those views are hidden at render time.
                        parsedProperty.dsIdTextProperty.visibility = View.GONE
                        parsedProperty.timeStampTextProperty.visibility = View.GONE
                        val notYetConsentedText = parsedProperty.notYetConsentedTextProperty
                        notYetConsentedText.visibility = View.GONE
                        parsedProperty.dsIdTitleTextProperty.visibility = View.GONE
                        parsedProperty.timeStampTitleTextProperty.visibility = View.GONE
                        notYetConsentedText.visibility = View.GONE
                        parsedProperty.dsIdDescriptionTextProperty.visibility = View.GONE
                        parsedProperty.copyButtonProperty.visibility = View.GONE
                    }
                }
                // A logo object turns the logo on with its url and voice-over text, each empty
                // when missing. Without one, the logo is GONE and applyUiConfig skips all logo
                // loading.
                val logoProperty = LogoProperty()
                if (pcUIData.has("logo")) {
                    logoProperty.enabled = "true"
                    logoProperty.visibility = View.VISIBLE
                    val logoData = pcUIData.getJSONObject("logo")
                    logoProperty.url = logoData.optString("url", "")
                    logoProperty.voiceOverText = logoData.optString("logoVoiceOverText", "")
                } else {
                    logoProperty.visibility = View.GONE
                }
                parsedProperty.logoProperty = logoProperty
                // The consent buttons come from acceptAll, rejectAll and savePreferencesButton.
                // For the close control, showText false gives a tinted icon with the button GONE.
                // showText true gives a text button, or a link with the button GONE when
                // showAsLink is true. A payload with no closeButton hides the whole control.
                if (pcUIData.has("buttons")) {
                    val buttonData = pcUIData.getJSONObject("buttons")
                    parsedProperty.acceptAllButtonProperty = parser.parseButtonProperty("acceptAll", buttonData)
                    parsedProperty.rejectAllButtonProperty = parser.parseButtonProperty("rejectAll", buttonData)
                    parsedProperty.confirmMyChoiceProperty = parser.parseButtonProperty("savePreferencesButton", buttonData)
                    val closeButtonProperty = CloseButtonProperty()
                    if (buttonData.has("closeButton")) {
                        val closeButtonData = buttonData.getJSONObject("closeButton")
                        val showText = closeButtonData.optBoolean("showText")
                        val showAsLink = closeButtonData.optBoolean("showAsLink")
                        if (!showText) {
                            val closeIconProperty = CloseIconProperty()
                            closeIconProperty.visibility = View.VISIBLE
                            closeButtonProperty.buttonProperty.visibility = View.GONE
                            closeIconProperty.iconColor = parser.colorResolver.getColor(
                                uiMode,
                                closeButtonData.optString("imgcolor"),
                                closeButtonData.optString("imgcolorDark")
                            )
                            closeIconProperty.voiceOverText = closeButtonData.optString("closeBtnVoiceOverText")
                            closeButtonProperty.closeIconProperty = closeIconProperty
                        } else {
                            val buttonProperty = ButtonProperty()
                            // In text mode, text, textColor and textColorDark are required, and
                            // getString throws if any is missing; color and colorDark are also
                            // required unless the close control is a link.
                            buttonProperty.buttonText = closeButtonData.getString("text")
                            buttonProperty.buttonTextColor = parser.colorResolver.getColor(
                                uiMode,
                                closeButtonData.getString("textColor"),
                                closeButtonData.getString("textColorDark")
                            )
                            buttonProperty.fontProperty.fontSize = closeButtonData.optString("fontSize")
                            if (showAsLink) {
                                closeButtonProperty.showAsLink = true
                                buttonProperty.buttonVisibility = View.GONE
                            } else {
                                buttonProperty.backgroundColor = parser.colorResolver.getColor(
                                    uiMode,
                                    closeButtonData.getString("color"),
                                    closeButtonData.getString("colorDark")
                                )
                                buttonProperty.borderRadius = closeButtonData.optString("borderRadius")
                            }
                            closeButtonProperty.buttonProperty = buttonProperty
                            closeButtonProperty.closeIconProperty.visibility = View.GONE
                        }
                    } else {
                        closeButtonProperty.visibility = View.GONE
                        closeButtonProperty.buttonProperty.visibility = View.GONE
                        closeButtonProperty.closeIconProperty.visibility = View.GONE
                    }
                    parsedProperty.closeButtonProperty = closeButtonProperty
                }
                if (pcUIData.has("links")) {
                    val linkData = pcUIData.getJSONObject("links")
                    parsedProperty.policyLinkProperty = parser.parseLinkProperty(linkData)
                }
            }
            // appConfig is read from the top level of the payload and must be present because of
            // the !! below.
            val appConfig = pcResponseData.optJSONObject("appConfig")
            // These flags come from general, which is an empty object when the payload had none,
            // so they default to false or an empty string.
            val useRTL = general.optBoolean("useRTL")
            val consentText = general.optString("consentText")
            val legitInterestText = general.optString("legitInterestText")
            val illustrationsTitleText = general.optString("illustrationsTitleText")
            val allowAllConsentText = general.optString("allowAllConsentText")
            val showOTLogo = general.optBoolean("showOTLogo")
            val sdkListLabel = general.optString("sdkListLabel")
            val sdkLevelOptOutShow = general.optBoolean("sdkLevelOptOutShow")
            val buttonBorderShow = general.optBoolean("buttonBorderShow")
            // The IAB template flag is true only for templateType IAB2V2, compared ignoring case.
            val isIabTemplate = appConfig!!.optString("templateType", "").equals("IAB2V2", ignoreCase = true)
            // PCData is built with the parsed property and then given the merged one, so the
            // adapter sees the same merged configuration that applyUiConfig renders.
            val pcDataModel = PCData(
                useRTL,
                isIabTemplate,
                consentText,
                legitInterestText,
                illustrationsTitleText,
                allowAllConsentText,
                sdkLevelOptOutShow,
                sdkListLabel,
                buttonBorderShow,
                showOTLogo,
                parsedProperty
            )
            // Merge the parsed data with the SDK UI configuration
            val mergedProperty = dataLoader.configMerger.merge(
                defaultPcUIProperty,
                parsedProperty,
                dataLoader.uiConfig.detailsState
            )
            pcDataModel.pcUIProperty = mergedProperty
            pcDataObj = pcDataModel
            // pcDataConfig must be set before applyUiConfig, which does nothing while it is null.
            pcDataConfig = mergedProperty

            // linkUnderline comes from the loader's details state, the same state passed to merge.
            linkUnderline = pcDataProvider!!.uiConfig.detailsState

            applyUiConfig()
        }

        return layout
    }

    /**
     * Reloads the stored preference groups into the adapter.
     */
    @Throws(JSONException::class)
    override fun refreshAdapter() {
        // Runs only after applyUiConfig has attached an adapter. It reloads the group list from
        // CMP preferences (per profile when ActiveProfileHelper says so) and replaces the
        // adapter's groupList. It then notifies a change for positions 0 up to the new length;
        // with 4 stored groups that is positions 0 to 3. A malformed stored string throws
        // JSONException to the caller, as the annotation declares.
        if (preferencesList!!.adapter != null) {

            // Refresh just the adapter data set
            val preferenceGroupAdapter =
                preferencesList!!.adapter as PreferenceGroupAdapter?
            val ctx = preferenceGroupAdapter!!.context
            // The adapter's own context resolves the preference file.
            val sharedPref = ctx.getSharedPreferences(
                "com.lansano.otpublishers.headless.preferenceCMP_Prefs",
                Context.MODE_PRIVATE
            )
            val sdkPrefs: SharedPreferences =
                if (ActiveProfileHelper.isMultiProfileEnabled(ctx)) {
                    ProfileSharedPreferences(
                        ctx, sharedPref,
                        sharedPref.getString("OT_ACTIVE_PROFILE_ID", "")
                    )
                } else {
                    sharedPref
                }

            // stored status maps are parsed to validate them
            val consentStatusString = sdkPrefs.getString("OT_CMP_CONSENT_STATUS_MAP", null)
            val legIntStatusString = sdkPrefs.getString("OT_CMP_LI_STATUS_MAP", null)
            if (!consentStatusString.isNullOrEmpty()) {
                JSONObject(consentStatusString)
            }
            if (!legIntStatusString.isNullOrEmpty()) {
                JSONObject(legIntStatusString)
            }

            var allPCGroupsArr = JSONArray()
            val pcGroupsString = sdkPrefs.getString("OT_CMP_PC_GROUPS", "")
            if (!pcGroupsString.isNullOrEmpty()) {
                allPCGroupsArr = JSONArray(pcGroupsString)
            }
            preferenceGroupAdapter.groupList = allPCGroupsArr
            preferenceGroupAdapter.notifyItemRangeChanged(
                0,
                allPCGroupsArr.length()
            )
        }
    }

    /**
     * @param newConfig the updated device configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // uiUtils must exist, so this relies on onCreateView having run.
        super.onConfigurationChanged(newConfig)
        //sets the Peek height for the new configuration.
        uiUtils!!.setPeekHeight(activity, bottomSheetDialog)
    }

    /**
     * To instantiate the fragment, we need to persist the object across config change.
     *
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance survives configuration changes, and onCreate is not called again for
        // it, so fields such as sdk and eventTracker are kept.
        retainInstance = true
        if (MobileDataUtils.isValidData(
                context,
                "OT_PC"
            )
        ) {

            //Setup SDK instance with init

            val context = requireContext().applicationContext
            // The SDK gets the application context rather than the fragment's context, and an
            // existing instance is kept.
            if (context != null && sdk == null) {
                sdk = OTPublishersHeadlessSDK(context)
            }
        }
        // Runs whether or not the check above passed, and dismisses the fragment when the OT_PC
        // data is invalid.
        MobileDataUtils.dismissIfDataInvalid(this, activity, "OT_PC")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Show handling is delegated to a DialogShowListener, registered before the dialog can be
        // shown.
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(DialogShowListener(this, 22))
        return dialog
    }




    override fun onDestroy() {
        super.onDestroy()
        // The tracker is released with the fragment. Events sent after this get a null tracker.
        eventTracker = null
    }


}
