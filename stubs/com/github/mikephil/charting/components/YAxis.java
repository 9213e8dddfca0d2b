// Stand-in for MPAndroidChart v3.0.x (JitPack only, not served): a y axis (left or right).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency axisDependency;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean drawZeroLine;

    public YAxis(AxisDependency axis) {
        axisDependency = axis;
    }

    public AxisDependency getAxisDependency() { return axisDependency; }

    public YAxisLabelPosition getLabelPosition() { return position; }

    public void setPosition(YAxisLabelPosition pos) { position = pos; }

    public void setDrawZeroLine(boolean enabled) { drawZeroLine = enabled; }

    public boolean isDrawZeroLineEnabled() { return drawZeroLine; }
}
