/*
 * Shows one purpose group from preference-center JSON in a bottom sheet, either as a parent header
 * above a list of its children or as a single group, and writes switch changes to the sdk
 * instance. Before the view is created, the host must set pcData and pcResponseData, and should
 * set sdk, otConfiguration and navigationListener. It must also pass the group as a JSON string
 * under SUBGROUP_ARRAY. onCreateView builds a theme from pcUIData, parses the group into
 * purposeData, binds the duplicated link and switch views and calls applyStyles. applyStyles
 * styles those views, picks which copies are visible and attaches the switch listeners last.
 * onResume and the list callbacks re-read stored consent so that the switches match the sdk's
 * local values.
 */
package com.lansano.otpublishers.headless.cmp.ui.fragments

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lansano.otpublishers.headless.Internal.Helper.i0
import com.lansano.otpublishers.headless.Internal.Helper.w
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.UI.Helper.k
import com.lansano.otpublishers.headless.UI.TVUI.fragments.a2
import com.lansano.otpublishers.headless.UI.UIProperty.c0
import com.lansano.otpublishers.headless.UI.UIProperty.e0
import com.lansano.otpublishers.headless.UI.UIProperty.f
import com.lansano.otpublishers.headless.UI.UIProperty.t_2
import com.lansano.otpublishers.headless.UI.adapter.h
import com.lansano.otpublishers.headless.UI.mobiledatautils.d_2

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The fragment is its own click listener for every link view. It is also handed to the children
 * adapter and to the SDK list sheet as their callback, and answers through the overloads of a
 * below.
 */
class PurposeDetailsFragment : BottomSheetDialogFragment(), View.OnClickListener,
    com.lansano.otpublishers.headless.cmp.ui.adapters.a_2.a_3, com.lansano.otpublishers.headless.UI.a_2,
    h {

    /**
     * Parsed from the SUBGROUP_ARRAY argument. Its children array and consentToggleStatus drive
     * the layout, and it is passed whole to the adapter, so every later step reads it with !!.
     */
    var groupJson: JSONObject? = null
    /**
     * Set in onCreateView from purposeData.h and purposeData.k; reading either one before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var groupId: String
    lateinit var groupType: String

    /**
     * Child-level consent and legitimate-interest labels and switches; the parent_ fields below
     * are their copies shown above the children list in the tree layout.
     */
    var consentText: TextView? = null
    var legitIntText: TextView? = null
    var consentToggle: SwitchCompat? = null
    var legitIntToggle: SwitchCompat? = null

    /**
     * Both are copied from purposeData.c and purposeData.d again in each layout pass, so they only
     * mirror the parsed group.
     */
    var consentEnabled: Boolean = false
    var legIntEnabled: Boolean = false
    /**
     * Copy of pcData.b, taken at the start of applyStyles; it stays false until then, so it picks
     * between the IAB and non-IAB switch copies only after styling.
     */
    var isIabTemplate: Boolean = false
    /**
     * Filled from the merged theme's description text in applyStyles, before
     * updateLayoutVisibility and the single-group branch read it.
     */
    var summaryDescription: String? = null
    /**
     * Position taken from PARENT_POSITION, 0 when the key is absent, and passed unchanged to the
     * adapter.
     */
    var parentPosition: Int = 0
    /**
     * Assigned in onCreateView from pcData.m, before applyStyles reads it.
     */
    lateinit var purposeData: com.lansano.otpublishers.headless.cmp.ui.datamodels.b_2

    var recyclerView: RecyclerView? = null
    /**
     * Created only in updateLayoutVisibility, so it stays null in the single-group layout; a()
     * uses a safe call, while updateChildConsent uses !! only under purposeData.e.
     */
    var adapter: com.lansano.otpublishers.headless.cmp.ui.adapters.a_2? = null
    var otConfiguration: OTConfiguration? = null
    var backToPc: ImageView? = null
    /**
     * Must be set by the host before onCreateView. onCreateView writes its theme (l) and parsed
     * group (m) into this same object.
     */
    lateinit var pcData: com.lansano.otpublishers.headless.cmp.ui.datamodels.a_2
    /**
     * Holds itemDetailsLinks.descriptionDetails through purposeData.b; only "legal" and
     * "user_friendly" (any case) change the legal-text placement.
     */
    var legalStyle: String? = null
    /**
     * Set from purposeData.c, the same field as consentEnabled, so the legitimate-interest
     * condition checks that field twice.
     */
    var iabLegIntAllowed = false
    var fragmentContext: Context? = null
    var poweredByLogo: TextView? = null
    var groupLayout: FrameLayout? = null
    var pcDetailsMainLayout: RelativeLayout? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    var parentGroupConsentToggle: SwitchCompat? = null
    var parentGroupLiToggle: SwitchCompat? = null
    var consentToggleNonIab: SwitchCompat? = null
    var parentConsentToggleNonIab: SwitchCompat? = null
    var viewLegalText: TextView? = null
    var viewLegalTextBelow: TextView? = null
    var viewIabIllustration: TextView? = null
    var vendorsListLink: TextView? = null
    var vendorsListLinkParent: TextView? = null
    var viewLegalTextParent: TextView? = null
    var vendorsListLinkBelow: TextView? = null
    var viewLegalTextParentBelow: TextView? = null
    var parentTvConsent: TextView? = null
    var parentTvLegitInt: TextView? = null
    var sdkListLink: TextView? = null
    var sdkListLinkChild: TextView? = null
    var sdkListLinkParentBelowCombined: TextView? = null
    var sdkListLinkChildBelow: TextView? = null
    var vendorsListLinkParentBelowCombined: TextView? = null
    var viewLegalTextParentBelowCombined: TextView? = null
    var alwaysActiveTextChild: TextView? = null
    var alwaysActiveTextNonIab: TextView? = null
    var parentAlwaysActiveTextNonIab: TextView? = null
    /**
     * Holds itemDetailsLinks.position through purposeData.g. Code compares it to "top" and
     * "bottom"; null or any other value leaves the matching link views as they were.
     */
    var titlePosition: String? = null
    var parentGroupName: TextView? = null
    var subGroupName: TextView? = null
    var subGroupDesc: TextView? = null
    var parentGroupDesc: TextView? = null
    var mainSubLayout: RelativeLayout? = null
    /**
     * Built anew in each onCreateView and shown when the sdk_list_link view is clicked.
     */
    var sdkListFragment: com.lansano.otpublishers.headless.UI.fragment.i? = null
    /**
     * Must contain pcUIData, which onCreateView reads with !!.
     */
    var pcResponseData: JSONObject? = null
    /**
     * The host may inject this; onCreate creates one from the application context only when it is
     * still null.
     */
    var sdk: OTPublishersHeadlessSDK? = null
    /**
     * Merged theme that every styling step, switch color and content description reads; it is the
     * same object stored in pcData.l.
     */
    var pcTheme: t_2? = null
    var uiUtils: k? = null
    var alwaysActiveText: TextView? = null
    /**
     * Copied from purposeData.i; together with titlePosition it decides where the SDK list link
     * appears.
     */
    var hasDescription: Boolean = false
    /**
     * Starts with a fresh instance, is passed to consent events in updateParentConsent, and is
     * cleared in onDestroy.
     */
    var eventLog: com.lansano.otpublishers.headless.Internal.Event.a_2? =
        com.lansano.otpublishers.headless.Internal.Event.a_2()
    /**
     * Receives code 1 from a(Int) and code 4 from the back arrow.
     */
    var navigationListener: com.lansano.otpublishers.headless.UI.a_2? = null

    init {
        HashMap<String, Any>()
    }

    /**
     * Acts only on codes 1 and 3. Code 1 closes this sheet and forwards 1 to the host listener.
     * Code 3 hands the sdk instance again to the object returned by o_2.a_2.a, as onCreateView
     * does, and throws if sdk is null. Any other code is ignored.
     */
    override fun a(navigateTo: Int) {
        if (navigateTo == 1) {
            dismiss()
            navigationListener?.a(navigateTo)
        }
        if (navigateTo == 3) {
            com.lansano.otpublishers.headless.UI.fragment.o_2.a_2.a(eventLog, otConfiguration).g = sdk!!
        }
    }

    /**
     * The back arrow closes this sheet and reports code 4 to the listener. The SDK list link opens
     * the SDK list prepared in onCreateView.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.back_to_pc) {
            dismiss()
            navigationListener?.a(4)
        } else if (view.id == R.id.sdk_list_link) {
            // The sheet built in onCreateView is shown under the same tag it was given as
            // FRAGMENT_TAG; the !! holds once a view has been created.
            sdkListFragment!!.show(requireActivity().supportFragmentManager, "OT_SDK_LIST")
        }
    }

    /**
     * Works in a fixed order: theme from pcUIData, parsed group, merged theme, inflated and bound
     * views, and finally applyStyles. It throws when pcResponseData, its pcUIData or the
     * SUBGROUP_ARRAY argument is missing, because each is read with !!. sdk must be non-null here,
     * which onCreate arranges.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Kept for the adapter and d_2.f, both of which receive this stored value rather than
        // calling requireContext again.
        fragmentContext = requireContext()

        com.lansano.otpublishers.headless.UI.fragment.o_2.a_2.a(eventLog, otConfiguration).g = sdk!!
        // Prepares the SDK list sheet up front with the same configuration and sdk, with this
        // fragment as its f_2, so a click only has to show it.
        val bundle = bundleOf(
            "FRAGMENT_TAG" to "OT_SDK_LIST"
        )

        val listFragment = com.lansano.otpublishers.headless.UI.fragment.i()
        listFragment.arguments = bundle
        listFragment.d = otConfiguration
        sdkListFragment = listFragment
        listFragment.f_2 = this
        listFragment.c = sdk!!

        uiUtils = k()

        // A missing bundle leaves groupJson at its earlier value. A bundle without SUBGROUP_ARRAY
        // sets it to null, which makes the categoryData read below throw.
        val args = arguments
        if (args != null) {
            val subGroupArray = args.getString("SUBGROUP_ARRAY")
            parentPosition = args.getInt("PARENT_POSITION")
            groupJson = if (subGroupArray != null) JSONObject(subGroupArray) else null
        }
        // This value is the first argument of every light/dark color choice below and of the
        // parser.
        val eventOriginType = k.a(requireContext(), otConfiguration)
        Log.d("OTPCDetail", "onCreateView: $groupJson")

        val context = requireContext()
        val themeLoader = e0(context)
        com.lansano.otpublishers.headless.Internal.Preferences.g_2(context).q()

        val pcData = this.pcData
        val baseTheme = themeLoader.f()
        // Turns each JSON styling block below into a property object for the theme.
        val parser = com.lansano.otpublishers.headless.cmp.b_2(context, eventOriginType)
        val pcResponseData: JSONObject = this.pcResponseData!!
        val categoryData: JSONObject = groupJson!!

        // The theme is filled by field: a is the background, c and d the active and inactive
        // switch colors, g and h the titles, i the description, j and k_2 the switch labels, l the
        // always-active label, m, n and o the links, and p the back button.
        val theme = t_2()
        val pcUIData: JSONObject = pcResponseData.optJSONObject("pcUIData")!!

        if (pcUIData.has("general")) {
            val general: JSONObject = pcUIData.getJSONObject("general")

            if (general.has("backButton")) {
                val backBtnData: JSONObject = general.getJSONObject("backButton")

                // The back button from general is used only when purposeTree carries no buttons
                // block, since that block replaces theme.p below.
                val backBtnProp = parser.e(backBtnData)

                theme.p = backBtnProp
            }

            // optString returns an empty string for a missing key, so an absent color pair reaches
            // the choice below as two empty strings.
            val backgroundColor: String = general.optString("backgroundColor")

            val backgroundColorDark: String = general.optString("backgroundColorDark")
            // Both the light and dark strings go in with eventOriginType; applyStyles later feeds
            // the result to Color.parseColor for the main layout background.
            theme.a = com.lansano.otpublishers.headless.UI.UIProperty.g_2.a(
                eventOriginType, backgroundColor, backgroundColorDark
            )

            val toggleActiveColor: String = general.optString("toggleActiveColor")

            val toggleActiveColorDark: String = general.optString("toggleActiveColorDark")
            theme.c = com.lansano.otpublishers.headless.UI.UIProperty.g_2.a(
                eventOriginType, toggleActiveColor, toggleActiveColorDark
            )

            val toggleInactiveColor: String = general.optString("toggleInactiveColor")

            val toggleInactiveColorDark: String = general.optString("toggleInactiveColorDark")
            val s = com.lansano.otpublishers.headless.UI.UIProperty.g_2.a(
                eventOriginType, toggleInactiveColor, toggleInactiveColorDark
            )
            theme.d = s

            general.has("lineBreakColor")
        }

        // Start as empty objects so that parsing still works when purposeTree or its styling is
        // missing. storageList feeds the link texts, position and descriptionDetails below even
        // then, and each reads as an empty string.
        var storageList = JSONObject()
        var consentProperties = JSONObject()
        var linksProperties = JSONObject()

        if (pcUIData.has("purposeTree")) {
            val styling: JSONObject? = pcUIData.getJSONObject("purposeTree").optJSONObject("styling")

            if (styling != null) {
                // When styling exists, itemTitle, itemDetailsLinks and itemDescription must all be
                // present, or the !! throws a NullPointerException.
                consentProperties = styling.optJSONObject("itemTitle")!!

                storageList = styling.optJSONObject("itemDetailsLinks")!!
                linksProperties = styling.optJSONObject("itemDescription")!!
            }

            // Title and subtitle are parsed from the same itemTitle style and both get the group
            // name; only the summary title's font property is replaced by pcData.k.r.a.
            val summaryTitleProperty = parser.g(consentProperties)
            val groupName = categoryData.optString("groupName")
            summaryTitleProperty.e = groupName
            summaryTitleProperty.a = pcData.k.r.a
            theme.g = summaryTitleProperty

            val subTitleProperty = parser.g(consentProperties)
            subTitleProperty.e = groupName
            theme.h = subTitleProperty

            val descriptionProperty = parser.g(linksProperties)
            val groupDescription = categoryData.optString("groupDescription")
            val descriptionLegal = categoryData.optString("descriptionLegal")

            // Legal wording wins when present. For example, descriptionLegal "" with
            // groupDescription "Ads" sets the description to "Ads", while any non-empty
            // descriptionLegal is used instead.
            if (descriptionLegal.isNullOrEmpty()) {
                descriptionProperty.e = groupDescription
            } else {
                descriptionProperty.e = descriptionLegal
            }

            theme.i = descriptionProperty

            val buttons = pcUIData.optJSONObject("buttons")

            if (buttons != null) {

                // A buttons block without backButton throws here; with it, this back button
                // replaces the one parsed from general.
                val backButton = buttons.optJSONObject("backButton")!!

                theme.p = parser.e(backButton)
            }

            // Without purposeTree.styling, an empty object is parsed, as for the properties above.
            theme.l = parser.a(styling ?: JSONObject())

            val general = pcUIData.optJSONObject("general")

            // Both switch labels share the itemDescription style. Their text comes from
            // general.consentText and general.legitInterestText, and keeps the parsed value when
            // general is absent.
            val consentTitleProperty = parser.g(linksProperties)

            if (general != null) {
                consentTitleProperty.e = general.optString("consentText")
            }

            theme.j = consentTitleProperty

            val legitInterestTitleProperty = parser.g(linksProperties)

            if (general != null) {
                legitInterestTitleProperty.e = general.optString("legitInterestText")
            }

            theme.k_2 = legitInterestTitleProperty
        }

        if (pcUIData.has("links")) {
            val links = pcUIData.getJSONObject("links")

            // Three separate property objects are parsed from the same links block, so changing
            // one link's text or visibility does not touch the others.
            val sdkListLinkProperty = parser.f(links)
            val vendorListLinkProperty = parser.f(links)
            val fullLegalTextLinkProperty = parser.f(links)

            val sdkListText = storageList.optString("sdkListText")

            // Visibility follows the text. For example, an empty sdkListText gives View.GONE, and
            // applyTextProperty then leaves all four SDK link views unstyled.
            sdkListLinkProperty.a.f = if (sdkListText.isNullOrEmpty()) View.GONE else View.VISIBLE
            sdkListLinkProperty.a.e = sdkListText

            val vendorListText = storageList.optString("vendorListText")

            vendorListLinkProperty.a.e = vendorListText
            vendorListLinkProperty.a.f = if (vendorListText.isNullOrEmpty()) View.GONE else View.VISIBLE

            val fullLegalText = storageList.optString("fullLegalText")

            fullLegalTextLinkProperty.a.e = fullLegalText
            fullLegalTextLinkProperty.a.f = if (fullLegalText.isNullOrEmpty()) View.GONE else View.VISIBLE

            theme.m = sdkListLinkProperty
            theme.n = vendorListLinkProperty
            theme.o = fullLegalTextLinkProperty
        }

        // The parsed group gets position and descriptionDetails written into g and b; applyStyles
        // reads them back as titlePosition and legalStyle.
        val parsedPurposeData = com.lansano.otpublishers.headless.cmp.c_2.a(categoryData)

        val position = storageList.optString("position")
        parsedPurposeData.g = position

        val descriptionDetails = storageList.optString("descriptionDetails")
        parsedPurposeData.b = descriptionDetails

        pcData.l = theme

        pcData.m = parsedPurposeData

        // The raw theme stored just above is replaced by the result of f.b over the base theme,
        // this theme and themeLoader.d(). pcTheme and pcData.l end up as that one object.
        val mergeVendorsProperties = f.b(
            baseTheme, theme, themeLoader.d()
        )
        pcData.l = mergeVendorsProperties

        this.pcData = pcData

        pcTheme = mergeVendorsProperties
        // This reads back the same object as parsedPurposeData, now reached through pcData.
        purposeData = pcData.m!!

        pcData.g.toString()

        // These three values key the switch rules, the group-type checks and every consent read
        // for this group.
        iabLegIntAllowed = purposeData.c
        groupType = purposeData.k
        groupId = purposeData.h

        val view: View = k.c(
            requireContext(), inflater, container, R.layout.ot_preference_center_details_fragment
        )

        mainSubLayout = view.findViewById(R.id.main_sub_layout)
        parentGroupName = view.findViewById(R.id.parent_group_name)
        parentGroupDesc = view.findViewById(R.id.parent_group_desc)
        subGroupName = view.findViewById(R.id.sub_group_name)
        subGroupDesc = view.findViewById(R.id.sub_group_desc)
        groupLayout = view.findViewById(R.id.group_layout)
        pcDetailsMainLayout = view.findViewById(R.id.pc_details_main_layout)
        consentText = view.findViewById(R.id.tv_consent)
        legitIntText = view.findViewById(R.id.tv_legit_Int)
        parentGroupConsentToggle = view.findViewById(R.id.parent_group_consent_toggle)
        consentToggle = view.findViewById(R.id.consent_toggle)
        legitIntToggle = view.findViewById(R.id.legitInt_toggle)
        backToPc = view.findViewById(R.id.back_to_pc)
        vendorsListLink = view.findViewById(R.id.vendors_list_link)
        viewLegalText = view.findViewById(R.id.view_legal_text)
        parentTvConsent = view.findViewById(R.id.parent_tv_consent)
        parentTvLegitInt = view.findViewById(R.id.parent_tv_legit_Int)
        parentGroupLiToggle = view.findViewById(R.id.parent_group_li_toggle)
        consentToggleNonIab = view.findViewById(R.id.consent_toggle_non_iab)
        parentConsentToggleNonIab = view.findViewById(R.id.parent_consent_toggle_non_iab)
        recyclerView = view.findViewById(R.id.rv_pc_details)
        alwaysActiveText = view.findViewById(R.id.alwaysActiveText)
        alwaysActiveTextChild = view.findViewById(R.id.alwaysActiveTextChild)
        alwaysActiveTextNonIab = view.findViewById(R.id.alwaysActiveText_non_iab)
        vendorsListLinkBelow = view.findViewById(R.id.vendors_list_link_below)
        viewLegalTextBelow = view.findViewById(R.id.view_legal_text_below)
        vendorsListLinkParent = view.findViewById(R.id.vendors_list_link_parent)
        viewLegalTextParent = view.findViewById(R.id.view_legal_text_parent)
        viewLegalTextParentBelow = view.findViewById(R.id.view_legal_text_parent_below)
        sdkListLink = view.findViewById(R.id.sdk_list_link)
        sdkListLinkChild = view.findViewById(R.id.sdk_list_link_child)
        sdkListLinkParentBelowCombined = view.findViewById(R.id.sdk_list_link_parent_below_combined)
        sdkListLinkChildBelow = view.findViewById(R.id.sdk_list_link_child_below)
        vendorsListLinkParentBelowCombined =
            view.findViewById(R.id.vendors_list_link_parent_below_combined)
        viewLegalTextParentBelowCombined =
            view.findViewById(R.id.view_legal_text_parent_below_combined)
        parentAlwaysActiveTextNonIab = view.findViewById(R.id.parent_alwaysActiveText_non_iab)
        poweredByLogo = view.findViewById(R.id.view_powered_by_logo)
        viewIabIllustration = view.findViewById(R.id.view_iab_illustration)
        // The list keeps a fixed size and a vertical linear layout; its adapter is attached only
        // in updateLayoutVisibility.
        recyclerView!!.setHasFixedSize(true)
        recyclerView!!.setLayoutManager(LinearLayoutManager(getActivity()))

        // Every link view shares this fragment's onClick, but only the back_to_pc and
        // sdk_list_link ids act there.
        backToPc!!.setOnClickListener(this)

        vendorsListLink!!.setOnClickListener(this)

        viewLegalText!!.setOnClickListener(this)

        viewLegalTextBelow!!.setOnClickListener(this)

        viewIabIllustration!!.setOnClickListener(this)

        vendorsListLinkBelow!!.setOnClickListener(this)

        vendorsListLinkParent!!.setOnClickListener(this)

        viewLegalTextParent!!.setOnClickListener(this)

        vendorsListLinkParentBelowCombined!!.setOnClickListener(this)

        viewLegalTextParentBelowCombined!!.setOnClickListener(this)

        viewLegalTextParentBelow!!.setOnClickListener(this)

        sdkListLink!!.setOnClickListener(this)

        sdkListLinkChild!!.setOnClickListener(this)

        sdkListLinkParentBelowCombined!!.setOnClickListener(this)
        sdkListLinkChildBelow!!.setOnClickListener(this)

        d_2.f("OTPCDetail", fragmentContext, view)

        // Must stay last, because applyStyles needs the bound views, pcTheme and purposeData set
        // above.
        applyStyles()

        return view
    }

    /**
     * Lays out the tree view: parent header and children list shown, single-group frame hidden. It
     * then places the links, applies legal-style overrides, builds the adapter and picks the
     * switches, returning early in several switch cases. Only applyStyles calls it, when
     * purposeData.e is true and after summaryDescription is set.
     */
    fun updateLayoutVisibility() {

        recyclerView!!.visibility = View.VISIBLE
        groupLayout!!.visibility = View.GONE

        parentGroupName!!.visibility = View.VISIBLE

        // The parent description shows only when c_2.o(summaryDescription) is false.
        parentGroupDesc!!.visibility =
            if (!com.lansano.otpublishers.headless.Internal.c_2.o(summaryDescription)) View.VISIBLE else View.GONE

        parentGroupConsentToggle!!.visibility = View.VISIBLE
        parentGroupLiToggle!!.visibility = View.VISIBLE

        parentTvConsent!!.visibility = View.VISIBLE
        parentTvLegitInt!!.visibility = View.VISIBLE

        // Padding values here and below are in pixels (bottom 60, 80 or 100), and later calls
        // overwrite earlier ones.
        mainSubLayout!!.setPadding(0, 0, 0, 60)

        // When purposeData.f is true, link placement depends only on titlePosition; null or any
        // value other than "top" or "bottom" leaves the four views as they were.
        if (purposeData.f) {
            if (titlePosition != null) {
                if (titlePosition == "bottom") {
                    vendorsListLinkParentBelowCombined!!.visibility = View.VISIBLE
                    viewLegalTextParentBelowCombined!!.visibility = View.VISIBLE
                    vendorsListLinkParent!!.visibility = View.GONE
                    viewLegalTextParent!!.visibility = View.GONE
                    pcDetailsMainLayout!!.setPadding(0, 0, 0, 80)
                } else {
                    if (titlePosition == "top") {
                        vendorsListLinkParent!!.visibility = View.VISIBLE
                        viewLegalTextParent!!.visibility = View.VISIBLE
                        vendorsListLinkParentBelowCombined!!.visibility = View.GONE
                        viewLegalTextParentBelowCombined!!.visibility = View.GONE
                    }
                }
            }
        } else {
            // Otherwise only children whose type contains "IAB" move the links, and each such
            // child sets the same values. For example, types COOKIE and IAB2_PURPOSE act once,
            // through the second child. getJSONArray throws if "children" is missing.
            val arrChildrenObjs =
                if (purposeData.e) groupJson!!.getJSONArray("children") else JSONArray()
            for (index in 0 until arrChildrenObjs.length()) {
                val arrChildObj = arrChildrenObjs.getJSONObject(index)
                if (arrChildObj.getString("type").contains("IAB")) {
                    if (titlePosition == "bottom") {
                        vendorsListLinkParentBelowCombined!!.visibility = View.VISIBLE
                        vendorsListLinkParent!!.visibility = View.GONE
                        // A legalStyle other than user_friendly or legal leaves both parent
                        // legal-text copies untouched; the null-safe equals gives false for null.
                        if (legalStyle.equals("user_friendly", ignoreCase = true)) {
                            viewLegalTextParentBelowCombined!!.visibility = View.VISIBLE
                            viewLegalTextParent!!.visibility = View.GONE
                        } else if (legalStyle.equals("legal", ignoreCase = true)) {
                            viewLegalTextParentBelowCombined!!.visibility = View.GONE
                            viewLegalTextParent!!.visibility = View.GONE
                        }
                        pcDetailsMainLayout!!.setPadding(0, 0, 0, 80)
                    } else if (titlePosition == "top") {
                        vendorsListLinkParent!!.visibility = View.VISIBLE
                        vendorsListLinkParentBelowCombined!!.visibility = View.GONE
                        if (legalStyle.equals("user_friendly", ignoreCase = true)) {
                            viewLegalTextParentBelowCombined!!.visibility = View.GONE
                            viewLegalTextParent!!.visibility = View.VISIBLE
                        } else if (legalStyle.equals("legal", ignoreCase = true)) {
                            viewLegalTextParentBelowCombined!!.visibility = View.GONE
                            viewLegalTextParent!!.visibility = View.GONE
                        }
                    }
                }
            }
        }

        // On the IAB template the parent legal text is hidden whatever the loop above chose.
        if (pcData.b) {
            viewLegalTextParentBelowCombined!!.visibility = View.GONE
            viewLegalTextParent!!.visibility = View.GONE
        }

        if (purposeData.a) {
            recyclerView!!.setPadding(0, 60, 0, 100)
        }

        k.w(requireContext(), parentGroupDesc!!, summaryDescription)

        // Legal style hides the legal-text copies. For COOKIE groups, the combined below copy
        // keeps the visibility chosen earlier. The description shows only when it is non-null and
        // c_2.o is false.
        if (legalStyle.equals("legal", ignoreCase = true)) {
            if (purposeData.k != "COOKIE") {
                viewLegalTextBelow!!.visibility = View.GONE
                viewLegalTextParent!!.visibility = View.GONE
                viewLegalText!!.visibility = View.GONE
                viewLegalTextParentBelow!!.visibility = View.GONE
                viewLegalTextParentBelowCombined!!.visibility = View.GONE
            } else {
                viewLegalTextBelow!!.visibility = View.GONE
                viewLegalTextParent!!.visibility = View.GONE
                viewLegalText!!.visibility = View.GONE
                viewLegalTextParentBelow!!.visibility = View.GONE
            }

            val desc = summaryDescription
            if (desc == null || com.lansano.otpublishers.headless.Internal.c_2.o(desc)) {
                parentGroupDesc!!.visibility = View.GONE
            } else {
                k.w(requireContext(), parentGroupDesc!!, desc)
                parentGroupDesc!!.visibility = View.VISIBLE
            }
        }

        // A new adapter is built on each call, with this fragment as its callback and the whole
        // group JSON, replacing any earlier one.
        adapter = com.lansano.otpublishers.headless.cmp.ui.adapters.a_2(
            this,
            fragmentContext,
            parentPosition,
            otConfiguration,
            pcData,
            sdk!!,
            groupJson!!
        )
        recyclerView!!.adapter = adapter

        consentEnabled = purposeData.c
        legIntEnabled = purposeData.d
        // optInt gives 0 when the key is missing. Switches are shown only when the status is not 2
        // and neither c_2.u nor c_2.s returns true for the group type; otherwise the always-active
        // branch at the end runs.
        if (groupJson!!.optInt("consentToggleStatus") != 2
            && !com.lansano.otpublishers.headless.Internal.c_2.u(groupType)
            && !com.lansano.otpublishers.headless.Internal.c_2.s(groupType)
        ) {
            parentGroupName!!.setPadding(0, 0, 0, 25)
            // The legitimate-interest switch needs consent (purposeData.c), an IAB2_PURPOSE or
            // IAB2V2_PURPOSE type and the IAB template. For example, IAB2_PURPOSE on a non-IAB
            // template hides it but keeps the parent copy.
            if (consentEnabled && (groupType == "IAB2_PURPOSE" || groupType == "IAB2V2_PURPOSE") && iabLegIntAllowed) {
                if (isIabTemplate) {
                    legitIntToggle!!.visibility = View.VISIBLE
                    legitIntText!!.visibility = View.VISIBLE
                } else {
                    legitIntToggle!!.visibility = View.GONE
                    legitIntText!!.visibility = View.GONE
                }
            } else {
                legitIntToggle!!.visibility = View.GONE
                legitIntText!!.visibility = View.GONE
                parentGroupLiToggle!!.visibility = View.GONE
                parentTvLegitInt!!.visibility = View.GONE
            }

            // legIntEnabled picks the consent switch. The IAB template shows the child consent
            // switch with padding 100. Otherwise the non-IAB pair shows, with padding 80 if there
            // is a description or 0 if not. Each path returns, so the always-active branch is
            // skipped.
            if (legIntEnabled) {
                if (isIabTemplate) {
                    consentToggle!!.visibility = View.VISIBLE
                    consentText!!.visibility = View.VISIBLE
                    pcDetailsMainLayout!!.setPadding(0, 0, 0, 100)
                    return
                }
                consentToggle!!.visibility = View.GONE
                consentText!!.visibility = View.GONE
                parentGroupConsentToggle!!.visibility = View.GONE
                parentTvConsent!!.visibility = View.GONE
                consentToggleNonIab!!.visibility = View.VISIBLE
                parentConsentToggleNonIab!!.visibility = View.VISIBLE
                if (!com.lansano.otpublishers.headless.Internal.c_2.o(summaryDescription)) {
                    parentGroupDesc!!.visibility = View.VISIBLE
                    pcDetailsMainLayout!!.setPadding(0, 0, 0, 80)
                    return
                }
                parentGroupDesc!!.visibility = View.GONE
                pcDetailsMainLayout!!.setPadding(0, 0, 0, 0)
                return
            }
            // With legIntEnabled false, the IAB consent switches and labels are hidden and the
            // non-IAB copies keep their earlier visibility.
            consentToggle!!.visibility = View.GONE
            consentText!!.visibility = View.GONE
            parentGroupConsentToggle!!.visibility = View.GONE
            parentTvConsent!!.visibility = View.GONE
            return
        }

        // Always-active case: every switch and label is hidden, and the template picks which
        // always-active text remains.
        consentToggle!!.visibility = View.GONE
        consentToggleNonIab!!.visibility = View.GONE
        parentGroupConsentToggle!!.visibility = View.GONE
        parentConsentToggleNonIab!!.visibility = View.GONE
        legitIntToggle!!.visibility = View.GONE
        parentGroupLiToggle!!.visibility = View.GONE
        parentTvLegitInt!!.visibility = View.GONE
        legitIntText!!.visibility = View.GONE
        consentText!!.visibility = View.GONE
        if (!isIabTemplate) {
            parentTvConsent!!.visibility = View.GONE
            alwaysActiveText!!.visibility = View.GONE
            parentAlwaysActiveTextNonIab!!.visibility = View.VISIBLE
        } else {
            parentTvConsent!!.visibility = View.VISIBLE
            alwaysActiveText!!.visibility = View.VISIBLE
            parentAlwaysActiveTextNonIab!!.visibility = View.GONE
        }
    }

    /**
     * Reads the stored consent for purposeData.h; only the value 1 counts as on, so 0, -1 or any
     * other value shows the switch off. The IAB template sets consent and legitimate interest on
     * both the parent and child copies; otherwise only the two non-IAB consent switches change.
     */
    fun refreshToggleStates() {
        val groupId = purposeData.h
        val consentGiven = sdk!!.getPurposeConsentLocal(groupId) == 1

        if (isIabTemplate) {
            val legIntAccepted = sdk!!.getPurposeLegitInterestLocal(groupId) == 1
            parentGroupConsentToggle!!.isChecked = (consentGiven)
            parentGroupLiToggle!!.isChecked = (legIntAccepted)
            applySwitchColors(parentGroupConsentToggle!!, consentGiven)
            applySwitchColors(parentGroupLiToggle!!, legIntAccepted)
            consentToggle!!.isChecked = (consentGiven)
            applySwitchColors(consentToggle!!, consentGiven)
            legitIntToggle!!.isChecked = (legIntAccepted)
            applySwitchColors(legitIntToggle!!, legIntAccepted)
        } else {
            parentConsentToggleNonIab!!.isChecked = (consentGiven)
            applySwitchColors(parentConsentToggleNonIab!!, consentGiven)
            consentToggleNonIab!!.isChecked = (consentGiven)
            applySwitchColors(consentToggleNonIab!!, consentGiven)
        }
    }

    /**
     * Each switch gets a c_2 built with this fragment and a distinct code, 0 to 5. The
     * legitimate-interest switch is checked and colored here, while the consent switches are set
     * by refreshToggleStates.
     */
    fun setToggleListeners() {
        parentGroupConsentToggle!!.setOnClickListener(com.lansano.otpublishers.headless.cmp.ui.fragments.c_2(this, 0))
        parentConsentToggleNonIab!!.setOnClickListener(com.lansano.otpublishers.headless.cmp.ui.fragments.c_2(this, 1))
        parentGroupLiToggle!!.setOnClickListener(com.lansano.otpublishers.headless.cmp.ui.fragments.c_2(this, 2))
        consentToggle!!.setOnClickListener(com.lansano.otpublishers.headless.cmp.ui.fragments.c_2(this, 3))
        consentToggleNonIab!!.setOnClickListener(com.lansano.otpublishers.headless.cmp.ui.fragments.c_2(this, 4))
        legitIntToggle!!.isChecked = (sdk!!.getPurposeLegitInterestLocal(groupId) == 1)

        // Colors match applySwitchColors: active color c when the stored value is 1, inactive
        // color d otherwise.
        if (sdk!!.getPurposeLegitInterestLocal(groupId) == 1) {
            k.l(
                requireContext(),
                legitIntToggle!!,
                pcTheme!!.e,
                pcTheme!!.c
            )
        } else {
            k.l(
                requireContext(),
                legitIntToggle!!,
                pcTheme!!.e,
                pcTheme!!.d
            )
        }

        legitIntToggle!!.setOnClickListener(com.lansano.otpublishers.headless.cmp.ui.fragments.c_2(this, 5))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Passes the current activity and the stored bottomSheetDialog to k.r after each
        // configuration change.
        k.r(getActivity(), bottomSheetDialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A retained instance keeps the injected fields (sdk, pcData, configuration, listener)
        // across activity recreation.
        setRetainInstance(true)

        val appContext = requireContext().applicationContext
        // A host-supplied sdk is kept; only a null one is replaced by an instance built from the
        // application context.
        if (appContext != null && sdk == null) {
            sdk = OTPublishersHeadlessSDK(appContext)
        }

        d_2.d(this, getActivity(), "OT_PC_DETAILS")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The dialog's show listener is an a2 built with this fragment and the code 21.
        dialog.setOnShowListener(a2(this, 21))
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener and event log are released with the fragment. After this, a(1) only dismisses.
        eventLog = null
        navigationListener = null
    }

    override fun onResume() {
        super.onResume()
        // Re-reads stored consent each time the sheet returns to the foreground, so the switches
        // match the sdk's local values.
        refreshToggleStates()
    }

    /**
     * Styling happens first, inside the try. Visibility rules come next, driven by template,
     * position and legal style. Then it picks the tree or single-group layout and ends by
     * attaching switch listeners. The catch covers Color.parseColor errors and
     * NumberFormatException from text sizes, which is an IllegalArgumentException. Such an error
     * skips the rest of the styling, but the visibility logic still runs.
     */
    fun applyStyles() {
        isIabTemplate = pcData.b

        try {
            // With no pcTheme, every view keeps its layout styling and no content descriptions are
            // set.
            pcTheme?.let { theme ->
                pcDetailsMainLayout!!.setBackgroundColor(Color.parseColor(theme.a))

                applyTextProperty(parentGroupName!!, theme.g)
                applyTextProperty(subGroupName!!, theme.h)
                applyTextProperty(consentText!!, theme.j)
                applyTextProperty(parentTvConsent!!, theme.j)

                applyTextProperty(legitIntText!!, theme.k_2)
                applyTextProperty(parentTvLegitInt!!, theme.k_2)

                applyTextProperty(parentGroupDesc!!, theme.i)
                applyTextProperty(subGroupDesc!!, theme.i)

                // The same always-active style goes to all four label copies, so whichever one the
                // visibility rules keep looks the same.
                val alwaysActiveTextProp = theme.l
                applyTextProperty(alwaysActiveTextChild!!, alwaysActiveTextProp)
                applyTextProperty(alwaysActiveText!!, alwaysActiveTextProp)
                applyTextProperty(alwaysActiveTextNonIab!!, alwaysActiveTextProp)
                applyTextProperty(parentAlwaysActiveTextNonIab!!, alwaysActiveTextProp)
                val vendorsListTextProp = theme.n.a
                applyTextProperty(vendorsListLink!!, vendorsListTextProp)
                applyTextProperty(vendorsListLinkBelow!!, vendorsListTextProp)
                applyTextProperty(vendorsListLinkParent!!, vendorsListTextProp)
                applyTextProperty(vendorsListLinkParentBelowCombined!!, vendorsListTextProp)

                val sdkListTextProp = theme.m.a

                applyTextProperty(sdkListLinkChild!!, sdkListTextProp)
                applyTextProperty(sdkListLink!!, sdkListTextProp)
                applyTextProperty(sdkListLinkChildBelow!!, sdkListTextProp)
                applyTextProperty(sdkListLinkParentBelowCombined!!, sdkListTextProp)

                val legalTextProp = theme.o.a
                applyTextProperty(viewLegalTextParentBelow!!, legalTextProp)
                applyTextProperty(viewLegalTextParent!!, legalTextProp)
                applyTextProperty(viewLegalText!!, legalTextProp)
                applyTextProperty(viewLegalTextBelow!!, legalTextProp)
                applyTextProperty(viewIabIllustration!!, legalTextProp)
                applyTextProperty(viewLegalTextParentBelowCombined!!, legalTextProp)

                val legalLinkProp = theme.o
                // Each of the six legal-link copies gets its own c_2 delegate built from
                // legalLinkProp.a().
                ViewCompat.setAccessibilityDelegate(
                    viewLegalTextParentBelow!!, com.lansano.otpublishers.headless.UI.mobiledatautils.c_2(
                        legalLinkProp.a()
                    )
                )
                ViewCompat.setAccessibilityDelegate(
                    viewLegalTextParent!!, com.lansano.otpublishers.headless.UI.mobiledatautils.c_2(
                        legalLinkProp.a()
                    )
                )
                ViewCompat.setAccessibilityDelegate(
                    viewLegalText!!, com.lansano.otpublishers.headless.UI.mobiledatautils.c_2(
                        legalLinkProp.a()
                    )
                )
                ViewCompat.setAccessibilityDelegate(
                    viewLegalTextBelow!!, com.lansano.otpublishers.headless.UI.mobiledatautils.c_2(
                        legalLinkProp.a()
                    )
                )
                ViewCompat.setAccessibilityDelegate(
                    viewIabIllustration!!, com.lansano.otpublishers.headless.UI.mobiledatautils.c_2(
                        legalLinkProp.a()
                    )
                )
                ViewCompat.setAccessibilityDelegate(
                    viewLegalTextParentBelowCombined!!, com.lansano.otpublishers.headless.UI.mobiledatautils.c_2(
                        legalLinkProp.a()
                    )
                )

                setContentDescriptions()

                // The back arrow is tinted with the color string theme.p.a and takes its content
                // description from theme.p.a().
                backToPc!!.setColorFilter(Color.parseColor(theme.p.a))
                backToPc!!.contentDescription = theme.p.a()

                // ORing the underline flag keeps every other paint flag already set on the view.
                viewLegalText!!.paintFlags = viewLegalText!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                viewLegalTextBelow!!.paintFlags =
                    viewLegalTextBelow!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                viewIabIllustration!!.paintFlags =
                    viewIabIllustration!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                viewLegalTextParent!!.paintFlags =
                    viewLegalTextParent!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                viewLegalTextParentBelow!!.paintFlags =
                    viewLegalTextParentBelow!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                viewLegalTextParentBelowCombined!!.paintFlags =
                    viewLegalTextParentBelow!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                vendorsListLink!!.paintFlags = vendorsListLink!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                vendorsListLinkBelow!!.paintFlags =
                    vendorsListLinkBelow!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                vendorsListLinkParent!!.paintFlags =
                    vendorsListLinkParent!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                vendorsListLinkParentBelowCombined!!.paintFlags =
                    vendorsListLinkParentBelowCombined!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                sdkListLinkChild!!.paintFlags =
                    sdkListLinkChild!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                sdkListLink!!.paintFlags = sdkListLink!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                sdkListLinkParentBelowCombined!!.paintFlags =
                    sdkListLinkParentBelowCombined!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                sdkListLinkChildBelow!!.paintFlags =
                    sdkListLinkChildBelow!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }

        } catch (e: IllegalArgumentException) {
            OTLogger.b(
                Log.ERROR, "OneTrust",
                "Error while applying Styles to PC Details view, err : " + e.message
            )
        }

        // These three values come from purposeData and are used by the placement rules and
        // updateLayoutVisibility below.
        legalStyle = purposeData.b
        hasDescription = purposeData.i
        titlePosition = purposeData.g

        w(requireContext()).b()

        val context = requireContext()
        // Mode 0 is Context.MODE_PRIVATE.
        val defaultUserPreferences = context.getSharedPreferences(
            "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
            0
        )
        // When the d_2.a check is true, the per-user file name is the fixed prefix plus what n
        // returns for the active profile id, which defaults to "" when unset. Both preference
        // files then go to Preferences.d_2.
        if (com.lansano.otpublishers.headless.Internal.Helper.d_2.a(
                com.lansano.otpublishers.headless.Internal.Helper.o_2.a(context),
                false
            )
        ) {
            val activeProfileId = defaultUserPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            val userPreferences = context.getSharedPreferences(
                "com.lansano.otpublishers.headless.preference.OTT_USER_"
                        + com.lansano.otpublishers.headless.Internal.profile.d_2(context).n(activeProfileId),
                0
            )
            com.lansano.otpublishers.headless.Internal.Preferences.d_2(defaultUserPreferences, userPreferences)
        }

        if (purposeData.e) { // tree case pc details layout
            // purposeData.i is the same flag just copied into hasDescription; without it, or with
            // no position, the SDK link copies keep their layout visibility.
            if (purposeData.i) {
                if (titlePosition != null) {
                    if (titlePosition == "bottom") {
                        sdkListLinkParentBelowCombined!!.visibility = View.VISIBLE
                    } else {
                        if (titlePosition == "top") {
                            sdkListLinkParentBelowCombined!!.visibility = View.GONE
                            sdkListLink!!.visibility = View.VISIBLE
                        }
                    }
                }
            }
        } else if (!purposeData.f) {
            // Non-tree groups without purposeData.f place the SDK links by hasDescription and
            // titlePosition.
            updateSdkListLinkVisibility()
        }

        // Base bottom padding; updateLayoutVisibility may overwrite it for tree groups.
        pcDetailsMainLayout!!.setPadding(0, 0, 0, 80)

        // On the IAB template with purposeData.f, "bottom" and "top" put the vendor link and
        // legitimate-interest labels below or above. updateVisibility then picks the legal text or
        // the IAB illustration. A null position takes the else branch, and any other value changes
        // nothing.
        if (pcData.b && purposeData.f && titlePosition != null) {
            if (titlePosition == "bottom") {
                vendorsListLinkBelow!!.visibility = View.VISIBLE
                legitIntText!!.visibility = View.VISIBLE
                parentTvLegitInt!!.visibility = View.VISIBLE
                vendorsListLink!!.visibility = View.GONE
                updateVisibility(viewLegalTextBelow!!)

                viewLegalText!!.visibility = View.GONE
            } else if (titlePosition == "top") {
                vendorsListLink!!.visibility = View.VISIBLE
                legitIntText!!.visibility = View.VISIBLE
                parentTvLegitInt!!.visibility = View.VISIBLE
                updateVisibility(viewLegalText!!)

                vendorsListLinkBelow!!.visibility = View.GONE
                viewLegalTextBelow!!.visibility = View.GONE
            }
        } else {
            // Otherwise the child vendor link, the legitimate-interest labels and the legal text
            // are hidden.
            vendorsListLink!!.visibility = View.GONE
            legitIntText!!.visibility = View.GONE
            parentTvLegitInt!!.visibility = View.GONE
            viewLegalText!!.visibility = View.GONE
            if (!purposeData.f) {
                updateSdkListLinkVisibility()
            }
        }

        // Takes the description chosen in onCreateView (legal wording first) from the merged
        // theme; it must be set before the layout choice below reads it.
        summaryDescription = pcTheme!!.i.e

        if (purposeData.e) {
            updateLayoutVisibility()
        } else {
            // Single-group layout: the group frame is shown and the list and parent header are
            // hidden, so the name and description go to the sub views.
            mainSubLayout!!.setPadding(0, 0, 0, 0)
            sdkListLink!!.visibility = View.GONE
            groupLayout!!.visibility = View.VISIBLE

            recyclerView!!.visibility = View.GONE
            parentGroupName!!.visibility = View.GONE
            subGroupDesc!!.visibility =
                if (!com.lansano.otpublishers.headless.Internal.c_2.o(summaryDescription)) View.VISIBLE else View.GONE
            parentGroupDesc!!.visibility = View.GONE
            parentGroupConsentToggle!!.visibility = View.GONE
            parentGroupLiToggle!!.visibility = View.GONE
            parentTvConsent!!.visibility = View.GONE
            parentTvLegitInt!!.visibility = View.GONE
            val name = pcTheme!!.g.e
            subGroupName!!.text = name
            // Both name views are marked as accessibility headings, even though the parent one is
            // hidden here.
            ViewCompat.setAccessibilityHeading(subGroupName!!, true)
            ViewCompat.setAccessibilityHeading(parentGroupName!!, true)

            k.w(requireContext(), subGroupDesc!!, summaryDescription)
            k.w(
                requireContext(),
                parentGroupDesc!!,
                summaryDescription
            )

            // For legal style on non-COOKIE groups, the description is set again and the four
            // legal-text copies are hidden.
            if (legalStyle.equals("legal", ignoreCase = true)) {
                if (groupType != "COOKIE") {
                    k.w(requireContext(), subGroupDesc!!, summaryDescription)
                    viewLegalTextBelow!!.visibility = View.GONE
                    viewLegalTextParent!!.visibility = View.GONE
                    viewLegalText!!.visibility = View.GONE
                    viewLegalTextParentBelow!!.visibility = View.GONE
                }
            }

            consentEnabled = purposeData.c
            legIntEnabled = purposeData.d
            // When purposeData.a is true, all switches are hidden. The IAB template shows the
            // consent label with the child always-active text; otherwise only the non-IAB
            // always-active text shows.
            if (purposeData.a) {
                consentToggle!!.visibility = View.GONE
                parentGroupConsentToggle!!.visibility = View.GONE
                legitIntToggle!!.visibility = View.GONE
                parentGroupLiToggle!!.visibility = View.GONE
                parentTvLegitInt!!.visibility = View.GONE
                legitIntText!!.visibility = View.GONE
                if (isIabTemplate) {
                    parentTvConsent!!.visibility = View.GONE
                    alwaysActiveText!!.visibility = View.GONE
                    alwaysActiveTextNonIab!!.visibility = View.GONE
                    consentText!!.visibility = View.VISIBLE
                    alwaysActiveTextChild!!.visibility = View.VISIBLE
                } else {
                    consentText!!.visibility = View.GONE
                    alwaysActiveTextChild!!.visibility = View.GONE
                    alwaysActiveTextNonIab!!.visibility = View.VISIBLE
                }
            } else {
                // Same condition as in the tree layout without the template check. INVISIBLE keeps
                // the switch's space in the row, while GONE would drop it.
                if (consentEnabled && (groupType == "IAB2_PURPOSE" || groupType == "IAB2V2_PURPOSE") && iabLegIntAllowed) {
                    legitIntToggle!!.visibility = View.VISIBLE
                    legitIntText!!.visibility = View.VISIBLE
                } else {
                    legitIntToggle!!.visibility = View.INVISIBLE
                    legitIntText!!.visibility = View.GONE
                    parentGroupLiToggle!!.visibility = View.GONE
                    parentTvLegitInt!!.visibility = View.GONE
                }
                // In the single-group layout, only the child non-IAB consent switch is shown on a
                // non-IAB template; its parent copy is hidden.
                if (legIntEnabled) {
                    if (isIabTemplate) {
                        consentToggle!!.visibility = View.VISIBLE
                        consentText!!.visibility = View.VISIBLE
                    } else {
                        consentToggle!!.visibility = View.GONE
                        consentText!!.visibility = View.GONE
                        consentToggleNonIab!!.visibility = View.VISIBLE
                        parentConsentToggleNonIab!!.visibility = View.GONE
                    }
                } else {
                    consentToggle!!.visibility = View.GONE
                    consentText!!.visibility = View.GONE
                    parentGroupConsentToggle!!.visibility = View.GONE
                    parentTvConsent!!.visibility = View.GONE
                }
            }
        }

        val alwaysActiveTextProperty = pcTheme!!.l
        // Applies to both layouts: with status 2 and c_2.o true for the always-active text, every
        // always-active label and the consent label are hidden.
        if (groupJson!!.optInt("consentToggleStatus") == 2) {
            if (com.lansano.otpublishers.headless.Internal.c_2.o(alwaysActiveTextProperty.e)) {
                parentTvConsent!!.visibility = View.GONE
                alwaysActiveText!!.visibility = View.GONE
                alwaysActiveTextChild!!.visibility = View.GONE
                consentText!!.visibility = View.GONE
            }
        }
        // When d_2.i returns true and the group name is not null, d_2.b runs once for each of the
        // six switch ids, with that name and the main layout.
        if (d_2.i(requireContext())) {
            val parentTag = pcTheme!!.g.e
            if (parentTag != null) {
                d_2.b(
                    requireContext(),
                    parentTag,
                    pcDetailsMainLayout,
                    R.id.parent_group_consent_toggle
                )
                d_2.b(
                    requireContext(),
                    parentTag,
                    pcDetailsMainLayout,
                    R.id.parent_group_li_toggle
                )
                d_2.b(
                    requireContext(),
                    parentTag,
                    pcDetailsMainLayout,
                    R.id.consent_toggle
                )
                d_2.b(
                    requireContext(),
                    parentTag,
                    pcDetailsMainLayout,
                    R.id.legitInt_toggle
                )
                d_2.b(
                    requireContext(),
                    parentTag,
                    pcDetailsMainLayout,
                    R.id.consent_toggle_non_iab
                )
                d_2.b(
                    requireContext(),
                    parentTag,
                    pcDetailsMainLayout,
                    R.id.parent_consent_toggle_non_iab
                )
            }

        }
        // The powered-by view is set from the configuration and pcData.k.
        com.lansano.otpublishers.headless.cmp.ui.a_2.a(poweredByLogo!!, otConfiguration, pcData.k)
        // Listeners are attached last, after every visibility change above.
        setToggleListeners()
    }

    /**
     * Refreshes the parent switches from stored values, then rebinds every child row so the list
     * shows the same state.
     */
    override fun a() {
        refreshToggleStates()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Writes the value to the sdk under the passed groupId and mirrors it on a parent switch.
     * changeLI false means consent, and the template picks the IAB or non-IAB parent switch;
     * changeLI true means legitimate interest on the parent switch for either template. Setting
     * isChecked from code does not fire the switches' click listeners.
     */
    override fun a(groupId: String?, isChecked: Boolean, changeLI: Boolean) {

        val toggleToUpdate: SwitchCompat? = when {
            !changeLI -> {

                if (isIabTemplate) {
                    parentGroupConsentToggle!!.isChecked = (isChecked)
                    sdk!!.updatePurposeConsent(groupId, isChecked)
                    parentGroupConsentToggle

                } else {
                    parentConsentToggleNonIab!!.isChecked = (isChecked)
                    sdk!!.updatePurposeConsent(groupId, isChecked)
                    parentConsentToggleNonIab
                }
            }
            else -> {
                parentGroupLiToggle!!.isChecked = (isChecked)
                sdk!!.updatePurposeLegitInterest(groupId, isChecked)
                parentGroupLiToggle
            }
        }

        applySwitchColors(toggleToUpdate!!, isChecked)
    }

    /**
     * Writes the parent's consent and records an event of type 7 with the group id and 1 or 0.
     * That event goes to k.s with eventLog, which is null after onDestroy. The switch color is
     * then set to match; a null toggle throws.
     */
    fun updateParentConsent(groupId: String?, checked: Boolean, toggle: SwitchCompat?) {
        com.lansano.otpublishers.headless.Internal.Helper.g_2.a("Updating consent of parent :", 3, checked, "OTPCDetail")

        sdk!!.updatePurposeConsent(groupId, checked)
        val consentEvent = com.lansano.otpublishers.headless.Internal.Event.b_2(7)
        consentEvent.b = groupId
        consentEvent.c = if (checked) 1 else 0
        k.s(consentEvent, eventLog)
        applySwitchColors(toggle!!, checked)
    }

    /**
     * Updates every SDK id that i0.g finds in the JSON string. A JSONException on one entry is
     * logged and the loop goes on; for example, with three ids and a bad second one, the first and
     * third are still updated.
     */
    fun updateSdkConsent(json: String?, checked: Boolean) {
        val groupIdHelper = i0(requireContext())
        val mSdkIds = groupIdHelper.g(json)
        for (sdkId in 0 until mSdkIds.length()) {
            try {
                sdk!!.updateSDKConsentStatus(mSdkIds.get(sdkId).toString(), checked)
            } catch (e: JSONException) {
                com.google.android.datatransport.runtime.a_2.r(
                    "Error while Updating consent of SDK ", e, "OTPCDetail",
                    6
                )
            }
        }
    }

    /**
     * On the IAB template the given view is always hidden, and the IAB illustration is shown
     * instead only when purposeData.l is true. On other templates the given view is shown.
     */
    fun updateVisibility(viewLegalDescription: TextView) {
        var target = viewLegalDescription
        if (pcData.b) {
            target.visibility = View.GONE
            if (!purposeData.l) return
            target = viewIabIllustration!!
        }
        target.visibility = View.VISIBLE
    }

    /**
     * Applies a parent switch's current state to every child, only in the tree layout. updated
     * false writes consent to children whose consentToggleStatus is above -1; a missing key reads
     * as 0, so those are included. updated true writes legitimate interest only where the stored
     * value is 0 or more.
     */
    fun updateChildConsent(updatedToggle: SwitchCompat?, updated: Boolean) {
        if (purposeData.e) {
            val pref = com.lansano.otpublishers.headless.Internal.Preferences.e(requireContext(), "CMP_Prefs")
            var CM_Map = JSONObject()
            var LI_Map = JSONObject()
            val preference = pref.b()
            var consent: String?
            consent = preference.getString("OT_CMP_CONSENT_STATUS_MAP", "")
            consent?.let {
                if (!TextUtils.isEmpty(it))
                    CM_Map = JSONObject(it)
            }
            consent = preference.getString("OT_CMP_LI_STATUS_MAP", "")
            consent?.let {
                if (!TextUtils.isEmpty(it))
                    LI_Map = JSONObject(it)
            }
            val parentArray = groupJson!!.getJSONArray("children")
            val updatedState = updatedToggle!!.isChecked
            val editor = sdk!!
            for (i in 0 until parentArray.length()) {
                val child = parentArray.getJSONObject(i)
                val hasConsent = child.optInt("consentToggleStatus") > -1
                val childId = child.getString("groupId")
                if (!updated) {// consent
                    if (hasConsent) {
                        editor.updatePurposeConsent(childId, updatedState)
                    }

                } else {// legitimate interest
                    if (editor.getPurposeLegitInterestLocal(childId) >= 0) {// means has LI toggle
                        editor.updatePurposeLegitInterest(childId, updatedState)
                    }
                }
            }
            // Rebinds the rows so each child switch shows its newly stored state.
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * With a description and a position, "bottom" shows only the child-below copy and "top" shows
     * the parent and child copies above. Without either, all four are hidden. Any other position
     * changes nothing.
     */
    fun updateSdkListLinkVisibility() {
        if (hasDescription && titlePosition != null) {
            if (titlePosition == "bottom") {
                sdkListLinkChildBelow!!.visibility = View.VISIBLE
                sdkListLink!!.visibility = View.GONE
                sdkListLinkChild!!.visibility = View.GONE
            } else if (titlePosition == "top") {
                sdkListLink!!.visibility = View.VISIBLE
                sdkListLinkChild!!.visibility = View.VISIBLE
                sdkListLinkParentBelowCombined!!.visibility = View.GONE
                sdkListLinkChildBelow!!.visibility = View.GONE
            }
        } else {
            sdkListLink!!.visibility = View.GONE
            sdkListLinkChild!!.visibility = View.GONE
            sdkListLinkParentBelowCombined!!.visibility = View.GONE
            sdkListLinkChildBelow!!.visibility = View.GONE
        }
    }

    /**
     * Sets the text through k.w, the color, the typeface and the size. The typeface comes from the
     * configuration's map by font family first, then from Typeface.create with the font name and
     * style, then from a helper with the style alone.
     */
    fun applyTextProperty(textView: TextView, textProperty: c0) {
        // styles are applied only to visible text properties
        if (textProperty.f != View.VISIBLE) return
        k.w(requireContext(), textView, textProperty.e)

        // An empty color keeps the view's current color; an invalid one throws
        // IllegalArgumentException, which applyStyles catches.
        if (!TextUtils.isEmpty(textProperty.c)) {
            textView.setTextColor(Color.parseColor(textProperty.c))
        }

        val fontProperty = textProperty.a

        val mOTConfiguration = otConfiguration

        val fontFamily = fontProperty.d
        val typefaceFromMap: Typeface? =
            if (!com.lansano.otpublishers.headless.Internal.c_2.o(fontFamily) && mOTConfiguration != null) {
                mOTConfiguration.getOtTypeFaceMap(fontFamily)
            } else {
                null
            }
        if (typefaceFromMap != null) {
            textView.typeface = typefaceFromMap
        } else {
            val fontStyle = com.lansano.otpublishers.headless.UI.UIProperty.i.a(textView, fontProperty.c)
            if (!com.lansano.otpublishers.headless.Internal.c_2.o(fontProperty.a)) {
                textView.typeface = Typeface.create(fontProperty.a, fontStyle)
            } else {
                com.lansano.otpublishers.headless.UI.Helper.i.a(textView, fontStyle)
            }
        }
        // The size string is applied in sp by TextView.setTextSize(float); "14", for example,
        // gives 14sp, and a non-numeric value throws NumberFormatException.
        if (!com.lansano.otpublishers.headless.Internal.c_2.o(fontProperty.b)) textView.textSize =
            java.lang.Float.parseFloat(fontProperty.b!!)
        k.p(textView, textProperty.b)
    }

    /**
     * Uses theme.c when on and theme.d when off. onCreateView fills these from toggleActiveColor
     * and toggleInactiveColor before the merge; theme.e is passed in both cases.
     */
    fun applySwitchColors(switchCompat: SwitchCompat, isOn: Boolean) {
        if (isOn) {
            k.l(
                requireContext(), switchCompat, pcTheme!!.e, pcTheme!!.c
            )
        } else {
            k.l(
                requireContext(), switchCompat, pcTheme!!.e, pcTheme!!.d
            )
        }
    }

    /**
     * The four consent switches share the consent label text and the two legitimate-interest
     * switches share theirs, so screen readers read the same words as the visible labels.
     */
    fun setContentDescriptions() {
        val consentContentDesc = pcTheme!!.j.e
        val legIntContentDesc = pcTheme!!.k_2.e

        parentGroupConsentToggle!!.contentDescription = consentContentDesc
        consentToggle!!.contentDescription = consentContentDesc
        consentToggleNonIab!!.contentDescription = consentContentDesc
        parentConsentToggleNonIab!!.contentDescription = consentContentDesc
        legitIntToggle!!.contentDescription = legIntContentDesc
        parentGroupLiToggle!!.contentDescription = legIntContentDesc
    }
}
