package com.zenderen.android.http;

/**
 * The code of a server reply, whatever its value.
 */
public class BaseData {
    public String code;
}
