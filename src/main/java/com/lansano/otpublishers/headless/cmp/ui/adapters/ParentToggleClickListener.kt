/*
 * Click listener that reports a subgroup toggle change to PcDetailsAdapter.updateGroupConsent,
 * passing the subgroup's "parent" id and its own "groupId". actionMode picks which toggle on the
 * holder is read. 0 reads consentToggle, 1 reads consentToggleNonIab, and any other value reads
 * legitIntToggle. Only that last case passes true as the final argument. The toggle state is read
 * when the click happens, not when the listener is built.
 */
package com.lansano.otpublishers.headless.cmp.ui.adapters

import android.util.Log
import android.view.View
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import org.json.JSONException
import org.json.JSONObject

class ParentToggleClickListener(
    val actionMode: Int,
    val holder: PcDetailsAdapter.ItemViewHolder,
    val adapter: PcDetailsAdapter,
    val subGroupJson: JSONObject
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionMode) {
            0 -> {
                try {
                    // getString throws JSONException if "parent" is missing, so the update is
                    // skipped and only logged. A missing "groupId" becomes "" instead.
                    val parentId = subGroupJson.getString("parent")
                    val groupId = subGroupJson.optString("groupId", "")
                    adapter.updateGroupConsent(
                        parentId,
                        groupId,
                        holder.consentToggle.isChecked,
                        false
                    )

                } catch (e: JSONException) {
                    OTLogger.log(
                        Log.ERROR,
                        "OTPCDetailsAdapter",
                        "Error while setting parent status ${e.message}"
                    )
                }
            }

            1 -> {
                try {
                    val parentId = subGroupJson.getString("parent")
                    val groupId = subGroupJson.optString("groupId", "")
                    adapter.updateGroupConsent(
                        parentId,
                        groupId,
                        holder.consentToggleNonIab.isChecked,
                        false
                    )
                } catch (e: JSONException) {
                    OTLogger.log(
                        Log.ERROR,
                        "OTPCDetailsAdapter",
                        "Error while setting parent status ${e.message}"
                    )
                }
            }

            else -> {
                // This branch covers every actionMode other than 0 and 1, so an unexpected value
                // is treated as the legitIntToggle case.
                try {
                    val parentId = subGroupJson.getString("parent")
                    val groupId = subGroupJson.optString("groupId", "")
                    adapter.updateGroupConsent(
                        parentId,
                        groupId,
                        holder.legitIntToggle.isChecked,
                        true
                    )
                } catch (e: JSONException) {
                    OTLogger.log(
                        Log.ERROR,
                        "OTPCDetailsAdapter",
                        "Error while updating parent status ${e.message}"
                    )
                }
            }
        }
    }
}
