package com.ralrarix.motorfans.entity.base;

/**
 * A feed item of the follow feed (action 22020), kept in the follow feed cache.
 */
public class IndexDTO extends IndexItemEntity {
}
