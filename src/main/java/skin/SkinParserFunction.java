/*
 * Function1 that takes a String and hands it, with the Skin.Builder captured at construction, to
 * one of twelve static SkinParser methods chosen by the fixed index. It returns that method's
 * result.
 */
package skin;

import ag.obraria.avvplayer.player.skin.Skin;
import ag.obraria.avvplayer.player.skin.SkinParser;

import kotlin.jvm.functions.Function1;

public final class SkinParserFunction implements Function1 {
    public final int index;
    public final Skin.Builder builder;

    public SkinParserFunction(Skin.Builder builder, int index) {
        this.index = index;
        this.builder = builder;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-String argument fails here with ClassCastException before any parser method runs,
        // while null passes the cast.
        String value = (String) obj;
        // Index order does not follow the letters: 0 calls g and 4 calls a, and any index above 10
        // or below 0 calls b.
        switch (index) {
            case 0:
                return SkinParser.g(builder, value);
            case 1:
                return SkinParser.l(builder, value);
            case 2:
                return SkinParser.j(builder, value);
            case 3:
                return SkinParser.c(builder, value);
            case 4:
                return SkinParser.a(builder, value);
            case 5:
                return SkinParser.e(builder, value);
            case 6:
                return SkinParser.f(builder, value);
            case 7:
                return SkinParser.h(builder, value);
            case 8:
                return SkinParser.d(builder, value);
            case 9:
                return SkinParser.i(builder, value);
            case 10:
                return SkinParser.k(builder, value);
            default:
                return SkinParser.b(builder, value);
        }
    }
}
