/*
 * RecyclerView adapter that draws one row per group JSONObject in groupList. Each row shows the
 * name, optional vendor text in HTML, a consent switch or an always-active label, and a divider.
 * Styling comes from pcData.pcUIProperty, while the switch state and its colours come from
 * sdk.getPurposeConsentLocal. Switch clicks and check changes go to ConsentClickListener and
 * ConsentToggleListener, and row clicks go to GroupItemClickListener, all of them given this
 * adapter. As a PreferenceCenterListener, the adapter redraws every row when it gets 4 and passes
 * every value on to listener.
 */
package com.lansano.otpublishers.headless.cmp.ui.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.Event.EventLog
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.UI.Helper.FontHelper
import com.lansano.otpublishers.headless.UI.Helper.UIHelper
import com.lansano.otpublishers.headless.UI.PreferenceCenterListener
import com.lansano.otpublishers.headless.UI.TVUI.adapter.ConsentToggleListener
import com.lansano.otpublishers.headless.UI.UIProperty.FontProperty
import com.lansano.otpublishers.headless.UI.UIProperty.TextProperty
import com.lansano.otpublishers.headless.UI.adapter.ConsentClickListener
import com.lansano.otpublishers.headless.UI.adapter.GroupItemClickListener
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PCData
import com.lansano.otpublishers.headless.cmp.ui.fragments.PurposeDetailsFragment
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PreferenceGroupAdapter(
    val context: Context,
    val sdk: OTPublishersHeadlessSDK,
    val eventListener: EventLog?,
    val listener: PreferenceCenterListener?,
    val otConfiguration: OTConfiguration?,
    var groupList: JSONArray,
    val pcData: PCData
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), PreferenceCenterListener {

    /**
     * Replaced on every onBindViewHolder, so it holds the fragment from the most recently bound
     * row, not necessarily the row the user clicked.
     */
    var detailsFragment: PurposeDetailsFragment? = null

    val uiProperty = pcData.pcUIProperty

    /**
     * Copied from uiProperty on each bind. The consent state then picks the on or off colour for
     * the track.
     */
    var toggleOnColor: String? = null
    var toggleOffColor: String? = null
    var toggleThumbColor: String? = null

    /**
     * Only the value 4 triggers a full notifyItemRangeChanged. Every value, 4 included, is still
     * forwarded when listener is set.
     */
    override fun onPreferenceChanged(data: Int) {

            if (data == 4) {
                notifyItemRangeChanged(0, groupList.length())
            }
            listener?.onPreferenceChanged(data)

    }

    /**
     * All six ids must exist in ot_preference_center_item. A null from findViewById fails when
     * assigned to these non-null properties.
     */
    class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val groupName: TextView = itemView.findViewById(R.id.group_name)
        val vendorCount: TextView = itemView.findViewById(R.id.group_vendor_count)
        val alwaysActiveText: TextView = itemView.findViewById(R.id.alwaysActiveText)
        val consentSwitch: SwitchCompat = itemView.findViewById(R.id.consent_switch)
        val showMoreIcon: ImageView = itemView.findViewById(R.id.show_more)
        val divider: View = itemView.findViewById(R.id.view3)
    }

    /**
     * There is one view type, so viewType is ignored and every row inflates the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ot_preference_center_item, parent, false)
        return GroupViewHolder(view)
    }

    /**
     * Used for the always-active label and the group name. Font size is applied only when it is
     * non-empty. The typeface falls back from the configured face for fontName, to Typeface.create
     * with fontFamily and the style from fontStyle, to FontHelper with the style alone.
     */
    fun applyTextStyle(textView: TextView, textProperty: TextProperty, text: String?) {
        textView.text = text
        textView.setTextColor(Color.parseColor(textProperty.textColor))
        if (!CommonUtils.isNullOrEmpty(textProperty.fontProperty.fontSize)) {
            textProperty.fontProperty.fontSize?.let { textView.textSize = it.toFloat() }
        }
        UIHelper.setTextAlignment(textView, textProperty.textAlignment)
        textView.visibility = textProperty.visibility
        val fontFamily = textProperty.fontProperty.fontName
        val typeface =
            if (!CommonUtils.isNullOrEmpty(fontFamily) && otConfiguration != null) {
                otConfiguration.getOtTypeFaceMap(fontFamily)
            } else {
                null
            }
        if(typeface != null){
            textView.typeface = typeface
        } else {
            val style = FontProperty.resolveTypefaceStyle(textView, textProperty.fontProperty.fontStyle)
            if (!CommonUtils.isNullOrEmpty(textProperty.fontProperty.fontFamily)) {
                textView.setTypeface(Typeface.create(textProperty.fontProperty.fontFamily, style))
            } else {
                FontHelper.applyFontStyle(textView, style)
            }
        }
    }

    /**
     * Works like applyTextStyle, but the text is set as HTML through UIHelper.setHtmlText and
     * visibility is left to the caller.
     */
    fun applyHtmlTextStyle(textView: TextView, textProperty: TextProperty, text: String?) {
        UIHelper.setHtmlText(context, textView, text)
        textView.setTextColor(Color.parseColor(textProperty.textColor))
        if (!CommonUtils.isNullOrEmpty(textProperty.fontProperty.fontSize)) {
            textProperty.fontProperty.fontSize?.let { textView.textSize = it.toFloat() }
        }
        UIHelper.setTextAlignment(textView, textProperty.textAlignment)
        val fontFamily = textProperty.fontProperty.fontName
        val typeface =
            if (!CommonUtils.isNullOrEmpty(fontFamily) && otConfiguration != null) {
                otConfiguration.getOtTypeFaceMap(fontFamily)
            } else {
                null
            }
        if(typeface != null){
            textView.typeface = typeface
        } else {
            val style = FontProperty.resolveTypefaceStyle(textView, textProperty.fontProperty.fontStyle)
            if (!CommonUtils.isNullOrEmpty(textProperty.fontProperty.fontFamily)) {
                textView.setTypeface(Typeface.create(textProperty.fontProperty.fontFamily, style))
            } else {
                FontHelper.applyFontStyle(textView, style)
            }
        }
    }

    /**
     * Throws when position is out of range or the group has no int "consentToggleStatus".
     * Examples: 2 hides the switch and shows the label. 0 or 1 shows the switch and makes the
     * label INVISIBLE, so it keeps its space. -1 hides the switch and leaves the label INVISIBLE.
     */
    @Throws(JSONException::class)
    fun updateToggleVisibility(holder: GroupViewHolder, position: Int) {
        val groupStatus = groupList.getJSONObject(position).getInt("consentToggleStatus")

        // 2 marks an always-active group, negative values hide the toggle
        if (groupStatus == 2) {
            holder.consentSwitch.visibility = View.GONE
            holder.alwaysActiveText.visibility = View.VISIBLE
        } else {
            holder.alwaysActiveText.visibility = View.INVISIBLE
            if (groupStatus > -1) {
                holder.consentSwitch.visibility = View.VISIBLE
            } else {
                holder.consentSwitch.visibility = View.GONE
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as GroupViewHolder
        try {
            // pos comes from adapterPosition and drives the data lookup and the row click. The
            // divider check at the end uses position instead.
            val pos = holder.adapterPosition
            val group = groupList.getJSONObject(pos)

            toggleThumbColor = uiProperty.toggleThumbColor
            toggleOnColor = uiProperty.toggleOnColor
            toggleOffColor = uiProperty.toggleOffColor

            // The icon is tinted only when the colour string is non-null and non-empty.
            uiProperty.showMoreIconColor?.let {
                if(!CommonUtils.isNullOrEmpty(it)) {
                    holder.showMoreIcon.drawable.setTint(Color.parseColor(it))
                }
            }

            val groupId = group.getString("groupId")

            applyTextStyle(holder.alwaysActiveText, uiProperty.alwaysActiveTextProperty, uiProperty.alwaysActiveTextProperty.text)
            applyTextStyle(holder.groupName, uiProperty.purposeItemTextProperty, group.getString("groupName"))

            // When vendorsLinkedInfo is missing or empty, the text is cleared and hidden, so a
            // recycled row never shows another group's vendor text.
            val vendorsText = group.optString("vendorsLinkedInfo", "")
            if (!CommonUtils.isNullOrEmpty(vendorsText)) {
                holder.vendorCount.visibility = View.VISIBLE
                applyHtmlTextStyle(holder.vendorCount, uiProperty.summaryTitleDescriptionTextProperty, vendorsText)
            } else {
                holder.vendorCount.text = ""
                holder.vendorCount.visibility = View.GONE
            }
            MobileDataUtils.setLineBreakColor(uiProperty.lineBreakColor, holder.divider)

            if(holder.adapterPosition == 0) {
                OTLogger.log(Log.DEBUG, "OT_Automation", "setLineBreakColor PC List: ${uiProperty.lineBreakColor}")
            }


            // Runs after applyTextStyle, so the visibility it sets on alwaysActiveText overrides
            // the visibility from the text property.
            updateToggleVisibility(holder, pos)

            // Listeners are removed before isChecked is set, so restoring the stored state does
            // not fire ConsentToggleListener or ConsentClickListener left over from the group this
            // view showed before.
            holder.consentSwitch.setOnCheckedChangeListener(null)
            holder.consentSwitch.setOnClickListener(null)
            holder.consentSwitch.contentDescription = uiProperty.toggleContentDescription
            holder.groupName.labelFor = R.id.consent_switch

            // The switch is checked only when the local consent is exactly 1. Values 0, -1 or
            // anything else leave it unchecked.
            holder.consentSwitch.isChecked = sdk.getPurposeConsentLocal(groupId) == 1


            if (sdk.getPurposeConsentLocal(groupId) == 1) {
                UIHelper.setToggleColors(context, holder.consentSwitch, toggleThumbColor, toggleOnColor)
            } else {
                UIHelper.setToggleColors(context, holder.consentSwitch, toggleThumbColor, toggleOffColor)
            }

            holder.consentSwitch.setOnClickListener(ConsentClickListener(group, this, holder, groupId))
            holder.consentSwitch.setOnCheckedChangeListener(
                ConsentToggleListener(
                    group,
                    2, this, holder
                )
            )

            // A new fragment is built on every bind and given the shared event log, configuration,
            // pcData and sdk. This adapter is set as its navigationListener.
            val fragment = PurposeDetailsFragment()
            val bundle = Bundle()
            bundle.putString("FRAGMENT_TAG", "OT_PC_DETAILS")

            fragment.apply {
                arguments = bundle
                eventLog = eventListener
                otConfiguration = this@PreferenceGroupAdapter.otConfiguration
                pcData = this@PreferenceGroupAdapter.pcData
                this@PreferenceGroupAdapter.detailsFragment = this
                navigationListener = this@PreferenceGroupAdapter
                sdk = this@PreferenceGroupAdapter.sdk
            }

            // The row click gets pos, the group object and the constant 1.
            holder.itemView.setOnClickListener(
                GroupItemClickListener(
                    this,
                    pos,
                    group,
                    1
                )
            )
            // The divider is hidden only on the last row. With 5 groups, only position 4 hides it.
            holder.divider.visibility = if (position == groupList.length() - 1) View.GONE else View.VISIBLE
        } catch (e: JSONException) {
            // A JSON error partway through leaves the row partly bound, with only the steps before
            // the failure applied.
            OTLogger.log(
                Log.ERROR,
                "OneTrust",
                "error in rendering groups ${e.message}"
            )
        }
    }

    /**
     * The count follows groupList.length(). Because groupList is a var, replacing it needs a
     * notify call before the list reflects the change.
     */
    override fun getItemCount(): Int {
        return groupList.length()
    }

    companion object {
        @JvmField
        var defaultJson: JSONObject = JSONObject()
    }
}
