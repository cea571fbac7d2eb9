/*
 * Only the nested Link type is declared, and it has no fields of its own.
 */
package com.ralrarix.motorfans.entity.base;

/**
 * A feed item as the server sends it: here only the type of its links (an ad row has none).
 */
public class ItemEntityDTO {
    public static class Link {
    }
}
