/*
 * Casts the two arguments to String and Integer and passes them in reverse order, index first, to
 * the event page's label function, returning its result.
 */
package de.meldalio.sport.presentation.ui.compose.page.eventpage;

import kotlin.jvm.functions.Function2;

public final class EventPageTextLambda implements Function2 {
    @Override
    public final Object invoke(Object label, Object index) {
        String text = (String) label;
        return EventPageScreenKt$EventPageScreen$1$4$1$1$1$1$1.invoke$lambda$0((Integer) index, text);
    }
}
