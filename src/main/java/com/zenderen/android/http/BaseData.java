/*
 * Plain holder for a reply's code and msg; reply types extend it so ErrorMsgPredicate can read
 * them.
 */
package com.zenderen.android.http;

/**
 * The code of a server reply, whatever its value, and its message.
 */
public class BaseData {
    public String code;
    public String msg;
}
