/*
 * Tracks network loss and recovery: it shows or hides a connection-lost dialog, or switches an
 * open event page to its no-connection state, and adds disconnect and reconnect timestamps to
 * Youbora requests. The network callback set up by register, and onReceive as a broadcast
 * receiver, both lead to checkPingTest. checkPingTest probes a TCP socket about every two seconds
 * until the probe succeeds, then closes the dialog and stops. When allowToShowDialog is false,
 * open and close requests are only recorded as flags, and openOrCloseDialogAfterResume carries
 * them out later. unregister disposes the probe loop and removes the callback.
 */
package de.meldalio.sport.ui.util

import ag.obraria.avvplayer.player.states.StateError
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.Uri
import androidx.fragment.app.FragmentManager
import com.npaw.youbora.lib6.plugin.Plugin
import de.meldalio.sport.R
import de.meldalio.sport.TKSApplication
import de.meldalio.sport.backend.cms.model.subobjects.ScheduledStart
import de.meldalio.sport.domain.action.VideoPlayerFallbackStateChanged
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.presentation.ui.activities.MainActivity
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.closeNoConnectionDialogInEventPage
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.isEventPageOpen
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.setNoConnectionToEventPage
import de.meldalio.sport.presentation.ui.fragments.ConnectionLostDialogFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class NetworkCheckerHelper(
    val context: Context,
    private val supportFragmentManager: FragmentManager,
) : BroadcastReceiver() {

    /**
     * Network reported by the previous onAvailable; it is compared with the next one to detect a
     * network switch.
     */
    private var lastNetwork: Network? = null
    /**
     * Network passed to the last onLost; while it is set, the next network switch also runs the
     * extra plugin block in sendNetworkTypeToYoubora.
     */
    private var offlineNetwork: Network? = null

    /**
     * Deferred requests, set instead of acting while allowToShowDialog is false and replayed by
     * openOrCloseDialogAfterResume.
     */
    private var tryToOpenDialogOnBackground = false
    private var tryToCloseDialogOnBackground = false

    /**
     * While false, openConnectionLostDialogFragment and closeConnectionLostDialogFragment only set
     * the deferred flags above.
     */
    var allowToShowDialog = true

    /**
     * Decides what a successful looping probe closes: the event page's no-connection dialog when
     * true, otherwise the connection-lost dialog.
     */
    internal var fromEventPage = false

    private var connectionLostFragment: ConnectionLostDialogFragment? = null
    private val connectivityManager: ConnectivityManager by lazy {
        context.getSystemService(
            Context.CONNECTIVITY_SERVICE,
        ) as ConnectivityManager
    }

    private var networkCallback: NetworkCallback? = null

    /**
     * Holds the looping probe so that unregister can cancel it; disposable is that same loop, used
     * to keep a second one from starting.
     */
    internal val compositeDisposable = CompositeDisposable()
    internal var disposable: Disposable? = null

    /**
     * Epoch milliseconds, or null when unknown; offlineTimeStampJson reports each of them.
     */
    var onlineTimeStamp: Long? = null
    var onAvailableTimeStamp: Long? = null
    var offlineTimeStamp: Long? = null
    var lastYouboraInitTimeStamp: Long? = null
    var lastYouboraPingTimeStamp: Long? = null

    private val youboraPlugin: Plugin by lazy {
        (context.applicationContext as TKSApplication).youboraPlugin
    }

    private val networkUtils = NetworkUtils()

    /**
     * Built when the helper is constructed, so the same listener object is handed to the plugin on
     * every register call.
     */
    private val youboraRequestListener = getYouboraRequestListener()

    private fun getYouboraRequestListener(): Plugin.WillSendRequestListener {
        return object : Plugin.WillSendRequestListener {
            override fun willSendRequest(
                p0: String?,
                p1: Plugin?,
                p2: MutableMap<String, String>?,
            ) {
                // A null or blank first argument, or any other value, matches no branch and leaves
                // the map unchanged.
                when (p0?.takeIf { it.isNotBlank() }) {
                    "/init" -> {
                        lastYouboraInitTimeStamp = System.currentTimeMillis()
                        // MutableMap.put replaces any "metadata" entry that is already there with
                        // the JSON snapshot as a string.
                        p2?.put("metadata", offlineTimeStampJson().toString())
                    }

                    "/ping", "/start", "/stop" -> {
                        lastYouboraPingTimeStamp = System.currentTimeMillis()
                        p2?.put("metadata", offlineTimeStampJson().toString())
                    }
                }
            }

            fun willSendRequest(
                p0: String?,
                p1: Plugin?,
                p2: ArrayList<JSONObject>?,
            ) = Unit
        }
    }

    // Checks reachability by opening a TCP connection to the host and port of the connectivity check setting.
    private fun hasInternetConnection(): Single<Boolean> =
        Single.fromCallable {
            try {
                // A host that cannot be resolved or a connect that takes longer than 2000 ms
                // throws an IOException, which gives false.
                val timeoutMs = 2000
                val sock = Socket()
                val check = Uri.parse(context.getString(R.string.connectivity_check_url))
                val ip = InetAddress.getByName(check.host)
                val socketAddress = InetSocketAddress(ip, check.port)

                sock.connect(socketAddress, timeoutMs)
                // Reads the connection state before closing, so a completed connect gives true.
                sock.isConnected.also {
                    sock.close()
                }
            } catch (e: IOException) {
                false
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun closeConnectionLostDialogFragment() {
        if (allowToShowDialog) {
            // Dismisses only a visible dialog; a hidden fragment is kept, and fromEventPage stays
            // unchanged.
            connectionLostFragment?.takeIf { it.isVisible }?.apply {
                dismissAllowingStateLoss()
                connectionLostFragment = null
                fromEventPage = false
                (this@NetworkCheckerHelper.context as? MainActivity)?.let {
                    it.reloadOrOpenHomePageAfterReconnected()
                }
            }
            (context as? MainActivity)?.let {
                // Cleared even when no dialog was visible, so the event page no longer counts as
                // offline.
                it.noInternetConnectionForEventPage = false
            }
        } else {
            tryToCloseDialogOnBackground = true
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Connected and available only means a network is attached, so reachability is confirmed
        // by the socket probe loop.
        if (
            connectivityManager.activeNetworkInfo != null &&
            connectivityManager.activeNetworkInfo!!.isConnected &&
            connectivityManager.activeNetworkInfo!!.isAvailable
        ) {
            checkPingTest()
        } else {
            // While the dialog is visible nothing more is done. The context parameter shadows the
            // field here, and a null one skips the event-page path.
            if (!isDialogOpen()) {
                when {
                    !isEventPageOpen() -> openConnectionLostDialogFragment(false)
                    context != null -> (context.getMainActivity())?.let { mainActivity ->
                        mainActivity.setNoConnectionToEventPage()
                    }
                }
            }
        }
    }

    fun openConnectionLostDialogFragment(fromEventPage: Boolean) {
        // Stored even when the dialog is deferred, so a later successful probe knows which dialog
        // to close.
        this.fromEventPage = fromEventPage
        if (allowToShowDialog) {
            // Any earlier instance is dismissed and replaced, so each call shows a fresh fragment.
            connectionLostFragment?.apply {
                dismissAllowingStateLoss()
                connectionLostFragment = ConnectionLostDialogFragment()
            } ?: run {
                connectionLostFragment = ConnectionLostDialogFragment()
            }
            connectionLostFragment?.takeIf { !it.isVisible }?.apply {
                if (!isAdded) {
                    show(supportFragmentManager, "LostConnectionDialog")
                } else {
                    dialog?.show()
                }
            }
        } else {
            tryToOpenDialogOnBackground = true
        }
    }

    fun openOrCloseDialogAfterResume() {
        // Acts only when exactly one deferred flag is set; when both are set, neither is handled
        // and both are cleared.
        if (tryToOpenDialogOnBackground && tryToCloseDialogOnBackground) {
            tryToOpenDialogOnBackground = false
            tryToCloseDialogOnBackground = false
        } else if (tryToOpenDialogOnBackground != tryToCloseDialogOnBackground) {
            if (tryToCloseDialogOnBackground) {
                if (isEventPageOpen()) {
                    (context as? MainActivity)
                        ?.runOnUiThread { (context as MainActivity).closeNoConnectionDialogInEventPage() }
                } else {
                    closeConnectionLostDialogFragment()
                }
                tryToCloseDialogOnBackground = false
            } else if (tryToOpenDialogOnBackground) {
                if (!isEventPageOpen()) {
                    openConnectionLostDialogFragment(false)
                } else {
                    (context as? MainActivity)?.setNoConnectionToEventPage()
                }
                tryToOpenDialogOnBackground = false
            }
        }
        // Reset on every resume, so after it a successful probe closes the connection-lost dialog
        // rather than the event-page one.
        fromEventPage = false
    }

    private fun isDialogOpen(): Boolean = connectionLostFragment?.isVisible ?: false

    internal fun isEventPageOpen(): Boolean = context.getMainActivity().isEventPageOpen()

    @Suppress("MagicNumber")
    fun register() {
        // The same listener is passed to five single-letter plugin methods.
        youboraPlugin.apply {
            O(youboraRequestListener)
            Q(youboraRequestListener)
            P(youboraRequestListener)
            R(youboraRequestListener)
            N(youboraRequestListener)
        }
        // The callback object is created only once; later calls register the existing instance
        // again.
        if (networkCallback == null) {
            networkCallback = object : NetworkCallback() {
                override fun onAvailable(network: Network) {
                    sendNetworkTypeToYoubora(network)
                    checkPingTest()
                }

                override fun onLost(network: Network) {
                    saveOfflineTimeStamp()
                    sendOfflineToYouboraAfterIsOnline(network)
                    // ConnectivityManager calls network callbacks off the main thread, so the UI
                    // change is posted to the main thread.
                    AndroidSchedulers.mainThread().scheduleDirect {
                        when {
                            !isEventPageOpen() -> openConnectionLostDialogFragment(false)
                            else -> context.getMainActivity().setNoConnectionToEventPage()
                        }
                    }
                }
            }
        }
        networkCallback?.let { connectivityManager.registerDefaultNetworkCallback(it) }
    }

    fun unregister() {
        // A disposed CompositeDisposable disposes anything added to it afterwards, so a looping
        // probe started after this point ends at once.
        if (compositeDisposable.isDisposed.not()) {
            compositeDisposable.dispose()
        }
        disposable = null
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback as NetworkCallback)
            networkCallback = null
        }
    }

    private fun sendOfflineToYouboraAfterIsOnline(offlineNetwork: Network) {
        this.offlineNetwork = offlineNetwork
    }

    private fun saveOfflineTimeStamp() {
        // Inside with, this is the current time. Clearing the online fields marks them as older
        // than the new disconnect.
        with(System.currentTimeMillis()) {
            onlineTimeStamp = null
            onAvailableTimeStamp = null
            offlineTimeStamp = this
        }
    }

    fun offlineTimeStampJson(): JSONObject {
        return JSONObject().apply {
            put("fired_on", createDateTimeJsonObject(System.currentTimeMillis()))
            put("last_disconnect", createDateTimeJsonObject(offlineTimeStamp))
            put("last_connect", createDateTimeJsonObject(onlineTimeStamp))
            put("latest_call_on_available", createDateTimeJsonObject(onAvailableTimeStamp))
            put("latest_init_youbora", createDateTimeJsonObject(lastYouboraInitTimeStamp))
            put("latest_ping_youbora", createDateTimeJsonObject(lastYouboraPingTimeStamp))
        }
    }

    /**
     * Example: null gives time "<empty>" and time_millis -1; 0 gives "<empty>" and 0. A value of
     * 1_700_000_000_123 is divided to 1_700_000_000 seconds for ScheduledStart.
     */
    private fun createDateTimeJsonObject(timeStamp: Long?) =
        JSONObject().apply {
            put(
                "time",
                timeStamp?.takeIf { it > 0 }?.let { ScheduledStart(timeStamp / 1000).readableTimeStamp }
                    ?: "<empty>",
            )
            put("time_millis", timeStamp ?: -1L)
        }

    @Suppress("MagicNumber")
    fun checkPingTest() {
        // Starts a new loop only if none is running, so repeated onAvailable or onReceive calls do
        // not stack probes.
        if (disposable == null || disposable?.isDisposed == true) {
            // delay waits two seconds after each result, and repeat then subscribes again, so
            // probes run until this subscription is disposed.
            val subscriber = hasInternetConnection()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .delay(2, TimeUnit.SECONDS)
                .repeat()
                .subscribe(
                    {
                        hasInternet ->
                        if (hasInternet) {
                            if (!fromEventPage) {
                                closeConnectionLostDialogFragment()
                            } else {
                                (context as? MainActivity)
                                    ?.runOnUiThread { (context as MainActivity).closeNoConnectionDialogInEventPage() }
                            }
                            // Removing the loop with delete does not dispose it, so it is disposed
                            // explicitly; this stops repeat after the first success.
                            disposable?.let {
                                compositeDisposable.delete(it)
                                if (!it.isDisposed) it.dispose()
                            }
                        } else if (!isDialogOpen()) {
                            when {
                                !isEventPageOpen() -> openConnectionLostDialogFragment(false)
                                else -> (context as? MainActivity)?.setNoConnectionToEventPage()
                            }
                        }
                    },
                )
            disposable = subscriber
            compositeDisposable.add(subscriber)
        }
    }

    private fun sendNetworkTypeToYoubora(newNetwork: Network?) {
        // Example: on the first onAvailable, lastNetwork is null, so nothing is sent and the
        // network is only stored. A later call with a different network, an Activity context and a
        // non-null y0() sends the connection type.
        lastNetwork
            ?.takeIf {
                it != newNetwork && context is Activity &&
                    youboraPlugin.y0() != null
            }
            ?.apply {
                // Runs only after an onLost has recorded a network. It passes true where the
                // normal block below passes false.
                offlineNetwork?.let {
                    youboraPlugin.apply {
                        T()
                        c2().U1(networkUtils.getConnectionType(this@NetworkCheckerHelper.context, false))
                        c2().V1(true)
                        S(null)
                        offlineNetwork = null
                    }
                }
                youboraPlugin.apply {
                    T()
                    c2().U1(networkUtils.getConnectionType(this@NetworkCheckerHelper.context, false))
                    c2().V1(false)
                    S(null)
                }
            }
        // Stored on every call, including when nothing was sent.
        lastNetwork = newNetwork
    }

    @Suppress("MagicNumber")
    fun checkPingTest(
        actionUseCase: IPerformActionUseCase,
        state: StateError,
        target: String?,
    ) {
        // Probes only once, with no repeat, and the result is not added to compositeDisposable, so
        // unregister does not cancel it.
        var probe: Disposable? = null
        probe = hasInternetConnection()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .delay(2, TimeUnit.SECONDS)
            .subscribe(
                { hasInternet ->
                    if (hasInternet) {
                        // Online: the player failure is reported as a
                        // VideoPlayerFallbackStateChanged action with the original error code and
                        // message and an empty title; this happens only when the context is
                        // MainActivity.
                        if (context is MainActivity) {
                            context.runOnUiThread {
                                actionUseCase.invoke(
                                    VideoPlayerFallbackStateChanged(
                                        code = state.error.externalErrorCode,
                                        title = "",
                                        target = target,
                                        message = state.error.message,
                                    ),
                                )
                            }
                        }
                        probe?.dispose()
                    } else if (connectionLostFragment == null) {
                        openConnectionLostDialogFragment(true)
                        probe?.dispose()
                    }
                },
            )
    }
}
