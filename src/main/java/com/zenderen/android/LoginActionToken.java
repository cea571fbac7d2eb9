/*
 * Immutable holder for one login action's token string, fixed at construction.
 */
package com.zenderen.android;

/**
 * Names one login action started by a requester; the requester keeps its string to know the
 * login it asked for.
 */
public class LoginActionToken {
    private final String token;

    public LoginActionToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
