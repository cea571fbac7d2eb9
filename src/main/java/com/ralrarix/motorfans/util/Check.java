/*
 * Answers small common questions: whether a list is empty, and whether a user is signed in and who
 * it is.
 */
package com.ralrarix.motorfans.util;

import com.ralrarix.motorfans.modules.account.IUserInfoHolder;

import java.util.List;

/**
 * Common checks: empty lists, the signed-in user.
 */
public class Check {

    public static boolean isListNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isUserLogged() {
        return IUserInfoHolder.userInfo.hasLogin();
    }

    /**
     * Gives the same answer as isUserLogged.
     */
    public static boolean checkIsLogin() {
        return isUserLogged();
    }

    /** Whether the uid (text) is the signed-in user's. */
    public static boolean isCurrentUser(String uid) {
        // Compares the user id as text; a null uid is never equal and gives false.
        return isUserLogged() && String.valueOf(IUserInfoHolder.userInfo.getUid()).equals(uid);
    }
}
