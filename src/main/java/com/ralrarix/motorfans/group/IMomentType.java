/*
 * Source-only string constraints. Lint checks annotated String values against these sets, and
 * nothing is kept at runtime.
 */
package com.ralrarix.motorfans.group;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kinds of moment lists: the list type (2 short topic, 3 摩友说) and the digest (order) asked for.
 */
public interface IMomentType {

    /**
     * Only "2" and "3" pass the check for a Type value.
     */
    @StringDef({"2", "3"})
    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }

    /** 3 latest posts, 5 latest replies */
    @StringDef({"3", "5"})
    @Retention(RetentionPolicy.SOURCE)
    @interface MomentDigest {
    }
}
