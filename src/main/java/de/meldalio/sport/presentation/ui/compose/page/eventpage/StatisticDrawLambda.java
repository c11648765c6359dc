/*
 * Captures a stroke width, radius, two colours and two angles for the statistic donut chart and,
 * when given a DrawScope, passes them with it to the chart's drawing function. The captured values
 * are final, so every call draws with the same parameters.
 */
package de.meldalio.sport.presentation.ui.compose.page.eventpage;

import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.jvm.functions.Function1;

public final class StatisticDrawLambda implements Function1 {
    public final float strokeWidth;
    public final float radius;
    /**
     * Colours are kept as raw long values and passed through unchanged.
     */
    public final long startColor;
    public final long endColor;
    /**
     * Angles are stored as whole ints; any conversion is up to the drawing function.
     */
    public final int startAngle;
    public final int sweepAngle;

    @Override
    public final Object invoke(Object drawScope) {
        return StatisticScreenKt.StatisticDonutChart$lambda$1$lambda$0(
                strokeWidth,
                radius,
                startColor,
                endColor,
                startAngle,
                sweepAngle,
                (DrawScope) drawScope);
    }

    public StatisticDrawLambda(float strokeWidth, float radius, long startColor, long endColor,
                               int startAngle, int sweepAngle) {
        this.strokeWidth = strokeWidth;
        this.radius = radius;
        this.startColor = startColor;
        this.endColor = endColor;
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
    }
}
