/*
 * Binds the child groups of one preference-center group into RecyclerView rows, each with a name,
 * an HTML description, a vendor-count line and a set of consent, legitimate-interest and
 * always-active controls. onBindViewHolder maps the row's JSON child to a PurposeData and stores
 * it, with several flags, in adapter-wide fields. It then calls updateDescription,
 * updateConsentToggle, updateToggle and updateGroupViews, which read those fields, so the fields
 * describe only the row bound most recently. Styling comes from the PCData UI property through
 * applyUiProperties and the two text-style helpers. updateGroupConsent tells the
 * OnConsentChangeListener when the parent's state should change and pushes the new consent to the
 * SDK ids linked to the child group.
 */
package com.lansano.otpublishers.headless.cmp.ui.adapters

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.lansano.otpublishers.headless.Internal.BooleanParser
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.Event.EventLog
import com.lansano.otpublishers.headless.Internal.Helper.GroupIdHelper
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.profile.ProfileHelper
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.UI.Helper.FontHelper
import com.lansano.otpublishers.headless.UI.Helper.UIHelper
import com.lansano.otpublishers.headless.UI.UIProperty.DetailsState
import com.lansano.otpublishers.headless.UI.UIProperty.FontProperty
import com.lansano.otpublishers.headless.UI.UIProperty.TextProperty
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils
import com.lansano.otpublishers.headless.cmp.PcDataMapper
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PCData
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PurposeData
import org.json.JSONException
import org.json.JSONObject

/**
 * Only the "children" array of groupJson becomes rows. The position parameter is not read by the
 * code shown. Construction throws a NullPointerException when pcDetailDataConfig has no
 * purposeData or no pcDetailProperty, because both are dereferenced with !! below.
 */
class PcDetailsAdapter(
    val listener: OnConsentChangeListener,
    val context: Context?,
    position: Int,
    val otConfiguration: OTConfiguration?,
    pcDetailDataConfig: PCData,
    val sdk: OTPublishersHeadlessSDK,
    groupJson: JSONObject
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val detailsState = DetailsState()
    /**
     * Null when groupJson has no "children" array; getItemCount then returns 0, so no row is bound
     * and the !! uses in onBindViewHolder are never reached.
     */
    val childrenArray = groupJson.optJSONArray("children")
    /**
     * True for the IAB v2 template. It picks which control set a row uses: consentToggle,
     * alwaysActiveText and legitIntTitle for the IAB template, and the *NonIab views otherwise.
     */
    val showAllConsent = pcDetailDataConfig.isIabV2Template
    val eventTracker: EventLog = EventLog()
    /**
     * Description type of the parent group, not the id of any child. updateDescription checks it
     * for "legal" to choose between the normal and the legal description.
     */
    val subGroupId = pcDetailDataConfig.purposeData!!.descriptionType
    val uiProperty = pcDetailDataConfig.pcDetailProperty
    /**
     * The three toggle fields hold the track, thumb-on and thumb-off colours under these names.
     * Checked toggles get (activeToggleStyle, inactiveToggleStyle) and unchecked ones get
     * (activeToggleStyle, disabledToggleStyle).
     */
    val activeToggleStyle = uiProperty!!.toggleTrackColor
    val inactiveToggleStyle = uiProperty.toggleThumbOnColor
    val disabledToggleStyle = uiProperty.toggleThumbOffColor
    /**
     * Per-row state from here to subGroupModel is shared by the whole adapter and overwritten on
     * every bind. The update* helpers read it, several with !!, so they must run in the same bind
     * and after onBindViewHolder has assigned it.
     */
    var hasItems: Boolean? = null
    var hasLegitInt: Boolean? = null
    var legitIntConsent: Boolean? = null
    var isIab = false
    var isLegitIntVisible = false
    /**
     * Read from a fresh DetailsState once at construction; later changes to detailsState are not
     * picked up by rows already bound.
     */
    var underlineLinks = detailsState.underlineLinks
    var groupType: String? = null
    var legalDescription: String? = null
    var subGroupModel: PurposeData? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemRowView = LayoutInflater.from(parent.context)
            .inflate(R.layout.ot_preference_center_details_item, parent, false)
        return ItemViewHolder(itemRowView)
    }


    /**
     * One row per entry in the children array, or 0 when the group has no "children" key.
     */
    override fun getItemCount(): Int {
        if (childrenArray != null) {
            return childrenArray.length()
        }
        return 0
    }

    /**
     * Holds both the IAB and the non-IAB variants of the consent controls. Only visibility, set in
     * updateGroupViews and onBindViewHolder, decides which variant the user sees.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val illustrationText: TextView = itemView.findViewById(R.id.view_iab_illustration)
        val consentTitle: TextView = itemView.findViewById(R.id.tv_consent)
        val legitIntTitle: TextView = itemView.findViewById(R.id.tv_legit_Int)
        val groupName: TextView = itemView.findViewById(R.id.sub_group_name)
        val vendorCount: TextView = itemView.findViewById(R.id.pc_details_group_vendor_count)
        val groupDescription: TextView = itemView.findViewById(R.id.sub_group_desc)
        val alwaysActiveText: TextView = itemView.findViewById(R.id.alwaysActiveTextChild)
        val alwaysActiveTextNonIab: TextView = itemView.findViewById(R.id.alwaysActiveText_non_iab)
        val consentToggle: SwitchCompat = itemView.findViewById(R.id.consent_toggle)
        val legitIntToggle: SwitchCompat = itemView.findViewById(R.id.legitInt_toggle)
        val consentToggleNonIab: SwitchCompat = itemView.findViewById(R.id.consent_toggle_non_iab)
        val itemDivider: View = itemView.findViewById(R.id.item_divider)
        val groupNameLayout: LinearLayout = itemView.findViewById(R.id.group_name_layout)
    }

    /**
     * Order matters here. applyUiProperties runs first because applyTextStyle overwrites a view's
     * text with the property text, and the group name, description and always-active label set
     * afterwards replace it. The row fields are assigned before any update* helper reads them.
     * Each toggle's state is set before its checked-change listener is attached, so restoring the
     * stored state does not fire that listener. A JSONException from the child data stops the rest
     * of this row's binding and is caught at the bottom.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).apply {
            // The holder is never returned to the pool, so its listeners and visibility settings
            // stay tied to this position rather than leaking into another row.
            setIsRecyclable(false)
            try {
                val defaultPreferences = context!!.getSharedPreferences(
                    "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                    Context.MODE_PRIVATE
                )
                // The flag is stored as a string, and "false" is the default when the key is
                // missing. It is parsed with BooleanParser.
                val isMultiProfileEnabled = BooleanParser.parse(
                    context.getSharedPreferences(
                        "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER",
                        Context.MODE_PRIVATE
                    ).getString("OT_ENABLE_MULTI_PROFILE", false.toString())
                )
                val profileSharedPreferences: SharedPreferences
                // In multi-profile mode the profile preferences file is named from the profile key
                // of the active profile id. When that lookup returns null, the default profile key
                // is used.
                if (isMultiProfileEnabled) {
                    val activeProfileId = defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                    val profileHelper = ProfileHelper(context)
                    profileSharedPreferences = context.getSharedPreferences(
                        "com.lansano.otpublishers.headless.preference.OTT_USER_" + (profileHelper.getProfileKey(
                            activeProfileId
                        )
                                ?: profileHelper.getDefaultProfileKey()), Context.MODE_PRIVATE
                    )
                    defaultPreferences.edit()
                    profileSharedPreferences.edit()
                }
                applyUiProperties(this)
                // Uses adapterPosition rather than the position argument; getJSONObject throws
                // JSONException for an index outside the array, and the catch below handles it.
                val previousGroup = childrenArray!!.getJSONObject(adapterPosition)
                val purposeItem = PcDataMapper.mapPurposeData(previousGroup)
                subGroupModel = purposeItem
                // legitIntConsent and isIab both come from hasLegIntOptOut, while
                // isLegitIntVisible comes from hasConsentOptOut. updateGroupViews relies on this
                // mapping, and hasLegitInt is true when either opt-out flag is set.
                legitIntConsent = purposeItem.hasLegIntOptOut
                isIab = purposeItem.hasLegIntOptOut
                isLegitIntVisible = subGroupModel!!.hasConsentOptOut
                hasLegitInt = isIab || isLegitIntVisible
                // Always true while a row is being bound, since binding only happens when the
                // children array has at least one entry.
                hasItems = childrenArray.length() != 0
                groupType = subGroupModel!!.type
                val hasLegInt = subGroupModel!!.hasLegIntOptOut

                // legitimate interest title is only shown for IAB purposes in the IAB template
                if (showAllConsent) {
                    if (subGroupModel!!.isIabPurpose) {
                        setViewsVisibility(legitIntTitle, View.VISIBLE, null)
                    } else {
                        setViewsVisibility(legitIntTitle, View.GONE, null)
                    }
                } else {
                    setViewsVisibility(legitIntTitle, View.GONE, null)
                }

                // optString returns an empty string when "groupName" is absent, so the name view
                // shows nothing instead of throwing.
                val subGroup = previousGroup.optString("groupName")
                groupName.text = subGroup
                ViewCompat.setAccessibilityHeading(groupName, true)
                // With automation enabled, the name layout is tagged with the group name once for
                // each of the three toggle ids.
                if (MobileDataUtils.isAutomationEnabled(context)) {
                    MobileDataUtils.setAutomationTag(
                        context,
                        subGroup,
                        groupNameLayout,
                        consentToggle.id
                    )
                    MobileDataUtils.setAutomationTag(
                        context,
                        subGroup,
                        groupNameLayout,
                        legitIntToggle.id
                    )
                    MobileDataUtils.setAutomationTag(
                        context,
                        subGroup,
                        groupNameLayout,
                        consentToggleNonIab.id
                    )
                }
                // This raw description, not the legal text, decides the description's visibility
                // further down. A child with an empty groupDescription keeps the description view
                // hidden even when it has "descriptionLegal".
                var groupDescription = previousGroup.optString("groupDescription")
                // legalDescription is set from the key when present, else from the group
                // description. The field is adapter-wide and is reassigned on every row.
                if (previousGroup.has("descriptionLegal")) {
                    legalDescription =
                        previousGroup.getString("descriptionLegal")
                } else {
                    legalDescription = groupDescription
                }

                // uiProperty was already checked non-null at construction. The same label goes to
                // both the IAB and non-IAB always-active views, and the check below hides them
                // when the label is empty.
                val activeLabel = uiProperty!!.alwaysActiveTextProperty.text

                alwaysActiveText.text = activeLabel
                alwaysActiveTextNonIab.text = activeLabel

                // Must run after legalDescription is assigned above, because updateDescription may
                // show it instead of groupDescription.
                updateDescription(this, groupDescription)

                updateConsentToggle(this)

                // Each consent toggle gets a click listener and a checked-change listener.
                // hasLegInt = false marks consent rather than legitimate interest, and isNonIab
                // marks the non-IAB switch. Both listeners receive this adapter and the child's
                // JSON.
                consentToggle.setOnClickListener(
                    PcChildConsentToggleListener(
                        holder = this,
                        detailsAdapter = this@PcDetailsAdapter,
                        subGroupDetails = previousGroup,
                        hasLegInt = false
                    )
                )
                consentToggleNonIab.setOnClickListener(
                    PcChildConsentToggleListener(
                        holder = this,
                        detailsAdapter = this@PcDetailsAdapter,
                        subGroupDetails = previousGroup,
                        isNonIab = true,
                        hasLegInt = false
                    )
                )
                // A new link-click listener is created for every bound row.
                illustrationText.setOnClickListener(
                    PcSubgroupLinkClickListener()
                )

                consentToggle.setOnCheckedChangeListener(
                    PcChildSwitchToggleListener(
                        holder = this,
                        detailsAdapter = this@PcDetailsAdapter,
                        subGroupDataObject = previousGroup
                    )
                )
                consentToggleNonIab.setOnCheckedChangeListener(
                    PcChildSwitchToggleListener(
                        holder = this,
                        detailsAdapter = this@PcDetailsAdapter,
                        subGroupDataObject = previousGroup,
                        isNonIab = true
                    )
                )
                // updateToggle only acts when legitIntToggle is currently VISIBLE. At this point
                // updateGroupViews has not yet run, so the visibility it reads is the one the
                // toggle already had.
                updateToggle(this)
                legitIntToggle.setOnClickListener(
                    PcChildConsentToggleListener(
                        holder = this,
                        detailsAdapter = this@PcDetailsAdapter,
                        subGroupDetails = previousGroup,
                        hasLegInt = true
                    )
                )
                legitIntToggle.setOnCheckedChangeListener(
                    PcChildSwitchToggleListener(
                        holder = this,
                        detailsAdapter = this@PcDetailsAdapter,
                        subGroupDataObject = previousGroup,
                        hasLegInt = true
                    )
                )

                // Repeats the visibility rule from updateDescription for the description view,
                // using a Kotlin empty check on the raw description.
                if (groupDescription.isNotEmpty()) {
                    setViewsVisibility(this.groupDescription, View.VISIBLE, null)
                } else {
                    setViewsVisibility(this.groupDescription, View.GONE, null)
                }
                // The local hasLegInt is the child's hasLegIntOptOut, which updateGroupViews
                // combines with the groupId prefix to show or hide the legitimate-interest toggle.
                updateGroupViews(this, previousGroup, hasLegInt)
                val alwaysActiveVisible = subGroupModel!!.isAlwaysActive
                val title = alwaysActiveText
                val consentTitleView = consentTitle
                // For an always-active child with an empty label, the label and the consent title
                // are both hidden, even if updateGroupViews had just made them visible.
                if (alwaysActiveVisible && activeLabel.isEmpty()) {
                    title.visibility = View.GONE
                    consentTitleView.visibility = View.GONE
                }
                // The illustration link is only made visible here, for an IAB purpose with
                // illustrations in the IAB template. Otherwise it keeps the visibility it already
                // had.
                if (showAllConsent) {
                    if (subGroupModel!!.isIabPurpose && subGroupModel!!.hasIllustrations) {
                        setViewsVisibility(illustrationText, View.VISIBLE, null)
                    }
                }
                applyTextStyle(
                    illustrationText,
                    uiProperty.linkProperty.linkTextProperty
                )
                // Adds the underline bit to the existing paint flags so the other flags are kept.
                if (underlineLinks) {
                    illustrationText.setPaintFlags(illustrationText.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
                }
            } catch (e: JSONException) {
                // Catches only JSONException. Other exceptions, such as a NullPointerException
                // from a null context, are not caught here.
                com.google.android.datatransport.runtime.a_2.r(
                    "error while rendering purpose items in Vendor detail screen ",
                    e,
                    "OneTrust",
                    6
                )
            }
        }
    }

    /**
     * Sets the legitimate-interest switch from the locally stored value: 1 means on and any other
     * value means off. The colours then follow the same test, so a value of 1 gives the thumb-on
     * colour and, for example, 0 or -1 gives the thumb-off colour. Reads subGroupModel, so it has
     * to run after onBindViewHolder assigns it.
     */
    fun updateToggle(holder: ItemViewHolder) {
        if (holder.legitIntToggle.visibility == View.VISIBLE) {
            holder.legitIntToggle.isChecked = sdk.getPurposeLegitInterestLocal(
                subGroupModel!!.groupId
            ) == 1

            if (sdk.getPurposeLegitInterestLocal(subGroupModel!!.groupId) == 1) {
                UIHelper.setToggleColors(
                    context!!,
                    holder.legitIntToggle,
                    activeToggleStyle,
                    inactiveToggleStyle
                )
            } else {
                UIHelper.setToggleColors(
                    context!!,
                    holder.legitIntToggle,
                    activeToggleStyle,
                    disabledToggleStyle
                )
            }
        }
    }

    /**
     * Shows or hides the description view by whether the text is empty or null, then sets it as
     * HTML. When the parent's description type contains "legal" in any case, non-COOKIE children
     * show legalDescription instead. For example, type "IAB2_PURPOSE" under a "Legal" parent shows
     * the legal text, while "COOKIE" keeps groupDescription.
     */
    fun updateDescription(
        viewHolder: ItemViewHolder,
        groupDescription: String
    ) {

        // set group description visibility
        if (!CommonUtils.isEmptyOrNull(groupDescription)) {
            setViewsVisibility(viewHolder.groupDescription, View.VISIBLE, null)
        } else {
            setViewsVisibility(viewHolder.groupDescription, View.GONE, null)
        }

        // set group description label
        UIHelper.setHtmlText(
            context!!,
            viewHolder.groupDescription,
            groupDescription
        )

        // The visibility above always follows groupDescription, even when the legal text replaces
        // it here.
        if (subGroupId.contains("legal", ignoreCase = true)) {
            if (subGroupModel!!.type == "COOKIE") {
                UIHelper.setHtmlText(
                    context,
                    viewHolder.groupDescription,
                    groupDescription
                )
            } else {
                UIHelper.setHtmlText(
                    context,
                    viewHolder.groupDescription,
                    legalDescription
                )
            }
        }
    }

    /**
     * Sets the consent switch of whichever variant the template uses from the locally stored
     * consent, where 1 is on. It picks the thumb colour the same way as updateToggle. The other
     * variant's switch is left untouched, and updateGroupViews decides which one is visible.
     */
    fun updateConsentToggle(
        viewHolder: ItemViewHolder
    ) {
        val id = subGroupModel!!.groupId
        if (showAllConsent) {

            // set consent toggle state for iab
            viewHolder.consentToggle.isChecked = sdk.getPurposeConsentLocal(id) == 1

            // The stored value is read again for the colour, so the checked state and the colour
            // always agree as long as the value does not change between the two reads.
            if (sdk.getPurposeConsentLocal(id) == 1) {
                UIHelper.setToggleColors(
                    context!!,
                    viewHolder.consentToggle,
                    activeToggleStyle,
                    inactiveToggleStyle
                )
            } else {
                UIHelper.setToggleColors(
                    context!!,
                    viewHolder.consentToggle,
                    activeToggleStyle,
                    disabledToggleStyle
                )
            }
        } else {

            // set consent toggle state for non iab purposes
            viewHolder.consentToggleNonIab.isChecked =
                sdk.getPurposeConsentLocal(id) == 1

            if (sdk.getPurposeConsentLocal(id) == 1) {
                UIHelper.setToggleColors(
                    context!!,
                    viewHolder.consentToggleNonIab,
                    activeToggleStyle,
                    inactiveToggleStyle
                )
            } else {
                UIHelper.setToggleColors(
                    context!!,
                    viewHolder.consentToggleNonIab,
                    activeToggleStyle,
                    disabledToggleStyle
                )
            }
        }
    }

    /**
     * Decides which controls a row shows from the adapter-wide row fields, so hasItems,
     * hasLegitInt and legitIntConsent must already be set by onBindViewHolder, or the !! reads
     * throw. The later legitimate-interest block runs for every row with items, always-active ones
     * included, so its result replaces the legitimate-interest visibility chosen in the first
     * part.
     */
    fun updateGroupViews(
        viewHolder: ItemViewHolder,
        childObject: JSONObject,
        hasLegInt: Boolean
    ) {
        // The name and the divider share visibility because the divider is passed as the second
        // view to setViewsVisibility.
        if (hasItems!!) {
            setViewsVisibility(viewHolder.groupName, View.VISIBLE, viewHolder.itemDivider)
            // An always-active child gets a label instead of a switch. The IAB template shows the
            // consent title with alwaysActiveText, and the other template shows only
            // alwaysActiveTextNonIab.
            if (subGroupModel!!.isAlwaysActive == true) {
                if (showAllConsent) {
                    setViewsVisibility(viewHolder.consentToggle, View.GONE, null)
                    setViewsVisibility(viewHolder.legitIntToggle, View.GONE, null)
                    setViewsVisibility(viewHolder.consentTitle, View.VISIBLE, null)
                    setViewsVisibility(viewHolder.legitIntTitle, View.GONE, null)
                    setViewsVisibility(viewHolder.alwaysActiveText, View.VISIBLE, null)
                } else {
                    setViewsVisibility(viewHolder.consentToggle, View.GONE, null)
                    setViewsVisibility(viewHolder.alwaysActiveText, View.GONE, null)
                    setViewsVisibility(viewHolder.alwaysActiveTextNonIab, View.VISIBLE, null)
                    setViewsVisibility(viewHolder.consentTitle, View.GONE, null)
                }
            } else {
                // isIab and legitIntConsent both hold hasLegIntOptOut, so here the
                // legitimate-interest controls appear only when that flag is set and the type is
                // one of the two IAB purpose types.
                if (isIab && (groupType == "IAB2_PURPOSE" || groupType == "IAB2V2_PURPOSE")
                ) {
                    if (legitIntConsent!!) {
                        setViewsVisibility(viewHolder.legitIntToggle, View.VISIBLE, null)
                        setViewsVisibility(viewHolder.legitIntTitle, View.VISIBLE, null)
                    } else {
                        setViewsVisibility(viewHolder.legitIntToggle, View.GONE, null)
                        setViewsVisibility(viewHolder.legitIntTitle, View.GONE, null)
                    }
                } else {
                    setViewsVisibility(viewHolder.legitIntToggle, View.GONE, null)
                    setViewsVisibility(viewHolder.legitIntTitle, View.GONE, null)
                }

                when {
                    subGroupModel!!.isAlwaysActive && subGroupModel!!.type == "COOKIE" -> {
                        if (showAllConsent) {
                            setViewsVisibility(viewHolder.consentToggle, View.GONE, null)
                            setViewsVisibility(viewHolder.alwaysActiveText, View.VISIBLE, null)
                        } else {
                            setViewsVisibility(viewHolder.consentToggle, View.GONE, null)
                            setViewsVisibility(viewHolder.alwaysActiveText, View.GONE, null)
                            setViewsVisibility(viewHolder.alwaysActiveTextNonIab, View.VISIBLE, null)
                            setViewsVisibility(viewHolder.consentTitle, View.GONE, null)
                        }
                    }

                    // A child without a consent opt-out shows no consent switch and no
                    // always-active label in either variant.
                    !isLegitIntVisible -> {
                        setViewsVisibility(viewHolder.consentToggle, View.GONE, null)
                        setViewsVisibility(viewHolder.consentTitle, View.GONE, null)
                        setViewsVisibility(viewHolder.alwaysActiveText, View.GONE, null)
                        setViewsVisibility(viewHolder.alwaysActiveTextNonIab, View.GONE, null)
                    }

                    // IAB template with a consent opt-out: the IAB switch is shown. The non-IAB
                    // switch keeps the visibility it already had.
                    showAllConsent -> {
                        setViewsVisibility(viewHolder.consentToggle, View.VISIBLE, null)
                        setViewsVisibility(viewHolder.alwaysActiveText, View.GONE, null)
                    }

                    else -> {
                        setViewsVisibility(viewHolder.consentToggle, View.GONE, null)
                        setViewsVisibility(viewHolder.alwaysActiveText, View.GONE, null)
                        setViewsVisibility(viewHolder.consentToggleNonIab, View.VISIBLE, null)
                        setViewsVisibility(viewHolder.alwaysActiveTextNonIab, View.GONE, null)
                        setViewsVisibility(viewHolder.consentTitle, View.GONE, null)
                    }
                }
            }
            // Example: a child with groupId "IAB2V2_1" and hasLegIntOptOut true shows the
            // legitimate-interest toggle and title. The same flag with a groupId lacking either
            // prefix hides them. A child with neither opt-out flag has every control hidden.
            if (hasLegitInt!!) {
                if (hasLegInt) {
                    val subGroupId = childObject
                        .optString("groupId", "")
                    // This local subGroupId is the child's own id from the JSON and hides the
                    // adapter field of the same name, which holds the parent's description type.
                    if (subGroupId.startsWith("IABV2_") ||
                        subGroupId.startsWith("IAB2V2_")
                    ) {
                        if (legitIntConsent!!) {
                            setViewsVisibility(viewHolder.legitIntToggle, View.VISIBLE, null)
                            setViewsVisibility(viewHolder.legitIntTitle, View.VISIBLE, null)
                        } else {
                            setViewsVisibility(viewHolder.legitIntToggle, View.GONE, null)
                            setViewsVisibility(viewHolder.legitIntTitle, View.GONE, null)
                        }
                    } else {
                        setViewsVisibility(viewHolder.legitIntToggle, View.GONE, null)
                        setViewsVisibility(viewHolder.legitIntTitle, View.GONE, null)
                    }
                } else {
                    setViewsVisibility(viewHolder.legitIntToggle, View.GONE, null)
                    setViewsVisibility(viewHolder.legitIntTitle, View.GONE, null)
                }
            } else {
                setViewsVisibility(viewHolder.consentToggle, View.GONE, null)
                setViewsVisibility(viewHolder.legitIntToggle, View.GONE, null)
                setViewsVisibility(viewHolder.legitIntTitle, View.GONE, null)
                setViewsVisibility(viewHolder.consentTitle, View.GONE, null)
                setViewsVisibility(viewHolder.alwaysActiveText, View.GONE, null)
                setViewsVisibility(viewHolder.alwaysActiveTextNonIab, View.GONE, null)
                setViewsVisibility(viewHolder.consentToggleNonIab, View.GONE, null)
            }

            // The vendor line is set as HTML and shown only when "vendorsLinkedInfo" is present
            // and non-empty.
            viewHolder.vendorCount.apply {
                val vendorCountText = childObject.optString(
                    "vendorsLinkedInfo"
                )

                if (!CommonUtils.isEmptyOrNull(vendorCountText)) {
                    UIHelper.setHtmlText(this@PcDetailsAdapter.context!!, this, vendorCountText)
                    setViewsVisibility(viewHolder.vendorCount, View.VISIBLE, null)
                } else {
                    setViewsVisibility(viewHolder.vendorCount, View.GONE, null)
                }
            }
        } else {
            // Reached only when the children array is empty. The vendor count and the divider are
            // not changed in this branch.
            setViewsVisibility(viewHolder.groupName, View.GONE, null)
            setViewsVisibility(viewHolder.groupDescription, View.GONE, null)
            setViewsVisibility(viewHolder.consentToggle, View.GONE, null)
            setViewsVisibility(viewHolder.legitIntToggle, View.GONE, null)
            setViewsVisibility(viewHolder.legitIntTitle, View.GONE, null)
            setViewsVisibility(viewHolder.consentTitle, View.GONE, null)
            setViewsVisibility(viewHolder.alwaysActiveText, View.GONE, null)
            setViewsVisibility(viewHolder.alwaysActiveTextNonIab, View.GONE, null)
            setViewsVisibility(viewHolder.consentToggleNonIab, View.GONE, null)
        }
    }

    /**
     * Applies the configured styles to each text view of a row and sets the accessibility
     * descriptions of the three switches. An IllegalArgumentException stops the remaining steps
     * and is logged. This can be a colour string that Color.parseColor rejects, or a size or
     * alignment that is not a number, since NumberFormatException is a subclass. A null uiProperty
     * skips everything.
     */
    fun applyUiProperties(
        viewHolder: ItemViewHolder
    ) {
        try {
            uiProperty?.apply {
                applyTextStyle(viewHolder.groupName, subTitleTextProperty)

                applyTextStyle(
                    viewHolder.groupDescription,
                    subTitleDescriptionTextProperty
                )
                // The vendor count uses the variant that neither checks visibility nor sets text,
                // because its text comes from the child JSON in updateGroupViews.
                applyTextStyleWithAlignment(
                    viewHolder.vendorCount,
                    subTitleDescriptionTextProperty
                )
                applyTextStyle(
                    viewHolder.consentTitle,
                    consentTitleTextProperty
                )
                applyTextStyle(
                    viewHolder.legitIntTitle,
                    legitInterestTitleTextProperty
                )
                applyTextStyle(
                    viewHolder.alwaysActiveText,
                    alwaysActiveTextProperty
                )
                applyTextStyle(
                    viewHolder.alwaysActiveTextNonIab,
                    alwaysActiveTextProperty
                )

                // The divider colour is logged only for the first row, so the debug line appears
                // once per list rather than once per row.
                MobileDataUtils.setLineBreakColor(lineBreakColor, viewHolder.itemDivider)
                if (viewHolder.adapterPosition == 0) {
                    OTLogger.log(
                        Log.DEBUG,
                        "OT_Automation",
                        ("setLineBreakColor PC Detail Subgroups List: $lineBreakColor")
                    )
                }
                // The switches have no visible label of their own, so the consent and
                // legitimate-interest title texts become their content descriptions.
                val accessibilityLabel = consentTitleTextProperty.text
                viewHolder.consentToggle.contentDescription = accessibilityLabel
                viewHolder.consentToggleNonIab.contentDescription = accessibilityLabel
                viewHolder.legitIntToggle.contentDescription = legitInterestTitleTextProperty.text
            }
        } catch (e: IllegalArgumentException) {
            OTLogger.log(
                Log.ERROR,
                "OneTrust",
                ("Error while applying Styles to PC Details view, err : " + e.message)
            )
        }
    }

    /**
     * Does nothing when the property is not VISIBLE, leaving the view's text and style unchanged.
     * Otherwise it sets text and colour, then picks a typeface in this order: a configured
     * typeface mapped to fontName, then fontFamily combined with the style from fontStyle, then
     * that style alone applied through FontHelper. Size and alignment are applied last.
     */
    fun applyTextStyle(textView: TextView, textProperty: TextProperty) {
        if (textProperty.visibility != View.VISIBLE) return
        textView.text = textProperty.text
        // Color.parseColor throws IllegalArgumentException for an unparsable value; the caller
        // catches it.
        if (!textProperty.textColor.isNullOrEmpty()) {
            textView.setTextColor(Color.parseColor(textProperty.textColor))
        }
        val fontProperty: FontProperty = textProperty.fontProperty
        val familyName = fontProperty.fontName
        var tvTypeface: Typeface? = null
        // The configured typeface map is only consulted when both a font name and an
        // OTConfiguration exist.
        if (!CommonUtils.isEmptyOrNull(familyName) && otConfiguration != null) {
            tvTypeface = otConfiguration.getOtTypeFaceMap(familyName)
        }
        if (tvTypeface != null) {
            textView.typeface = tvTypeface
        } else {
            // set default style to typeface
            val typeface = FontProperty.getTextStyle(
                textView,
                fontProperty.fontStyle
            )

            if (!CommonUtils.isEmptyOrNull(fontProperty.fontFamily)) {
                textView.typeface =
                    Typeface.create(fontProperty.fontFamily, typeface)
            } else {
                FontHelper.setTypefaceStyle(textView, typeface)
            }
        }
        // toFloat throws NumberFormatException for a non-numeric size such as "12sp". The size is
        // set in the default unit of TextView.textSize.
        if (!CommonUtils.isEmptyOrNull(fontProperty.fontSize)) {
            textView.textSize = fontProperty.fontSize!!.toFloat()
        }
        UIHelper.setTextAlignment(textView, textProperty.textAlignment)
    }

    /**
     * Same colour, typeface and size rules as applyTextStyle, but it ignores the property's
     * visibility and text. It also sets textAlignment directly from the property as an integer
     * instead of going through UIHelper.
     */
    fun applyTextStyleWithAlignment(
        textView: TextView,
        textProperty: TextProperty
    ) {
        if (!textProperty.textColor.isNullOrEmpty()) {
            textView.setTextColor(Color.parseColor(textProperty.textColor))
        }

        val fontProperty: FontProperty = textProperty.fontProperty
        val familyName = fontProperty.fontName
        var tvTypeface: Typeface? = null
        if (!CommonUtils.isEmptyOrNull(familyName) && otConfiguration != null) {
            tvTypeface = otConfiguration.getOtTypeFaceMap(familyName)
        }
        if (tvTypeface != null) {
            textView.typeface = tvTypeface
        } else {
            // set default style to typeface
            val typeface = FontProperty.getTextStyle(
                textView,
                fontProperty.fontStyle
            )

            if (!CommonUtils.isEmptyOrNull(fontProperty.fontFamily)) {
                textView.typeface =
                    Typeface.create(fontProperty.fontFamily, typeface)
            } else {
                FontHelper.setTypefaceStyle(textView, typeface)
            }
        }
        if (!CommonUtils.isEmptyOrNull(fontProperty.fontSize)) {
            textView.textSize = fontProperty.fontSize!!.toFloat()
        }

        // The alignment string must be a plain integer such as "4", or toInt throws
        // NumberFormatException.
        if (!CommonUtils.isEmptyOrNull(textProperty.textAlignment)) {
            textView.textAlignment =
                textProperty.textAlignment!!.toInt()
        }
    }


    /**
     * Turning a child off always reports the parent as not fully on. Turning one on reports the
     * parent as fully on only when every counted child is on, where statuses are summed as 1 for
     * on and 0 for off. After that, every SDK id linked to groupId gets the same consent, whether
     * or not the parent changed.
     */
    @Throws(JSONException::class)
    fun updateGroupConsent(
        parentGroupId: String,
        groupId: String,
        consentGiven: Boolean,
        hasLegInt: Boolean
    ) {

        if (!consentGiven) {
            listener.onConsentChanged(parentGroupId, false, hasLegInt)
        } else {
            // The local copy shadows the field and throws NullPointerException if the group had no
            // children.
            val childrenArray = childrenArray!!
            var totalCount = childrenArray.length()
            var activeCount = 0

            for (i in 0 until childrenArray.length()) {
                val status: Int
                // Example for consent: three children stored as 1, 1, 1 sum to 3, which equals the
                // array length, so the parent is reported on. With 1, 0, 1 the sum is 2 and
                // nothing is reported.
                if (!hasLegInt) {
                    status =
                        sdk.getPurposeConsentLocal(childrenArray.getJSONObject(i).optString("groupId", ""))
                } else {
                    // A negative legitimate-interest value is left out of both the sum and the
                    // total. For example, values 1, -1, 1 give totalCount 2 and activeCount 2, so
                    // the parent is reported on.
                    if (sdk.getPurposeLegitInterestLocal(childrenArray.getJSONObject(i).optString("groupId", "")) >= 0) {
                        status =
                            sdk.getPurposeLegitInterestLocal(childrenArray.getJSONObject(i).optString("groupId", ""))
                    } else {
                        totalCount--
                        continue
                    }
                }

                activeCount += status
            }

            // Consent compares against the full array length, while legitimate interest compares
            // against the reduced totalCount.
            if (!hasLegInt) {
                if (childrenArray.length() == activeCount) {
                    listener.onConsentChanged(parentGroupId, true, false)
                }
            } else {
                if (activeCount == totalCount) {
                    listener.onConsentChanged(parentGroupId, true, true)
                }
            }
        }

        // The SDK ids come from GroupIdHelper for the child groupId; each is updated with the new
        // consent value.
        val idList = GroupIdHelper(context!!).getSdkIdsForGroup(groupId)

        OTLogger.log(
            Log.INFO,
            "OTPCDetailsAdapter",
            "SDK Ids of  : $groupId is $idList"
        )

        // update the consent status of every SDK of the group
        for (j in 0 until idList.length()) {
            // Each id is updated inside its own try, so a JSONException for one id does not stop
            // the updates for the rest.
            try {
                sdk.updateSDKConsentStatus(
                    idList[j].toString(),
                    consentGiven
                )
            } catch (e: JSONException) {
                com.google.android.datatransport.runtime.a_2.r(
                    "Error in setting group sdk status ",
                    e,
                    "OneTrust",
                    6
                )
            }
        }
    }

    /**
     * allConsentsFlag is false when one child was turned off and true when every counted child is
     * on; hasLegInt says whether the change concerns legitimate interest or consent.
     */
    interface OnConsentChangeListener {
        fun onConsentChanged(
            parentGroupId: String,
            allConsentsFlag: Boolean,
            hasLegInt: Boolean
        )
    }

    companion object {
        /**
         * Sets the same visibility on a view and, when given, on a second view. The divider uses
         * this to follow the group name. It is static so it can be called without an adapter
         * instance.
         */
        @JvmStatic
        fun setViewsVisibility(view: TextView, visibility: Int, viewSecond: View?) {
            view.visibility = visibility
            viewSecond?.visibility = visibility
        }
    }
}
