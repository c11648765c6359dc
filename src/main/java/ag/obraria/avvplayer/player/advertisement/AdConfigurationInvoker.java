/*
 * Adapts each setter of the advertisement configuration parser to a one-argument Kotlin function
 * bound to a single builder, so a parsed value can be passed through a generic callback. The
 * selector given at construction fixes which static apply method every later invoke call reaches.
 * invoke casts its untyped argument to the type that method expects, and all calls on one instance
 * write into the same builder.
 */
package ag.obraria.avvplayer.player.advertisement;

import kotlin.jvm.functions.Function1;

/**
 * Applies a parsed configuration value to the builder; the selector picks which setting.
 */
public final class AdConfigurationInvoker implements Function1 {

    public AdConfigurationInvoker(AVVAdvertisementConfiguration.Builder builder, int selector) {
        this.selector = selector;
        this.builder = builder;
    }

    @Override
    public final Object invoke(Object obj) {
        // Selector 0 takes an Integer, 2 and 3 a Boolean, 4 and 5 a String, and 1 and 6 to 9 an
        // AVVAdvertisement. Any other value, negative ones included, reaches the premium post-roll
        // setter. An argument of another type throws ClassCastException at the cast.
        switch (this.selector) {
            case 0:
                return AVVAdvertisementConfigurationParser.applySkipTimer(this.builder, (Integer) obj);
            case 1:
                return AVVAdvertisementConfigurationParser.applyDefaultPreRoll(this.builder, (AVVAdvertisement) obj);
            case 2:
                return AVVAdvertisementConfigurationParser.applyEnabled(this.builder, (Boolean) obj);
            case 3:
                return AVVAdvertisementConfigurationParser.applySkipEnabled(this.builder, (Boolean) obj);
            case 4:
                return AVVAdvertisementConfigurationParser.applyClient(this.builder, (String) obj);
            case 5:
                return AVVAdvertisementConfigurationParser.applyAdTriggerUrl(this.builder, (String) obj);
            case 6:
                return AVVAdvertisementConfigurationParser.applyDefaultMidRoll(this.builder, (AVVAdvertisement) obj);
            case 7:
                return AVVAdvertisementConfigurationParser.applyDefaultPostRoll(this.builder, (AVVAdvertisement) obj);
            case 8:
                return AVVAdvertisementConfigurationParser.applyPremiumPreRoll(this.builder, (AVVAdvertisement) obj);
            case 9:
                return AVVAdvertisementConfigurationParser.applyPremiumMidRoll(this.builder, (AVVAdvertisement) obj);
            default:
                return AVVAdvertisementConfigurationParser.applyPremiumPostRoll(this.builder, (AVVAdvertisement) obj);
        }
    }

    public final int selector;
    public final AVVAdvertisementConfiguration.Builder builder;
}
