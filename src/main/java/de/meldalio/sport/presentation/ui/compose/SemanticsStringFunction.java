/*
 * Binds a text to one of three semantics helpers in ComposeExtensionKt, giving a Kotlin
 * one-argument function. That function applies the chosen helper to the SemanticsPropertyReceiver
 * it receives. Selector 0 clears and hides, 1 hides, and any other selector applies focus
 * semantics.
 */
package de.meldalio.sport.presentation.ui.compose;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public final class SemanticsStringFunction implements Function1 {
    public final int selector;
    public final String text;

    public SemanticsStringFunction(String text, int selector) {
        this.selector = selector;
        this.text = text;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object receiverObject) {
        Object invokeHorizontalSpace;
        int selector = this.selector;
        String text = this.text;
        // The receiver is cast before the switch, so a receiver of the wrong type fails for every
        // selector. The text is passed on exactly as stored.
        SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) receiverObject;
        switch (selector) {
            case 0:
                invokeHorizontalSpace = ComposeExtensionKt.clearAndHideSemantics(text, semanticsPropertyReceiver);
                break;
            case 1:
                invokeHorizontalSpace = ComposeExtensionKt.hideSemantics(text, semanticsPropertyReceiver);
                break;
            default:
                invokeHorizontalSpace = ComposeExtensionKt.applyFocusSemantics(text, semanticsPropertyReceiver);
                break;
        }
        return invokeHorizontalSpace;
    }
}
