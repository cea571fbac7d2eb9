/*
 * Base of the older API's replies; subclasses add their own data field.
 */
package com.ralrarix.motorfans.entity;

/**
 * The reply of the older API: code (0 on success) and message.
 */
public class SimpleResult {
    private int code;
    private String message;

    /**
     * A reply with no code field keeps the int default 0 and so counts as success.
     */
    public boolean isOk() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
