/*
 * Sends cars-screen events to MotorLogManager, each as an event id plus key-value pairs.
 */
package com.ralrarix.motorfans.cars;

import android.util.Pair;

import com.ralrarix.motorfans.modules.log.MotorLogManager;

/**
 * Operation logs of the cars screens.
 */
public class OpLogHelper {
    /** A visitor not logged in tapped "free consult" on the question list titled title. */
    public static void askOnEmpty(String title) {
        // The title is sent under the key "title".
        MotorLogManager.track("A_40158000690", Pair.create("title", title));
    }
}
