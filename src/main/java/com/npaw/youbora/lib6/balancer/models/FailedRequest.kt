/*
 * Gson-mapped counts of failed requests split into error, absent and timeout, plus a total.
 * Instances compare by value through equals and hashCode over all four fields, and toString is the
 * only way to see the private counts.
 */
package com.npaw.youbora.lib6.balancer.models

import com.google.gson.annotations.SerializedName

class FailedRequest(
    @SerializedName("error") private var error: Int,
    @SerializedName("absent") private var absent: Int,
    @SerializedName("timeout") private var timeout: Int,
    @SerializedName("total") private var total: Int
) {
   override fun toString(): String {
        return "FailedRequest(error=$error, absent=$absent, timeout=$timeout, total=$total)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FailedRequest) return false

        if (error != other.error) return false
        if (absent != other.absent) return false
        if (timeout != other.timeout) return false
        if (total != other.total) return false

        return true
    }

    /**
     * The four counts are folded in declaration order with factor 31, so 1, 0, 0, 1 gives
     * ((1*31+0)*31+0)*31+1 = 29792.
     */
    override fun hashCode(): Int {
        var result = error.hashCode()
        result = 31 * result + absent
        result = 31 * result + timeout
        result = 31 * result + total

        return result
    }
}
