/*
 * Builds and caches a map from fallback-view action types to click listeners, each acting on the
 * event page reached through the listener passed in: closing the error layout, closing the page,
 * handing off to the main activity or opening links from the app config. The first call to
 * getListenersMap fills the map, and later calls only swap the TARGET entry so its click uses the
 * newest target string. Callers always get the same HashMap instance, so they see that swap as
 * well.
 */
package de.meldalio.sport.ui.fragments.eventpage

import android.net.Uri
import android.view.View
import de.meldalio.sport.backend.appconfig.b
import de.meldalio.sport.ui.activities.MainActivity
import de.meldalio.sport.ui.login.h
import de.meldalio.sport.ui.observers.IOnProgramRequestedObservable
import de.meldalio.sport.ui.util.f0
import de.meldalio.sport.ui.util.o
import de.meldalio.sport.ui.views.EventFallbackView
import java.util.HashMap

class FallbackListenerHelper(var eventPageListener: EventPageListener) {
    private var listenersHashMap = HashMap<EventFallbackView.b, View.OnClickListener>()
    /**
     * function to load the listener of the eventpage
     *
     * @return hashmap with a function related to a type
     */
    fun getListenersMap(target: String?): HashMap<EventFallbackView.b, View.OnClickListener> {
        // Every type gets its listener only on the first call, because TARGET is the only listener
        // that captures a call argument.
        if (listenersHashMap.isEmpty()) {
            listenersHashMap[EventFallbackView.b.LOGIN] = View.OnClickListener { linkToLogin() }
            listenersHashMap[EventFallbackView.b.CONTINUE_WATCH] = View.OnClickListener { linkToContinue() }
            listenersHashMap[EventFallbackView.b.RELOAD_WATCH] = View.OnClickListener { eventPageListener.eventPage.linkToReload() }
            listenersHashMap[EventFallbackView.b.BOOKING_SITE] = View.OnClickListener { linkToBooking() }
            listenersHashMap[EventFallbackView.b.INFO_SITE] = View.OnClickListener { linkToInfo() }
            listenersHashMap[EventFallbackView.b.HOME] = View.OnClickListener { linkToHome() }
            listenersHashMap[EventFallbackView.b.CONNECT_MOBILE_NUMBER_SITE] = View.OnClickListener { linkToMobileConnectionSite() }
            listenersHashMap[EventFallbackView.b.RESIDENCE_CHECK] = View.OnClickListener { linkToResidenceCheck() }
            listenersHashMap[EventFallbackView.b.TARGET] = View.OnClickListener { linkToTarget(target) }
            listenersHashMap[EventFallbackView.b.PROGRAM] = View.OnClickListener { linkToProgram() }
            listenersHashMap[EventFallbackView.b.CLOSE_EVENT_PAGE] = View.OnClickListener { eventPageListener.eventPage.close() }
        } else {
            // replace the listener directly - otherwise the url would not be updated
            listenersHashMap.remove(EventFallbackView.b.TARGET)
            // Example: a second call with a new target string makes the TARGET click parse that
            // new string instead of the one from the first call.
            listenersHashMap[EventFallbackView.b.TARGET] = View.OnClickListener { linkToTarget(target) }
        }
        return listenersHashMap
    }

    // notifies program observers and lets the main activity show the program
    private fun linkToProgram() {
        val context = eventPageListener.eventPage.context
        if (context != null) {
            // The two checks are independent, so a context that is both observable and a
            // MainActivity is first notified and then has h1 called.
            if (context is IOnProgramRequestedObservable) {
                (context as IOnProgramRequestedObservable).notifyProgramRequested()
            }
            if (context is MainActivity) {
                context.h1()
            }
        }
    }

    // main activity is loaded and EventPage is closed
    private fun linkToHome() {
        val context = eventPageListener.eventPage.context
        // The page closes even when the context is not a MainActivity, because the as? cast only
        // skips the e1 call.
        if (context != null) {
            (context as? MainActivity?)?.e1()
            eventPageListener.eventPage.close()
        }
    }

    // closes the error layout and lets the player continue
    private fun linkToContinue() {
        // The error layout closes before the player is told to continue, and with no player view
        // only the layout closes.
        eventPageListener.eventPage.closeErrorVideoLayoutIfIsOpen()
        val playerView = eventPageListener.eventPage.playerView
        playerView?.linkToContinue()
    }

    private fun linkToLogin() {
        eventPageListener.eventPage.closeErrorVideoLayoutIfIsOpen()
        val context = eventPageListener.eventPage.context
        if (context != null) {
            // With no context nothing further happens, but the error layout has already been
            // closed.
            h.a.b(context)
        }
    }

    private fun linkToBooking() {
        o.b(eventPageListener.eventPage.context, b.a.a())
    }

    private fun linkToInfo() {
        eventPageListener.eventPage.closeErrorVideoLayoutIfIsOpen()
        eventPageListener.eventPage.mainActivityFragmentManager.addInfoPageFragmentToEventContainer()
    }

    private fun linkToMobileConnectionSite() {
        o.b(eventPageListener.eventPage.context, b.a.j())
    }

    private fun linkToResidenceCheck() {
        o.b(eventPageListener.eventPage.context, b.a.s())
    }

    private fun linkToTarget(target: String?) {
        // A null or empty target does nothing. Otherwise the last path segment, for example "123"
        // for a path ending in /123, is passed to f0.a to get the id.
        if (target != null && target.isNotEmpty()) {
            val id = f0.a(Uri.parse(target).lastPathSegment)
            var context = eventPageListener.eventPage.context
            context = if (context is MainActivity) context else null
            // The page is closed, and b1 is called with the id, only when the context is a
            // MainActivity.
            if (context != null) {
                eventPageListener.eventPage.close()
                context.b1(null, id)
            }
        }
    }
}
