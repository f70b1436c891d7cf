// Stand-in for MPAndroidChart (not rebuilt): the chart's animation phase, written for this project from its callers.
package com.github.mikephil.charting.animation;

/**
 * Holds the phase renderers multiply values by. This stand-in does not animate, so the phase
 * stays at 1 (fully drawn).
 */
public class ChartAnimator {
    protected float mPhaseY = 1f;

    public float getPhaseY() {
        return mPhaseY;
    }
}
