package com.brirolio.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Voice level bars for the talk and recording screens; the same view as WaveformMinView
 * (amplitudes 0..32768), kept under the name those screens use.
 */
public class WaveformView extends WaveformMinView {

    public WaveformView(Context context) {
        super(context);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
