/*
 * Event naming a deleted post by its id and its type, both strings.
 */
package com.ralrarix.motorfans.event;

/** A post was deleted. */
public class DeletePostEvent {
    public String id;
    public String type;

    public DeletePostEvent(String id, String type) {
        this.id = id;
        this.type = type;
    }
}
