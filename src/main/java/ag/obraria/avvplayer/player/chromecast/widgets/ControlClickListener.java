/*
 * Handles many unrelated button clicks with one View.OnClickListener class. The kind stored at
 * construction selects a handler, and onClick casts the stored target to that handler's type
 * before calling it, usually with the clicked view. Cases cover cast and player control widgets,
 * error and feature overlays, media route and date picker dialogs, several dialog fragments and
 * app views. Most cases delegate to a static method, and a few act on the target directly. One
 * case restyles a vendor consent switch and reports the change as an event.
 */
package ag.obraria.avvplayer.player.chromecast.widgets;

import ag.obraria.avvplayer.player.controls.AVVPlayerControlVisibilityV2;
import ag.obraria.avvplayer.player.controls.ui.DurationLabelTextView;
import ag.obraria.avvplayer.player.controls.ui.FullscreenButtonImageView;
import ag.obraria.avvplayer.player.controls.ui.PauseButtonImageView;
import ag.obraria.avvplayer.player.controls.ui.PlayButtonImageView;
import ag.obraria.avvplayer.player.controls.ui.PromoButtonTextView;
import ag.obraria.avvplayer.player.controls.ui.ReplayButtonImageView;
import ag.obraria.avvplayer.player.error.AVVDefaultErrorOverlay;
import ag.obraria.avvplayer.player.feature.AVVDefaultFeatureOverlay;
import ag.obraria.avvplayer.player.feature.AVVFeatureOverlayCallback;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.mediarouter.app.MediaRouteChooserDialog;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.R;
import com.lansano.otpublishers.headless.UI.TVUI.fragments.h0;
import com.lansano.otpublishers.headless.UI.TVUI.fragments.j0;
import com.lansano.otpublishers.headless.UI.TVUI.fragments.k;
import com.lansano.otpublishers.headless.UI.fragment.d_2;
import com.lansano.otpublishers.headless.UI.fragment.m;
import com.lansano.otpublishers.headless.UI.fragment.n;

import de.meldalio.sport.mvp.viewmodels.schedule.ScheduleCompetitionViewModel;
import de.meldalio.sport.presentation.ui.fragments.ConnectionLostDialogFragment;
import de.meldalio.sport.ui.views.TooltipLiveEvents;
import de.meldalio.sport.ui.views.rating.BadRatingView;

/**
 * Forwards a click to the handler of the target; the kind picks which handler.
 */
public final class ControlClickListener implements View.OnClickListener {

    public ControlClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // The target is not always a view or controller: kind 8 passes a String, kind 9 a callback
        // interface and the default a Context. Any kind above 21, or below 0, reaches the rating
        // button handler.
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                AVVDefaultCastExpandedController.onCloseButtonClick((AVVDefaultCastExpandedController) obj, view);
                return;
            case 1:
                AVVPlayerControlVisibilityV2.onToggleClick((AVVPlayerControlVisibilityV2) obj, view);
                return;
            case 2:
                DurationLabelTextView.handleLiveIndicatorClick((DurationLabelTextView) obj, view);
                return;
            case 3:
                FullscreenButtonImageView.handleFullscreenClick((FullscreenButtonImageView) obj, view);
                return;
            case 4:
                PauseButtonImageView.dispatchPauseClick((PauseButtonImageView) obj, view);
                return;
            case 5:
                PlayButtonImageView.dispatchPlayClick((PlayButtonImageView) obj, view);
                return;
            case 6:
                PromoButtonTextView.dispatchPromoClick((PromoButtonTextView) obj, view);
                return;
            case 7:
                ReplayButtonImageView.dispatchReplayClick((ReplayButtonImageView) obj, view);
                return;
            case 8:
                // Kind 8's target is the message string itself, which the error overlay's static
                // helper shows.
                AVVDefaultErrorOverlay.showTechnicalToast((String) obj, view);
                return;
            case 9:
                AVVDefaultFeatureOverlay.onCloseClicked((AVVFeatureOverlayCallback) obj, view);
                return;
            case 10:
                MediaRouteChooserDialog.b((MediaRouteChooserDialog) obj, view);
                return;
            case 11:
                // Unlike the other cases, this one passes only the picker; the clicked view is not
                // forwarded.
                MaterialDatePicker.i((MaterialDatePicker) obj);
                return;
            case 12:
                ((h0) obj).n();
                return;
            case 13:
                ((j0) obj).dismiss();
                return;
            case 14:
                ((k) obj).dismiss();
                return;
            case 15:
                // Kind 15 records the switch's checked state through updateVendorConsent under
                // "general" first, then restyles the switch, then emits an event. The stored
                // consent therefore changes even when no listener is set.
                d_2 fragment = (d_2) obj;
                fragment.i.updateVendorConsent("general", fragment.o, fragment.k_2.isChecked());
                // A checked switch is handed to k. An unchecked one takes its track and thumb
                // tints from the strings u and t when they are set, otherwise from colour
                // resources. A malformed colour string makes Color.parseColor throw
                // IllegalArgumentException, which ends the handler before the event is built.
                if (fragment.k_2.isChecked()) {
                    fragment.k(fragment.k_2);
                } else {
                    SwitchCompat switchR = fragment.k_2;
                    if (fragment.u != null) {
                        switchR.getTrackDrawable().setTint(Color.parseColor(fragment.u));
                    } else {
                        switchR.getTrackDrawable().setTint(ContextCompat.getColor(fragment.h, R.color.light_greyOT));
                    }
                    String str = fragment.t;
                    switchR.getThumbDrawable().setTint(str == null ? ContextCompat.getColor(fragment.h, R.color.contentTextColorOT) : Color.parseColor(fragment.t));
                }
                // optString returns a default instead of throwing when VendorCustomId is absent,
                // so a missing key still produces an event.
                String optString = fragment.j.optString("VendorCustomId");
                com.lansano.otpublishers.headless.Internal.Event.b_2 consentEvent = new com.lansano.otpublishers.headless.Internal.Event.b_2(15);
                consentEvent.b = optString;
                // c is set to 1 for a checked switch and 0 for an unchecked one.
                consentEvent.c = fragment.k_2.isChecked() ? 1 : 0;
                consentEvent.e = "general";
                com.lansano.otpublishers.headless.Internal.Event.a_2 eventListener = fragment.B;
                if (eventListener != null) {
                    eventListener.a(consentEvent);
                    return;
                }
                // Without a listener the event is dropped and only a log message is written. The
                // consent stored above is kept.
                OTLogger.b(6, "OneTrust", "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks.");
                return;
            case 16:
                ((m) obj).dismiss();
                return;
            case 17:
                // Kind 17 dismisses the dialog before notifying its optional listener with a(6). A
                // null listener only skips that call.
                n dialog = (n) obj;
                dialog.dismiss();
                com.lansano.otpublishers.headless.UI.a_2 listener = dialog.k_2;
                if (listener != null) {
                    listener.a(6);
                    return;
                }
                return;
            case 18:
                ScheduleCompetitionViewModel.handleClick((ScheduleCompetitionViewModel) obj, view);
                return;
            case 19:
                ConnectionLostDialogFragment.onRetryButtonClicked((ConnectionLostDialogFragment) obj, view);
                return;
            case 20:
                TooltipLiveEvents.onCloseClick((TooltipLiveEvents) obj, view);
                return;
            default:
                BadRatingView.onRatingButtonClick((Context) obj, view);
                return;
        }
    }

    public final int kind;
    public final Object target;
}
