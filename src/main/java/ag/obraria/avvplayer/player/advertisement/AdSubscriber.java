/*
 * Holds one string and hands it to whichever of three consumers uses the instance. As an RxJava
 * Observable source it fetches an authorization configuration, and as a Single source it fetches
 * ad triggers. As a constraint-layout interpolator it treats the same string as an easing
 * specification.
 */
package ag.obraria.avvplayer.player.advertisement;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.motion.utils.Easing;

import de.meldalio.sport.domain.usecase.login.GetAuthorizationConfiguration;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

public final class AdSubscriber implements SingleOnSubscribe, Interpolator, ObservableOnSubscribe {

    public final String authorization;

    public AdSubscriber(String string) {
        this.authorization = string;
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        GetAuthorizationConfiguration.Companion.fetchConfiguration(this.authorization, observableEmitter);
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        AVVAdManager.fetchAdTriggers(this.authorization, singleEmitter);
    }

    @Override
    public final float getInterpolation(float f2) {
        // A fresh Easing is obtained from the string on each call and sampled at f2, and its
        // double result is narrowed to float.
        return (float) Easing.getInterpolator(this.authorization).get(f2);
    }
}
