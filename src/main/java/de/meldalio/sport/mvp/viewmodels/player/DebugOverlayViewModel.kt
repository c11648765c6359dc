/*
 * Backs a debug overlay on the player screen that shows device, stream and network details, each
 * section switched on by its own checkbox. Each checkbox flow and the matching info item carry an
 * isSelected flag, and a click flips both. For stream and network, a click also starts or clears
 * an RxTimerHelper timer whose disposable is kept in a per-section CompositeDisposable. Stream
 * values come from two writers of the same StreamInfo flows: the player observers and, while
 * checked, a timer reading exoplayer, which callers must assign before that timer yields anything.
 * Network values are read on the timer from ConnectivityManager and TelephonyManager, and
 * onCleared clears both composites.
 */
package de.meldalio.sport.mvp.viewmodels.player

import ag.obraria.avvplayer.player.mediasession.AVVStreamType
import ag.obraria.avvplayer.player.playbackoptions.PlayPosition
import ag.obraria.avvplayer.player.progress.AVVMediaProgressObserver
import ag.obraria.avvplayer.player.tracks.AVVTrackObserver
import ag.obraria.avvplayer.player.tracks.AVVTracks

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager

import androidx.annotation.OptIn
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer

import de.meldalio.sport.presentation.settings.MiscSettings
import de.meldalio.sport.presentation.ui.activities.MainActivity
import de.meldalio.sport.presentation.viewmodels.component.DebugOverlayViewModelComponent
import de.meldalio.sport.ui.util.RxTimerHelper

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlin.math.max
import kotlin.reflect.KClass

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet

class DebugOverlayViewModel(
    private val item: DebugOverlayViewModelComponent,
) : ViewModel() {
    /**
     * Assigned from outside; while it is null, the stream timer block skips its update.
     */
    var exoplayer: ExoPlayer? = null
    /**
     * Flipped by toggleDebugOverlayVisibility and forced to false by hide.
     */
    val overlayVisibility: MutableStateFlow<Boolean> = MutableStateFlow(false)

    // -- checkboxes
    val checkBoxItems: List<MutableStateFlow<DebugOverlayCheckBoxItem>> = listOf(
        MutableStateFlow(DebugOverlayCheckBoxItem.DeviceInfo()),
        MutableStateFlow(DebugOverlayCheckBoxItem.StreamInfo()),
    )

    // ===================== Infos ===============================================================
    // values of info items will be updated/refreshed on check and interval
    val infoItems: List<DebugOverlayInfoItem> = listOf(
        DebugOverlayInfoItem.DeviceInfo(),
        DebugOverlayInfoItem.StreamInfo(
            streamType = if (item.isLiveStream) "Live" else "VOD",
            streamVideoId = item.videoId.toString(),
            streamSessionId = MiscSettings.sessionId,
        ),
    )

    /**
     * Copies bitrate, frame rate and resolution from the selected bitrate track into the
     * StreamInfo flows. If several tracks report isSelected, the last one in bitrateTracks wins.
     * It does nothing when infoItems has no StreamInfo entry.
     */
    val avvTrackObserver = object : AVVTrackObserver {
        override fun onTracksChanged(tracks: AVVTracks) {
            with(tracks) {
                val streamInfoItem = getStreamInfoItem() ?: return
                bitrateTracks.forEach { bitrate ->
                    if (bitrate.isSelected) {
                        streamInfoItem.streamBitRate.value = bitrate.bitrate.toString()
                        streamInfoItem.streamFrameRate.value = bitrate.frameRate.toString()
                        streamInfoItem.streamResolution.value = "${bitrate.width}x${bitrate.height}"
                    }
                }
            }
        }
    }

    /**
     * Only bufferedPosition is used. Dividing by 1000L truncates, so 12345 is shown as "12", which
     * the field labels as seconds.
     */
    val avvMediaProgressObserver = object : AVVMediaProgressObserver {
        override fun onMediaProgressChanged(
            position: Long,
            bufferedPosition: Long,
            duration: Long,
            timeShift: Long,
            streamType: AVVStreamType,
            restorePosition: PlayPosition,
        ) {
            val streamInfoItem = getStreamInfoItem() ?: return
            streamInfoItem.streamBufferInSeconds.value = (bufferedPosition / 1000L).toString()
        }
    }

    // =================================== init =================================================
    private val streamInfoCompositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Separate composites let one section's timer be cleared without stopping the other's.
     */
    private val networkInfoCompositeDisposable: CompositeDisposable = CompositeDisposable()

    // ================================================= get item ===============================
    private fun <T : DebugOverlayInfoItem> getInfoItem(
        clazz: KClass<T>,
    ): DebugOverlayInfoItem? {
        // Matches the exact runtime class with ==, so an instance of a subclass of clazz is not
        // found. The first match in list order is returned, or null if there is none.
        return infoItems.find { it::class == clazz }
    }

    /**
     * The as? cast turns a missing or mismatched entry into null, and callers use that null to
     * return early.
     */
    private fun getStreamInfoItem() = (getInfoItem(DebugOverlayInfoItem.StreamInfo::class) as? DebugOverlayInfoItem.StreamInfo)

    private fun getNetworkInfoItem() = (getInfoItem(DebugOverlayInfoItem.NetworkInfo::class) as? DebugOverlayInfoItem.NetworkInfo)

    /**
     * Fills both speed fields with the same text when the active network reports no capabilities.
     */
    private fun networkErrorMessage(
        networkInfoItem: DebugOverlayInfoItem.NetworkInfo,
    ) {
        with(networkInfoItem) {
            networkUploadSpeed.value = "No connection!"
            networkDownloadSpeed.value = "No connection!"
        }
    }

    private fun checkConnectionType(
        capabilities: NetworkCapabilities,
        context: Context,
        networkInfoItem: DebugOverlayInfoItem.NetworkInfo,
    ) {
        // Transports are tested in this order and the first match wins. If none match, networkType
        // keeps its previous value.
        when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> networkInfoItem.networkType.value = "Wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> checkMobileDataConnectionType(context, networkInfoItem)
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> networkInfoItem.networkType.value = "Ethernet"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> networkInfoItem.networkType.value = "Bluetooth"
        }
    }

    @SuppressLint("SwitchIntDef")
    private fun checkMobileDataConnectionType(
        context: Context,
        networkInfoItem: DebugOverlayInfoItem.NetworkInfo,
    ) {
        // Fetched before the permission check but only read in the granted branch.
        val tm: TelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // Without READ_PHONE_STATE, the type is shown as unknown mobile data and the permission is
        // requested through the launcher, for which the context is cast to MainActivity. A later
        // timer tick reads the real type once the permission is granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            networkInfoItem.networkType.value = "Mobile-Data(?)"
            (context as MainActivity).activityPermissionLauncher.launch(Manifest.permission.READ_PHONE_STATE)
        } else {
            // Groups the radio type into 2G, 3G, 4G or 5G labels. Any value outside these lists
            // leaves networkType unchanged.
            when (tm.dataNetworkType) {
                TelephonyManager.NETWORK_TYPE_1xRTT,
                TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_IDEN,
                TelephonyManager.NETWORK_TYPE_GSM,
                TelephonyManager.NETWORK_TYPE_GPRS,
                -> {
                    networkInfoItem.networkType.value = "Mobile-Data(2G)"
                }

                TelephonyManager.NETWORK_TYPE_UMTS,
                TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A,
                TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_HSPAP,
                TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_EVDO_B,
                TelephonyManager.NETWORK_TYPE_EHRPD,
                TelephonyManager.NETWORK_TYPE_TD_SCDMA,
                -> {
                    networkInfoItem.networkType.value = "Mobile-Data(3G)"
                }

                TelephonyManager.NETWORK_TYPE_LTE,
                TelephonyManager.NETWORK_TYPE_IWLAN,
                19,
                -> {
                    networkInfoItem.networkType.value = "Mobile-Data(4G)"
                }

                TelephonyManager.NETWORK_TYPE_NR -> networkInfoItem.networkType.value = "Mobile-Data(5G)"
            }
        }
    }

    /**
     * Maps signalStrength onto 0..100 as 2*(s+100), floored at 0 and capped at 100. For example,
     * -70 gives 60, -100 or lower gives 0, and -50 or higher gives 100.
     */
    fun checkConnectionStrength(
        signalStrength: Int,
        networkInfoItem: DebugOverlayInfoItem.NetworkInfo,
    ) {
        val level = max(2 * (signalStrength + 100), 0).coerceAtMost(100)
        networkInfoItem.networkStrength.value = interpretSignalStrength(level)
    }

    /**
     * Thresholds are checked top down, so 60 gives "Medium", 24 gives "Very Low" and 26 gives
     * "Low". Exact boundaries fall into the lower band: 25 and 50 give "Low", and 75 gives
     * "Medium".
     */
    private fun interpretSignalStrength(strength: Int): String {
        return when {
            strength > 75 -> "High"
            strength > 50 -> "Medium"
            strength < 25 -> "Very Low"
            else -> "Low"
        }
    }

    // =================================== click =================================================
    fun toggleDebugOverlayVisibility() {
        overlayVisibility.update { !it }
    }

    /**
     * Each branch flips the checkbox's flag and then the matching info item's flag, so the two
     * stay in step as long as they started equal. For stream and network, the new checkbox value
     * decides whether a timer is started or cleared.
     */
    fun onCheckBoxClicked(context: Context, checkBox: MutableStateFlow<DebugOverlayCheckBoxItem>) {
        when (checkBox.value) {
            is DebugOverlayCheckBoxItem.DeviceInfo -> {
                checkBox.value.isSelected.update { !it }
                updateInfoItem(DebugOverlayInfoItem.DeviceInfo::class)
            }

            is DebugOverlayCheckBoxItem.StreamInfo -> {
                // updateAndGet returns the flipped value, so the timer follows the new checkbox
                // state rather than the old one.
                val isChecked = checkBox.value.isSelected.updateAndGet { !it }
                onStreamInfoChecked(isChecked)
                updateInfoItem(DebugOverlayInfoItem.StreamInfo::class)
            }

            is DebugOverlayCheckBoxItem.NetworkInfo -> {
                val isChecked = checkBox.value.isSelected.updateAndGet { !it }
                onNetworkInfoChecked(context, isChecked)
                updateInfoItem(DebugOverlayInfoItem.NetworkInfo::class)
            }
        }
    }

    /**
     * Flips rather than sets the item's flag, so it relies on being called exactly once per
     * checkbox flip. Nothing happens when infoItems has no entry of clazz.
     */
    private fun <T : DebugOverlayInfoItem> updateInfoItem(
        clazz: KClass<T>,
    ) {
        getInfoItem(clazz)?.let { infoItem ->
            infoItem.isSelected.update { !it }
        }
    }

    /**
     * Returns before touching the composite when infoItems holds no NetworkInfo entry.
     */
    private fun onNetworkInfoChecked(context: Context, isChecked: Boolean) {
        val networkInfoItem = getNetworkInfoItem() ?: return
        if (isChecked) {
            // Each check adds another timer disposable, and clearing on uncheck disposes all of
            // them added so far.
            networkInfoCompositeDisposable.add(
                RxTimerHelper {
                    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    if (networkCapabilities != null) {
                        // Kbps divided by 1000f yields a float string; for example, 25000 becomes
                        // "25.0".
                        networkInfoItem.networkUploadSpeed.value = "${networkCapabilities.linkUpstreamBandwidthKbps / 1000f}"
                        networkInfoItem.networkDownloadSpeed.value = "${networkCapabilities.linkDownstreamBandwidthKbps / 1000f}"

                        // determine connection type ( wifi, cellular, ethernet, ...)
                        checkConnectionType(networkCapabilities, context, networkInfoItem)

                        // check connection strength
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // Reached only on Q or later, where NetworkCapabilities.signalStrength
                            // exists; older versions get a fixed message instead.
                            checkConnectionStrength(networkCapabilities.signalStrength, networkInfoItem)
                        } else {
                            networkInfoItem.networkStrength.value = "Android too low!"
                        }
                    } else {
                        networkErrorMessage(networkInfoItem)
                    }
                }.startRepeatableTimer(5000L),
            )
        } else {
            // clear() disposes the held disposables but keeps the composite usable for the next
            // check, unlike dispose().
            networkInfoCompositeDisposable.clear()
        }
    }

    @OptIn(UnstableApi::class)
    private fun onStreamInfoChecked(isChecked: Boolean) {
        val streamInfoItem = getStreamInfoItem() ?: return
        if (isChecked) {
            // Follows the same pattern as the network timer. The values read here and those from
            // avvTrackObserver overwrite each other in the same flows, so whichever writes last is
            // shown.
            streamInfoCompositeDisposable.add(
                RxTimerHelper {
                    // Skips the tick when no player is set or the player has no current video
                    // format.
                    exoplayer?.let { exoplayer ->
                        val videoFormat = exoplayer.videoFormat ?: return@let
                        streamInfoItem.streamBitRate.value = videoFormat.bitrate.toString()
                        streamInfoItem.streamFrameRate.value = videoFormat.frameRate.toString()
                        streamInfoItem.streamResolution.value = "${videoFormat.width}x${videoFormat.height}"
                    }
                }.startRepeatableTimer(5000L),
            )
        } else {
            streamInfoCompositeDisposable.clear()
        }
    }

    /**
     * Unlike toggleDebugOverlayVisibility, this always ends hidden regardless of the current
     * value.
     */
    fun hide() {
        overlayVisibility.update { false }
    }

    /**
     * Clears both composites so the timer blocks, which hold the context and the info items, are
     * disposed together with the ViewModel.
     */
    public override fun onCleared() {
        networkInfoCompositeDisposable.clear()
        streamInfoCompositeDisposable.clear()
        super.onCleared()
    }
}
