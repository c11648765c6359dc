/*
 * Serves two unrelated callbacks whose meaning depends on the constructor used. target holds a
 * LicenceValidation or a Clock, and ticket a long. subscribe runs
 * LicenceValidation.subscribeValidation, and shouldEvictSample treats ticket as a maximum sample
 * age in milliseconds. Calling the method that does not match the constructor throws
 * ClassCastException.
 */
package ag.obraria.avvplayer.player.licencing;

import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.io.IOException;
import java.util.Deque;

public final class LicenceValidationTask implements ObservableOnSubscribe,
        SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction {
    public final Object target;
    public final long ticket;

    public LicenceValidationTask(long ticket, Clock clock) {
        this.ticket = ticket;
        this.target = clock;
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) throws IOException {
        LicenceValidation.subscribeValidation((LicenceValidation) this.target, this.ticket, observableEmitter);
    }

    @Override
    public final boolean shouldEvictSample(Deque deque) {
        // With ticket 5000, a sample added at 1000 ms is evicted once elapsedRealtime exceeds
        // 6000. An empty deque never evicts.
        return !deque.isEmpty() && ((SlidingWeightedAverageBandwidthStatistic.Sample) deque.peek()).timeAddedMs + this.ticket < ((Clock) this.target).elapsedRealtime();
    }

    public LicenceValidationTask(LicenceValidation validation, long ticket) {
        this.target = validation;
        this.ticket = ticket;
    }
}
