/*
 * An immutable record of one finished publish: the type of what was published and whether it
 * succeeded.
 */
package com.ralrarix.motorfans.edit.po;

/** The end of a publish: its type and whether it succeeded. */
public class PublishResultEvent {
    private final String type;
    private final boolean success;

    public PublishResultEvent(String type, boolean success) {
        this.type = type;
        this.success = success;
    }

    public String getType() {
        return type;
    }

    public boolean isSuccess() {
        return success;
    }
}
