package ag.obraria.avvplayer.player.chromecast;

import kotlin.jvm.functions.Function1;

/**
 * Applies a parsed casting value to the builder; the kind picks which setting.
 */
public final class CastingConfigInvoker implements Function1 {

    /**
     * Kinds 0 and 1 take a Boolean and any other kind takes a String. Another type throws
     * ClassCastException when invoke runs.
     */
    public CastingConfigInvoker(Chromecast.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each instance always writes one fixed setting, because the kind is final.
        switch (this.kind) {
            case 0:
                return CastingParser.applyEnabled(this.builder, (Boolean) obj);
            case 1:
                return CastingParser.applyForceMediaUrl(this.builder, (Boolean) obj);
            default:
                return CastingParser.applyCredentialsUrl(this.builder, (String) obj);
        }
    }

    public final int kind;
    public final Chromecast.Builder builder;
}
