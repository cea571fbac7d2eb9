/*
 * Framework constants in nested classes; http holds the success code that reply codes are compared
 * with.
 */
package com.zenderen.android.constant;

/**
 * Constants of the framework.
 */
public class C {
    public static class http {
        /** The code of a successful server reply. */
        public static final String HTTP_SUCCESS_STR = "0";
    }
}
