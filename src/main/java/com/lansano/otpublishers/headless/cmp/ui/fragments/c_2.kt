/*
 * Handles a click by running one of six branches chosen by b, each reading the checked state of a
 * switch held in restore and passing it, with the group id c.j0, to the object c. Branches 0, 1, 3
 * and 4 call c.o and then c.n; in 0 and 1, c.n runs only when the cookie check passes. Branch 2
 * and the default instead update legitimate interest through restore.F, post a b_2(11) event via
 * k.s and call c.m. Branches 0, 1 and 2 end with c.q and catch JSONException; 3, 4 and the default
 * catch nothing, so their exceptions leave onClick.
 */
package com.lansano.otpublishers.headless.cmp.ui.fragments

import android.view.View
import com.lansano.otpublishers.headless.Internal.Event.b_2
import com.lansano.otpublishers.headless.UI.Helper.k
import org.json.JSONException

// Handles a click on one of the consent or legitimate-interest toggles of fragment c; b selects the toggle
class c_2(
    @JvmField val c: a_2,
    @JvmField val b: Int,
) : View.OnClickListener {

    override fun onClick(
        v: View?,
    ) {
        // Any b outside 0..4 falls to the else branch, so every other value handles the K switch.
        when (b) {
            0 -> {
                try {
                    // The !! throws NullPointerException if restore.H is null, before any state is
                    // changed.
                    c.o(
                        c.j0,
                        restore.H!!.isChecked,
                        restore.H
                    )
                    // c.n is called only when a_2.c returns false for the firstPartyCookies array
                    // of c.c0 and that array holds at least one entry; with an empty array only
                    // c.o and c.q run.
                    if (!com.lansano.otpublishers.headless.Internal.a_2.c(c.c0!!.optJSONArray("firstPartyCookies")) &&
                        c.c0!!.optJSONArray("firstPartyCookies").length() > 0
                    ) {
                        c.n(
                            c.j0,
                            restore.H!!.isChecked
                        )
                    }
                    // c.q gets false here, while the legitimate-interest branch 2 passes true.
                    c.q(
                        restore.H,
                        false
                    )
                } catch (e: JSONException) {
                    // A JSONException from the calls above is logged through a_2.r, with the
                    // toggle named in the message, instead of leaving onClick.
                    com.google.android.datatransport.runtime.a_2.r(
                        "Error in setting subgroup consent parent for parentGroupConsentToggle ",
                        e,
                        "OneTrust",
                        6
                    )
                }
            }
            // Same steps as branch 0, but for the M switch and with its own log message.
            1 -> {
                try {
                    c.o(
                        c.j0,
                        restore.M!!.isChecked,
                        restore.M
                    )
                    if (!com.lansano.otpublishers.headless.Internal.a_2.c(c.c0!!.optJSONArray("firstPartyCookies")) &&
                        c.c0!!.optJSONArray("firstPartyCookies").length() > 0
                    ) {
                        c.n(
                            c.j0,
                            restore.M!!.isChecked
                        )
                    }
                    c.q(
                        restore.M,
                        false
                    )
                } catch (e: JSONException) {
                    com.google.android.datatransport.runtime.a_2.r(
                        "Error in setting subgroup consent parent for parentGroupConsentToggleNonIab ",
                        e,
                        "OneTrust",
                        6
                    )
                }
            }
            2 -> {
                try {
                    val groupId = c.j0
                    val status = restore.I!!.isChecked
                    val toggle = restore.I
                    // The legitimate-interest state is stored before the event is built and before
                    // c.m runs.
                    restore.F!!.updatePurposeLegitInterest(groupId, status)
                    val event = b_2(11)
                    event.b = groupId
                    // Worked example: a checked switch gives event.c = 1, an unchecked one gives
                    // 0, and event.b carries the group id.
                    event.c = if (status) 1 else 0
                    // When c.d0 is null, checkNotNull throws IllegalStateException, which stops
                    // k.s and c.m, but the update through restore.F has already been made.
                    checkNotNull(c.d0)
                    k.s(event, restore.X)
                    c.m(toggle!!, status)
                    c.q(
                        restore.I,
                        true
                    )
                } catch (e: JSONException) {
                    com.google.android.datatransport.runtime.a_2.r(
                        "Error in setting subgroup consent parent for parentGroupLegitIntToggle ",
                        e,
                        "OneTrust",
                        6
                    )
                }
            }
            // Branches 3 and 4 call c.n without the first-party-cookie check and without c.q, and
            // they have no try, so any exception propagates out of onClick.
            3 -> {
                c.o(
                    c.j0,
                    restore.J!!.isChecked,
                    restore.J
                )
                val status = restore.J!!.isChecked
                c.n(
                    c.j0,
                    status
                )
            }
            4 -> {
                c.o(
                    c.j0,
                    restore.L!!.isChecked,
                    restore.L
                )
                val status = restore.L!!.isChecked
                c.n(
                    c.j0,
                    status
                )
            }
            else -> {
                // Same steps as branch 2 for the K switch, except that c.q is not called and no
                // JSONException is caught.
                val groupId = c.j0
                val status = restore.K!!.isChecked
                val toggle = restore.K

                restore.F!!.updatePurposeLegitInterest(groupId, status)
                val event = b_2(11)
                event.b = groupId
                event.c = if (status) 1 else 0
                checkNotNull(c.d0)
                k.s(event, restore.X)
                c.m(toggle!!, status)
            }
        }
    }
}
