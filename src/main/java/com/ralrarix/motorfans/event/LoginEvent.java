/*
 * Event whose single final flag says whether a session now exists.
 */
package com.ralrarix.motorfans.event;

/**
 * Posted when the user signs in (true) or is signed out (false).
 */
public class LoginEvent {
    public final boolean hasLogin;

    public LoginEvent(boolean login) {
        this.hasLogin = login;
    }
}
