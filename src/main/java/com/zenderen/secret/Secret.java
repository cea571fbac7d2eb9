/*
 * Static accessors for a byte key and a string signing secret; every call to getSecretKey
 * allocates a new array.
 */
package com.zenderen.secret;

/**
 * Holder of the request-signing secret. The secret itself is kept out of this source (owner's
 * rule): both values are empty here.
 */
public class Secret {
    public static byte[] getSecretKey() {
        return new byte[0];
    }

    public static String getHttpSignSecret() {
        return "";
    }
}
