/*
 * Concatenates pieces of text into one spannable string and gives each piece a typeface span for
 * the regular or extra-bold font, loaded from the app's assets. Append calls can be chained. Build
 * returns the shared builder itself, so later appends still change a result that was already
 * handed out.
 */
package de.meldalio.sport.ui.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

public class TelekomTypefaceStringBuilder {
    public static final int REGULAR = 1;
    public static final int ULTRA = 2;

    private final AssetManager assetManager;
    private final SpannableStringBuilder sBuilder = new SpannableStringBuilder();
    /**
     * Running end offset of the text appended so far; it marks where the next piece's span starts.
     */
    private int currentLength;

    public TelekomTypefaceStringBuilder(Context context)
    {
        assetManager = context.getAssets();
        currentLength = 0;
    }

    public TelekomTypefaceStringBuilder(AssetManager assetManager)
    {
        this.assetManager = assetManager;
        currentLength = 0;
    }

    private CalligraphyTypefaceSpan getCalligraphyTypefaceSpans(int textType)
    {
        switch(textType)
        {
            // Unknown type values fall through to the regular font.
            default:
            case REGULAR:
                return getRegularTypefaceSpan(assetManager);
            case ULTRA:
                return getUltraTypefaceSpan(assetManager);
        }
    }

    private CalligraphyTypefaceSpan getRegularTypefaceSpan(AssetManager asset)
    {
        return new CalligraphyTypefaceSpan(TypefaceUtils.load(asset, "fonts/TeleNeoOffice-Regular.ttf"));
    }

    private CalligraphyTypefaceSpan getUltraTypefaceSpan(AssetManager asset)
    {
        return new CalligraphyTypefaceSpan(TypefaceUtils.load(asset, "fonts/TeleNeoOffice-ExtraBold.ttf"));
    }

    public TelekomTypefaceStringBuilder append(String text, int textType) {
        sBuilder.append(text);
        // For example, appending "Hi" and then "there" gives spans over offsets 0 to 2 and 2 to 7.
        // Exclusive-exclusive keeps later text from inheriting a span.
        sBuilder.setSpan(getCalligraphyTypefaceSpans(textType), currentLength, currentLength + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        currentLength = currentLength + text.length();
        return this;
    }

    public SpannableStringBuilder build() {
        return sBuilder;
    }
}
