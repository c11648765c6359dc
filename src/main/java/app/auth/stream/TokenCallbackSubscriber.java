/*
 * One object serves two asynchronous callback roles, and its two captured values are read
 * differently depending on which interface method fires. As an RxJava SingleOnSubscribe it hands
 * each subscription to the stream URL loader, and as an AppAuth token callback it hands the token
 * result to the login use case. An instance works only in the role that matches the constructor
 * arguments; otherwise the casts throw ClassCastException.
 */
package app.auth.stream;

import de.meldalio.sport.domain.usecase.login.GetMagentaToken;
import de.meldalio.sport.ui.video.marvin.streamurlprovider.TelekomCDNStreamUrlProvider;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import java.io.IOException;
import java.util.HashMap;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.TokenResponse;

/* Shared callback: the two captured values are used by whichever interface method is invoked. */
public final class TokenCallbackSubscriber implements AuthorizationService.TokenResponseCallback, SingleOnSubscribe {
    /**
     * Holds a HashMap in the Single role, or an AuthState in the token role.
     */
    public final Object first;
    /**
     * Holds the TelekomCDNStreamUrlProvider in the Single role, or the ObservableEmitter in the
     * token role.
     */
    public final Object second;

    @Override
    public final void subscribe(SingleEmitter singleEmitter) throws IOException {
        // Runs once per subscriber, and an IOException thrown by the loader leaves subscribe
        // through its throws clause.
        TelekomCDNStreamUrlProvider.loadStreamUrl((HashMap) this.first, (TelekomCDNStreamUrlProvider) this.second, singleEmitter);
    }

    public TokenCallbackSubscriber(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onTokenRequestCompleted(TokenResponse tokenResponse, AuthorizationException authorizationException) {
        // AppAuth reports a result as either a response or an exception, and both are forwarded so
        // the handler can pick the outcome.
        GetMagentaToken.onTokenResult((AuthState) this.first, (ObservableEmitter) this.second, tokenResponse, authorizationException);
    }
}
