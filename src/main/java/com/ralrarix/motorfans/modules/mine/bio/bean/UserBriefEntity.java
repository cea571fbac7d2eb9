/*
 * Holds the named values of the blacklist state for a user, as an IntDef.
 */
package com.ralrarix.motorfans.modules.mine.bio.bean;

import androidx.annotation.IntDef;

/**
 * Short facts about a user as the viewer sees them.
 */
public class UserBriefEntity {

    /** Whether the viewer has blacklisted the user. */
    @IntDef({STATUE_BLACK.NORMAL, STATUE_BLACK.BLACK})
    public @interface STATUE_BLACK {
        // NORMAL (0) means not blacklisted and BLACK (1) means blacklisted, the same value as
        // UserBioEntity.BLACKLIST_YES.
        int NORMAL = 0;
        int BLACK = 1;
    }
}
