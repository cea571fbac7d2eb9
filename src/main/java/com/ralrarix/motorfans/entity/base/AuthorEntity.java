package com.ralrarix.motorfans.entity.base;

/**
 * The author of a feed item, as a feed row gives it (an ad row has none).
 */
public class AuthorEntity {
}
