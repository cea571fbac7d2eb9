package com.ralrarix.motorfans.event;

/**
 * Posted when the server rejects the token (code 1003).
 */
public class TokenErrorEntity {
}
