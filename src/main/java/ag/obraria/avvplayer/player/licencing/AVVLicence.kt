/*
 * Runs a licence check in the background and reports the outcome on the main thread. initLicence
 * reads the stored licence and passes it, with the current time, to LicencingProcess, which runs
 * on the io scheduler. On the first result, the licence is saved back and the listener is told
 * whether it is valid; any error reports false instead. The Builder requires a context and a key,
 * defaults the bundle to the app's package name, and leaves domain and listener optional.
 */
package ag.obraria.avvplayer.player.licencing

import ag.obraria.avvplayer.player.settings.AVVSettings

import android.content.Context

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

public class AVVLicence private constructor(
    internal val context: Context,
    private val domain: String?,
    private val key: String,
    private val bundle: String,
    internal val listener: AVVLicenceCheckListener?
) {

    public fun initLicence() {
        val licence = LicencePrefs.get(context)
        // A new container is made on each call, so disposing it after one result cancels only this
        // check's subscription.
        val disposable = CompositeDisposable()
        val observable = object : Observer<Licence> {

            override fun onSubscribe(d: Disposable) {
                disposable.add(d)
            }

            override fun onNext(result: Licence) {
                LicencePrefs.save(context, result)
                listener?.onLicenceValidated(result.valid)
                // Disposing right after the first result ends the subscription, which is why
                // nothing is done in onComplete.
                disposable.dispose()
            }

            override fun onError(e: Throwable) {
                listener?.onLicenceValidated(false)
                disposable.dispose()
            }

            override fun onComplete() {
                // this will not get called.
            }
        }
        // safeSubscribe wraps the observer, so an exception thrown inside its callbacks goes to
        // RxJava's global error handler instead of escaping the stream.
        LicencingProcess(domain, key, bundle)
            .start(licence, AVVSettings.instance.currentTimeMillis()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).safeSubscribe(observable)
    }

    public class Builder(
        public val context: Context,
        public val key: String
    ) {

        private var domain: String? = null
        private var listener: AVVLicenceCheckListener? = null
        private var bundle: String = context.packageName

        public fun domain(domain: String?): Builder {
            this.domain = domain
            return this
        }

        public fun listener(listener: AVVLicenceCheckListener?): Builder {
            this.listener = listener
            return this
        }

        public fun bundle(bundle: String): Builder {
            this.bundle = bundle
            return this
        }

        public fun build(): AVVLicence {
            return AVVLicence(
                context,
                domain,
                key,
                bundle,
                listener
            )
        }
    }
}
