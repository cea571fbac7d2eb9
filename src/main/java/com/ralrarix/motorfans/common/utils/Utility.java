/*
 * Collects unrelated static helpers used across the app: dp conversion, null and empty checks,
 * keyword colouring, network state, login checks and navigation, and one shared Gson.
 */
package com.ralrarix.motorfans.common.utils;

import android.widget.EditText;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Small shared helpers: dp conversion, empty checks, keyword highlighting.
 */
public class Utility {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5
        // plus 0.5, which truncates to 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Uses the system display density, for callers without a Context. */
    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** text with every occurrence of keyword drawn in color. */
    public static CharSequence getHighLightKeyWord(int color, String text, String keyword) {
        // Null or empty input returns text as given, without spans.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) return text;
        SpannableString s = new SpannableString(text);
        // Each search starts after the end of the last hit, so hits never overlap: the keyword aa
        // colours two runs in aaaa but only the first two letters of aaa. Matching is
        // case-sensitive.
        for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
            s.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    /**
     * One Gson serves the whole app; Gson instances can be shared between threads.
     */
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The answer is false when there is no connectivity service or no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A new list of the same items, typed as the caller needs (null gives an empty list). */
    @SuppressWarnings("unchecked")
    public static <T> List<T> transform(List<?> list) {
        // Elements are not checked here, so an element of the wrong type fails only where it is
        // read as T; the copy keeps later changes to either list from reaching the other.
        return list == null ? new ArrayList<T>() : new ArrayList<>((List<T>) list);
    }

    /** The text, or "" for null. */
    public static String isNull(String text) {
        return text == null ? "" : text;
    }

    public static boolean checkHasLogin() {
        return IUserInfoHolder.userInfo.hasLogin();
    }

    /** Opens the login page (phone and SMS code: RegistActivity logs in as well). */
    public static void startLogin(Context context) {
        com.ralrarix.motorfans.login.RegistActivity.startActivityWithAction(context);
    }

    /** Opens the register page (phone and SMS code). */
    public static void startRegister(Context context) {
        com.ralrarix.motorfans.login.RegistActivity.startActivityWithAction(context);
    }

    public static void moveCursor2End(EditText editText) {
        // The selection index is the text length, which puts the cursor just past the last
        // character.
        editText.setSelection(editText.getText().length());
    }
}
