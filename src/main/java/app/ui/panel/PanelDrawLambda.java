/*
 * Acts as a Kotlin Function1 draw callback that receives a DrawScope and paints with a brush
 * captured at construction. It paints either the panel shadow gradient (selector 0) or the toolbar
 * background (any other selector). An argument that is not a DrawScope makes the cast throw.
 */
package app.ui.panel;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import de.meldalio.sport.presentation.ui.compose.page.panel.component.PanelViewComponentKt;
import de.meldalio.sport.presentation.ui.compose.toolbar.ToolbarScreenKt;

import kotlin.jvm.functions.Function1;

/* Draw callback using the captured brush, chosen by selector. */
public final class PanelDrawLambda implements Function1 {
    public final int selector;
    public final Brush brush;

    @Override
    public final Object invoke(Object drawScope) {
        DrawScope scope = (DrawScope) drawScope;
        switch (this.selector) {
            case 0:
                return PanelViewComponentKt.drawShadowGradient(this.brush, scope);
            default:
                return ToolbarScreenKt.drawBrushBackground(this.brush, scope);
        }
    }

    public PanelDrawLambda(Brush brush, int selector) {
        this.selector = selector;
        this.brush = brush;
    }
}
