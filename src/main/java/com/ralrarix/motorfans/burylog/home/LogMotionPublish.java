package com.ralrarix.motorfans.burylog.home;

import java.lang.annotation.Documented;

/**
 * Marks a class whose events belong to the publish-a-post log.
 */
@Documented
public @interface LogMotionPublish {
}
