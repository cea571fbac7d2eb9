/*
 * Callback through which a screen receives the token string of the login action it started.
 */
package com.zenderen.android;

/**
 * A screen that starts a login and wants to know the token of that login action.
 */
public interface LoginTrigger {
    void setLoginToken(String token);
}
