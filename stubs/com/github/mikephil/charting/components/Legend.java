// Stands in for MPAndroidChart 2.1 (not served by the registry): the legend, which the app only switches off.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
