// Stand-in for MPAndroidChart (not rebuilt): the description component, written for this project from its callers.
package com.github.mikephil.charting.components;

/** The code sets no description text, so there is nothing to draw; only the switch is kept. */
public class Description extends ComponentBase {
}
