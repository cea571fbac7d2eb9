package com.ralrarix.motorfans.burylog.message;

/**
 * Marks the screens of the message pages for the bury-point log.
 */
public interface MessageEvent {
}
