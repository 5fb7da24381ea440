// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written from the app's callers.
package com.github.mikephil.charting.components;

/** The chart's description text; kept only. */
public class Description {
    private boolean enabled = true;
    private String text = "";

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setText(String text) {
        this.text = text;
    }
}
