/*
 * Gson-mapped balancer report holding a profile name, CDN and P2P stats, segment duration and
 * version, all nullable and null by default.
 */
package com.npaw.youbora.lib6.balancer.models

import com.google.gson.annotations.SerializedName

/**
 * version is a val, so it is set only through the constructor or by Gson.
 */
open class BalancerStats (
    @SerializedName("profileName") var profileName : String? = null,
    @SerializedName("cdnStats") var cdnStats : CdnLoaderStats? = null,
    @SerializedName("p2pStats") var p2pStats : P2PStats? = null,
    @SerializedName("segmentDuration") var segmentDuration : Long? = null,
    @SerializedName("version") val version : String? = null
)
