/*
 * Wraps six TimeSkipParser apply handlers as one single-argument function. The constructor
 * captures a TimeSkip.Builder and an action code, and invoke passes its argument with that builder
 * to the handler the code selects, returning that handler's result unchanged.
 */
package ag.obraria.avvplayer.player.controls;

import kotlin.jvm.functions.Function1;

public final class TimeSkipParserFunction implements Function1 {
    public final int actionType;
    public final TimeSkip.Builder builder;

    public TimeSkipParserFunction(TimeSkip.Builder builder, int actionType) {
        this.actionType = actionType;
        this.builder = builder;
    }

    @Override
    public final Object invoke(Object obj) {
        int actionType = this.actionType;
        TimeSkip.Builder builder = this.builder;
        // Code 0 and the default branch cast the argument to Integer, and codes 1 to 4 cast it to
        // Boolean. A value of the other type throws ClassCastException before the handler runs.
        // Any code outside 0 to 4, such as 7 or -1, reaches applyControlBarHideDelay.
        switch (actionType) {
            case 0:
                return TimeSkipParser.applySeekButtonSeconds$lambda$3(builder, (Integer) obj);
            case 1:
                return TimeSkipParser.applySeekBehind$lambda$2(builder, (Boolean) obj);
            case 2:
                return TimeSkipParser.applySeekForward$lambda$1(builder, (Boolean) obj);
            case 3:
                return TimeSkipParser.applyProgressbar$lambda$0(builder, (Boolean) obj);
            case 4:
                return TimeSkipParser.applyTimeLabels$lambda$4(builder, (Boolean) obj);
            default:
                return TimeSkipParser.applyControlBarHideDelay$lambda$5(builder, (Integer) obj);
        }
    }
}
