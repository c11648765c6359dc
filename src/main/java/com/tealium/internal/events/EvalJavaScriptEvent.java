/*
 * Carries a script string to EvalJavaScriptListener, which receives it through onEvalJavaScript
 * when invoke runs.
 */
package com.tealium.internal.events;

import com.tealium.internal.listeners.EvalJavaScriptListener;

import java.util.EventListener;

public final class EvalJavaScriptEvent extends ListenerEvent<EvalJavaScriptListener> {

    private final String script;

    public EvalJavaScriptEvent(String script) {
        super(EvalJavaScriptListener.class);

        // The script is not checked, so null or empty strings reach listeners unchanged.
        this.script = script;
    }

    @Override
    public final void invoke(EventListener listener) {
        ((EvalJavaScriptListener) listener).onEvalJavaScript(script);
    }
}
