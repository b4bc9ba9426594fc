package com.solsavo.scm_leavenworth.utilities;

/**
 * Told when ColorHandler has loaded the chart colours.
 */
public interface ColorTaskListener {
    /**
     * Anything that reads the chart colours should wait for this call.
     */
    void colorTaskDone();
}
