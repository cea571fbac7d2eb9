package com.ralrarix.motorfans.common.ui;

import android.text.TextUtils;

/**
 * Text checks.
 */
public class StringUtil {
    /** A mainland mobile number: 11 digits starting with 13-19. */
    public static boolean isMobileNO(String mobile) {
        // matches needs the whole string to fit, so 13800000000 passes while 12800000000, a
        // 12-digit number or text with spaces fails.
        return !TextUtils.isEmpty(mobile) && mobile.matches("1[3-9]\\d{9}");
    }
}
