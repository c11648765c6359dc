/*
 * Classifies the device's current connectivity and gathers signal telemetry as JSON strings.
 * getConnectionType scans every network the ConnectivityManager reports and returns a coarse label
 * or, when detailed is set, a band or generation label from getWifiType or getCellularType.
 * getWifiTelemetry uses the coarse label to pick getWifiInfo or getCellularInfo, which both build
 * the same four-key JSON object and name the signal level through getSignalStrengthName. No state
 * is held between calls; every method reads the system services afresh.
 */
package de.meldalio.sport.ui.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrength
import android.telephony.TelephonyManager
import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat
import org.json.JSONObject

class NetworkUtils {
    fun getConnectionType(context: Context?, detailed: Boolean): String {
        // A null context returns this placeholder unchanged; a non-null context starts from
        // unavailable, so a device with no usable network reports that.
        var result = "connectionType"
        if (context != null) {
            val cm = context.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            result = "unavailable"

            cm.allNetworks.forEach {
                if (it != null) {
                    val capabilities = cm.getNetworkCapabilities(it)
                    // Only networks that claim internet access and have been validated count, so
                    // any other network leaves the result untouched.
                    if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true &&
                        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    ) {
                        // Later networks can overwrite earlier ones: Wi-Fi and Ethernet always
                        // replace the current result, while cellular only fills a still
                        // unavailable result, so with Wi-Fi and cellular both up the Wi-Fi label
                        // wins whichever order they come in.
                        when {
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                                result = if (detailed) {
                                    getWifiType(context)
                                } else {
                                    "wifi"
                                }
                            }

                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                                if (result == "unavailable") {
                                    result = if (detailed) {
                                        getCellularType(context)
                                    } else {
                                        "cellular"
                                    }
                                }
                            }

                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                                // This label is fixed and does not depend on detailed.
                                result = "Ethernet-1000"
                            }
                        }
                    }
                }
            }
        }
        return result
    }

    @SuppressLint("MissingPermission")
    private fun getCellularInfo(context: Context?): String {
        var rssi = ""
        var signalStrength = 1
        if (context != null) {
            val telephonyManager =
                context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            // From Android Q the first reported CellSignalStrength is used; with none, the level
            // falls back to 6, which getSignalStrengthName turns into ERROR, and the dBm text
            // becomes the string null.
            rssi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val signal: List<CellSignalStrength>? = telephonyManager.signalStrength?.cellSignalStrengths
                signalStrength = signal?.firstOrNull()?.level ?: 6
                signal?.firstOrNull()?.dbm.toString()
            } else {
                // Older versions read registered cells directly, which needs the fine location
                // permission.
                val info = getSignalStrengthAndLevel(context, telephonyManager)
                signalStrength = info.second
                info.first
            }
        } else {
            return "{}"
        }
        val json = JSONObject()
            .apply {
                put("rssi", "$rssi dBm")
                put("signalStrength", getSignalStrengthName(signalStrength))
                put("snr", "")
                put("txTxRate", "")
            }
        return json.toString()
    }

    private fun getSignalStrengthAndLevel(
        context: Context,
        tm: TelephonyManager
    ): Pair<String, Int> {
        // Default when the permission is missing or no registered cell matches: empty dBm and
        // level 1, named WEAK.
        var value = "" to 1
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            tm.allCellInfo?.filter {
                it.isRegistered
            }?.forEach {
                if (it is CellInfoWcdma) {
                    value = it.cellSignalStrength.dbm.toString() to it.cellSignalStrength.level
                } else if (it is CellInfoGsm) {
                    value = it.cellSignalStrength.dbm.toString() to it.cellSignalStrength.level
                } else if (it is CellInfoLte) {
                    value = it.cellSignalStrength.dbm.toString() to it.cellSignalStrength.level
                } else if (it is CellInfoCdma) {
                    value = it.cellSignalStrength.dbm.toString() to it.cellSignalStrength.level
                }
            }
        }
        return value
    }

    /**
     * Maps the 0 to 5 level scale to names; any other value, including null and the 6 fallback
     * above, yields ERROR.
     */
    private fun getSignalStrengthName(integer: Int?): String {
        return when (integer) {
            0 -> "BAD"
            1 -> "WEAK"
            2 -> "FAIR"
            3 -> "GOOD"
            4 -> "GREAT"
            5 -> "EXCELLENT"
            else -> "ERROR"
        }
    }

    @Suppress("DEPRECATION")
    @RequiresPermission(Manifest.permission.ACCESS_WIFI_STATE)
    private fun getWifiInfo(context: Context?): String {
        var json = "{}"
        if (context != null) {
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            // Readings are only taken once the supplicant has completed association; otherwise the
            // empty object {} is returned.
            if (wifiInfo.supplicantState == SupplicantState.COMPLETED) {
                val rssi = wifiInfo.rssi
                // On R and later the manager scales the level to its own maximum; before that the
                // level is computed in five buckets, 0 to 4, so EXCELLENT cannot come from the
                // older branch.
                val signalStrength = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    wifiManager.calculateSignalLevel(rssi)
                } else {
                    WifiManager.calculateSignalLevel(rssi, 5)
                }
                json = JSONObject()
                    .apply {
                        put("rssi", "$rssi dBm")
                        put("signalStrength", getSignalStrengthName(signalStrength))
                        put("snr", "")
                        put("txTxRate", "")
                    }
                    .toString()
            }
        }

        return json
    }

    private fun getCellularType(context: Context): String {
        val cm =
            context.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info: NetworkInfo? = cm.activeNetworkInfo
        var cellularInfo = "Mobile"
        if (info != null) {
            // The subtype is matched against 2G, 3G, 4G and 5G groups; no active network or an
            // unlisted subtype leaves the plain Mobile label.
            when (info.subtype) {
                TelephonyManager.NETWORK_TYPE_UMTS,
                TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_EVDO_A,
                TelephonyManager.NETWORK_TYPE_EVDO_B,
                TelephonyManager.NETWORK_TYPE_EHRPD,
                TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_HSPAP,
                TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_TD_SCDMA -> {
                    cellularInfo = "Mobile-3G"
                }

                TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_GPRS,
                TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_1xRTT,
                TelephonyManager.NETWORK_TYPE_IDEN,
                TelephonyManager.NETWORK_TYPE_GSM -> {
                    cellularInfo = "Mobile-2G"
                }

                TelephonyManager.NETWORK_TYPE_LTE,
                TelephonyManager.NETWORK_TYPE_IWLAN,
                // LTE carrier aggregation, not public in the SDK
                19 -> {
                    cellularInfo = "Mobile-4G"
                }

                TelephonyManager.NETWORK_TYPE_NR -> {
                    cellularInfo = "Mobile-5G"
                }
            }
        }
        return cellularInfo
    }

    private fun getWifiType(context: Context): String {
        val wifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        // Get Wifi Frequency
        val freq = wifiManager.connectionInfo.frequency
        var wifiinfo = "WiFi?"
        // Frequency is in MHz: for example 2437 yields WiFi-2.4, 5180 yields WiFi-5, and 5955
        // falls outside both ranges and stays WiFi?.
        if (freq in 2412..2484) {
            // 2.4 GHz
            wifiinfo = "WiFi-2.4"
        } else if (freq in 5160..5865) {
            // 5 GHz
            wifiinfo = "WiFi-5"
        }
        return wifiinfo
    }

    fun getWifiTelemetry(context: Context): String {
        // Uses the coarse label, so only wifi and cellular produce telemetry; Ethernet,
        // unavailable and every other label give an empty string.
        val json = when (getConnectionType(context, false)) {
            "wifi" -> getWifiInfo(context)
            "cellular" -> getCellularInfo(context)
            else -> {
                ""
            }
        }
        return json
    }
}
