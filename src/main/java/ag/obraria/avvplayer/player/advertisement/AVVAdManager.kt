/*
 * Plays ad groups as overlays on the player view: pre-rolls and post-rolls on request, and
 * mid-rolls from the timer or from ID3 metadata naming a trigger that is fetched over HTTP. The
 * group being played is held in currentAds and walked by currentAdIndex through startAd and its
 * overlay listener. Trigger fetches are tracked in disposables so that interrupt() and destroy()
 * cancel them, and destroy() also clears the list and resets the timer.
 */
package ag.obraria.avvplayer.player.advertisement

import ag.obraria.avvplayer.player.ui.AVVPlayerView
import ag.obraria.avvplayer.player.ui.OverlayType
import ag.obraria.avvplayer.task.http.AVVHttpRequest
import ag.obraria.avvplayer.task.http.AVVRequestDef

import androidx.annotation.OptIn
import androidx.media3.common.Metadata
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.extractor.metadata.id3.TextInformationFrame

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.net.URLEncoder

// A simple class which takes care of setting up the required listeners which trigger the AVVAdvertisementOverlay
internal class AVVAdManager(
    private val adConfig: AVVAdvertisementConfiguration,
    private val layerManger: AVVPlayerView,
    private val adOverlayDelegate: AVVAdvertisementOverlayDelegate
) : AVVMidRollTimer.AVVAdTimerUpdateListener, Player.Listener
{
    // Receives state for mid-rolls started by the timer or by stream metadata; when it is null,
    // those mid-rolls play without notifications.
    var midRollListener: AVVAdvertisementListener? = null
    private val midRollAdTimer: AVVMidRollTimer = AVVMidRollTimer(this, adConfig.ads.midRolls)
    private val preRolls: MutableList<AVVAdvertisement> = adConfig.ads.preRolls
    private val postRolls: MutableList<AVVAdvertisement> = adConfig.ads.postRolls
    // Ads of the group now playing; currentAdIndex points into this list and stays -1 until a
    // group starts.
    private var currentAds: MutableList<AVVAdvertisement> = ArrayList()
    private var currentAdIndex = -1
    // Holds trigger fetches so that interrupt() and destroy() can cancel them before a result
    // reaches the main thread.
    private val disposables = CompositeDisposable()

    fun startMidRollAdTimer()
    {
        if (adConfig.enabled)
        {
            midRollAdTimer.start()
        }
    }

    fun pauseMidRollAdTimer()
    {
        // Intentionally does nothing.
    }

    // Leaves currentAdIndex unchanged; each group start sets it back to 0.
    private fun removeCurrentAd()
    {
        currentAds.clear()
        layerManger.removeLayer(OverlayType.ADVERTISEMENT)
    }

    // Shows currentAds[currentAdIndex], and its overlay listener chains the rest of the group: a
    // finish advances the index and calls startAd again. STARTED is sent only at index 0 and
    // FINISHED only after the last ad, so the listener sees one pair per group. With three ads,
    // finishes at 0 and 1 advance, while the finish at 2 fails 2 < 2, removes the overlay and
    // reports FINISHED with the third ad's id. An error ends the group and skips the remaining
    // ads.
    private fun startAd(adGroup: AdGroup, adStateListener: AVVAdvertisementListener?)
    {
        val adListener = object : AVVAdOverlayListener
        {
            override fun onAdStart(adGroup: AdGroup, ad: AVVAdvertisement)
            {
                if (currentAdIndex == 0)
                    adStateListener?.onAdStateChanged(
                        isSeekable = adOverlayDelegate.allowSeekToLive,
                        AdState(ad.id, adGroup, AdState.State.STARTED)
                    )
            }

            override fun onAdFinish(adGroup: AdGroup, ad: AVVAdvertisement)
            {
                if (currentAdIndex < currentAds.size - 1)
                {
                    currentAdIndex++
                    startAd(adGroup, adStateListener)
                }
                else
                {
                    removeCurrentAd()
                    adStateListener?.onAdStateChanged(
                        isSeekable = adOverlayDelegate.allowSeekToLive,
                        AdState(ad.id, adGroup, AdState.State.FINISHED)
                    )
                }
            }

            override fun onAdError(adGroup: AdGroup, ad: AVVAdvertisement)
            {
                removeCurrentAd()
                adStateListener?.onAdStateChanged(
                    isSeekable = adOverlayDelegate.allowSeekToLive,
                    AdState(ad.id, adGroup, AdState.State.ERROR)
                )
            }
        }
        val currentAd = currentAds[currentAdIndex]
        val adView = adOverlayDelegate.onCreateAdView(
            layerManger,
            currentAd,
            adGroup,
            adListener,
            adConfig.pauseEnabled,
            adConfig.skipEnabled,
            adConfig.skipTimer
        )
        layerManger.addLayer(OverlayType.ADVERTISEMENT, adView)
    }

    // Replaces any group in currentAds with the triggered ads and starts at the first; unlike
    // onMidRollTimeReached, it does not pause the timer.
    private fun startInstantMidRolls(instantMidRolls: List<AVVAdvertisement>)
    {
        if (instantMidRolls.isNotEmpty()
            && adConfig.enabled)
        {
            currentAds = instantMidRolls.toMutableList()
            currentAdIndex = 0
            startAd(AdGroup.MID_ROLL, midRollListener)
        }
    }

    // Unlike interrupt(), this also empties currentAds and resets the mid-roll timer.
    fun destroy()
    {
        disposables.clear()
        currentAds.clear()
        layerManger.removeLayer(OverlayType.ADVERTISEMENT)
        adOverlayDelegate.destroy()
        midRollAdTimer.reset()
    }

    /*
     * Call this function when the relevant lifecycle method of the parent activity was invoked.
     * Ensures that ongoing/scheduled ads cannot leak the parent.
     */
    fun interrupt()
    {
        disposables.clear()
        layerManger.removeLayer(OverlayType.ADVERTISEMENT)
        adOverlayDelegate.destroy()
        pauseMidRollAdTimer()
    }

    /* AVVAdTimerUpdateListener */
    override fun onMidRollTimeReached(ad: AVVAdvertisement)
    {
        // Paused while this ad plays; resume() starts the timer again through startMidRollAdTimer.
        midRollAdTimer.pause()

        currentAds = listOf(ad).toMutableList()
        currentAdIndex = 0
        startAd(AdGroup.MID_ROLL, midRollListener)
    }

    /* Public API */

    fun resume()
    {
        startMidRollAdTimer()
    }

    fun startPreRolls(adStateListener: AVVAdvertisementListener)
    {
        if (preRolls.isNotEmpty()
            && adConfig.enabled)
        {
            // The list is copied before the source is cleared, so pre-rolls play at most once; a
            // later call, or a disabled config, does nothing and sends no callback.
            currentAds = preRolls.toMutableList()
            preRolls.clear()
            currentAdIndex = 0
            startAd(AdGroup.PRE_ROLL, adStateListener)
        }
    }

    fun startPostRolls(adListener: AVVAdvertisementListener)
    {
        if (postRolls.isNotEmpty()
            && adConfig.enabled)
        {
            currentAds = postRolls.toMutableList()
            postRolls.clear()
            currentAdIndex = 0
            startAd(AdGroup.POST_ROLL, adListener)
        }
        else
        {
            // Unlike pre-rolls, an empty or disabled post-roll case is still reported to the
            // listener.
            adListener.onNoAdsForGroup(AdGroup.POST_ROLL)
        }
    }

    /*
    * As we have custom metadata in our HLS streams which might trigger mid rolls,
    * we react to those events in here.
    * We then need to retrieve the events from our backend and parse it accordingly.
    */
    @OptIn(UnstableApi::class)
    override fun onMetadata(metadata: Metadata)
    {
        // ID3 text frames are keyed by their description; a later frame with the same description
        // overwrites an earlier one, and frames with no description are skipped.
        val adTriggerEventMap = mutableMapOf<String, String>()

        for (i in 0 until metadata.length())
        {
            val item = metadata[i]
            val frame = (item as? TextInformationFrame) ?: continue
            val description = frame.description ?: continue
            adTriggerEventMap[description] = frame.value
        }

        // Ensure that we have all the required infos
        if (adTriggerEventMap.containsKey("type")
                .not()
            || adTriggerEventMap["type"].equals("event", false)
                .not()
            || adTriggerEventMap.containsKey("name")
                .not()
        ) return

        // Reached only when type is exactly "event" (the comparison is case-sensitive) and a name
        // is present.
        val name = adTriggerEventMap["name"]
        // The name is URL-encoded as UTF-8 and appended to the trigger URL; for example, "ad
        // break" becomes "ad+break".
        val encodedName = URLEncoder.encode(name, "utf-8")
        val triggerUrl = adConfig.adTriggerUrl + encodedName

        // The blocking fetch runs on the io scheduler, and the parsed ads arrive on the main
        // thread, where the overlay is added.
        Single.create<List<AVVAdvertisement>> { emitter -> fetchAdTriggers(triggerUrl, emitter) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<AVVAdvertisement>>
            {
                // Tracked so that clearing disposables cancels the fetch and suppresses its
                // result.
                override fun onSubscribe(d: Disposable)
                {
                    disposables.add(d)
                }

                override fun onSuccess(adTrigger: List<AVVAdvertisement>)
                {
                    startInstantMidRolls(adTrigger)
                }

                override fun onError(e: Throwable)
                {
                }
            })
    }

    companion object
    {
        // Blocking: loads the URL, parses the body into ads and emits them, or emits an error for
        // a null body or any exception. Each path checks isDisposed first, so nothing is emitted
        // after cancellation.
        @JvmStatic
        fun fetchAdTriggers(triggerUrl: String, emitter: SingleEmitter<List<AVVAdvertisement>>)
        {
            try
            {
                val def = AVVRequestDef(triggerUrl)
                val request = AVVHttpRequest(def)
                val response = request.load()

                val adTrigger = response.parseBody(AVVAdTriggerParser())
                if (emitter.isDisposed)
                {
                    return
                }

                adTrigger?.let()
                {
                    emitter.onSuccess(it)
                } ?: emitter.onError(IllegalArgumentException("AdTrigger response body is null"))

            }
            catch (e: Exception)
            {
                if (emitter.isDisposed)
                {
                    return
                }
                emitter.onError(e)
            }
        }
    }
}
