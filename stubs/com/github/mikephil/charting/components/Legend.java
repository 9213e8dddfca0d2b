// Stand-in for MPAndroidChart v3.0.x (JitPack only, not served): the chart's legend (drawn as one colour swatch and label per data set).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
