/*
 * Pairs a scheduler for subscribing (io by default) with one for observing (the Android main
 * thread by default). test() sets both to trampoline, so work runs in order on the calling thread.
 */
package de.meldalio.sport.presentation.ui.utils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

class RxSchedulers(
    val subscriptionSchedulers: Scheduler = Schedulers.io(),
    val observerSchedulers: Scheduler = AndroidSchedulers.mainThread(),
) {
    companion object {
        fun test(): RxSchedulers = RxSchedulers(
            subscriptionSchedulers = Schedulers.trampoline(),
            observerSchedulers = Schedulers.trampoline(),
        )
    }
}
