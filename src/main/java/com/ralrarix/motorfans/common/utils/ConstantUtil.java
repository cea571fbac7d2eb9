package com.ralrarix.motorfans.common.utils;

/**
 * Fixed values of the app.
 */
public class ConstantUtil {
    /** picture of a share that has none of its own */
    public static String SHARE_LOGO_URL = "https://wap.app.example/images/share_logo.png";
}
