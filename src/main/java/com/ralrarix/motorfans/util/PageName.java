/*
 * Names a page for logging. The annotation goes on types and is kept at run time, so the name can
 * be read from the class by reflection.
 */
package com.ralrarix.motorfans.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The page's name in the logs.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PageName {
    String value();
}
