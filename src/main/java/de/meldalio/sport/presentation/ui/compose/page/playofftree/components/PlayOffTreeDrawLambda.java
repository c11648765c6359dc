/*
 * Forwards a DrawScope, together with a highlight flag and a stroke width, to one of two play-off
 * tree drawing functions: the upstream connector for kind 0 and the lane divider for any other
 * kind.
 */
package de.meldalio.sport.presentation.ui.compose.page.playofftree.components;

import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.jvm.functions.Function1;

public final class PlayOffTreeDrawLambda implements Function1 {
    public final int kind;
    public final boolean highlighted;
    public final float strokeWidth;

    @Override
    public final Object invoke(Object drawScope) {
        switch (this.kind) {
            case 0:
                return PlayOffTreePipelineComponentsKt.FocusedUpstreamConnector$lambda$1$lambda$0(
                        highlighted, strokeWidth, (DrawScope) drawScope);
            default:
                return PlayOffTreePipelineComponentsKt.FocusedLaneDivider$lambda$3$lambda$2(
                        highlighted, strokeWidth, (DrawScope) drawScope);
        }
    }

    /**
     * The parameters come in the order kind, strokeWidth, highlighted, while invoke passes
     * highlighted before strokeWidth; the fields, not positions, carry each value across.
     */
    public PlayOffTreeDrawLambda(int kind, float strokeWidth, boolean highlighted) {
        this.kind = kind;
        this.highlighted = highlighted;
        this.strokeWidth = strokeWidth;
    }
}
