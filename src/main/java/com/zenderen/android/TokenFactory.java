/*
 * Builds login tokens from the requester's class name and a process-wide counter.
 */
package com.zenderen.android;

import android.content.Context;

/**
 * Makes the token of a login action: the requester's class name and a running number.
 */
public class TokenFactory {
    private static int sequence = 0;

    public static synchronized LoginActionToken loginToken(Context requester) {
        // synchronized keeps each number unique; the third call gives the class name followed by
        // #3.
        return new LoginActionToken(requester.getClass().getName() + "#" + (++sequence));
    }
}
