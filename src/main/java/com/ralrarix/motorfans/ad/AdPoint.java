package com.ralrarix.motorfans.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a String holding an ad point (the page an ad slot belongs to, see AdPointEntity).
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdPoint {
}
