// Stand-in for MPAndroidChart 3.0.3's com.github.mikephil.charting.components.Legend, which no registry
// here serves. The stand-in chart draws no legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
