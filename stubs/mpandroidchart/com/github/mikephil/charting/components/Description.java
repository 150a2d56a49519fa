// Stand-in for MPAndroidChart 3.0.3's com.github.mikephil.charting.components.Description, which no
// registry here serves. The stand-in chart draws no description.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
