/*
 * Builds its row in code: a MotorGenderView avatar 40 dp square, then a name text and a
 * certification text, all centred vertically. Both setData overloads store the uid, pass gender
 * and avatar on to MotorGenderView, and fill the two texts.
 */
package com.ralrarix.motorfans.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * An author's avatar (with gender mark), name and certifications in one row.
 */
public class MotorAuthorCertifyView2 extends LinearLayout {
    public final MotorGenderView avatarView;
    public final TextView nameView;
    public final TextView certifyView;
    /**
     * Public; setData writes it and nothing in this class reads it.
     */
    public String uid;

    public MotorAuthorCertifyView2(Context context) {
        this(context, null);
    }

    public MotorAuthorCertifyView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 40 dp to pixels, for example 80 px at density 2.0. The cast drops any fraction.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        avatarView = new MotorGenderView(context);
        addView(avatarView, new LayoutParams(size, size));
        nameView = new TextView(context);
        addView(nameView);
        certifyView = new TextView(context);
        addView(certifyView);
    }

    /** Without a gender mark. */
    public void setData(String uid, String name, String avatar, List<String> certifyList) {
        // A null gender falls through to MotorGenderView's branch that shows no mark.
        setData(uid, name, avatar, null, certifyList);
    }

    public void setData(String uid, String name, String avatar, String gender, List<String> certifyList) {
        this.uid = uid;
        avatarView.setData(gender, avatar);
        nameView.setText(name);
        // Certifications are joined with single spaces, so ["A", "B"] gives "A B". A null list
        // clears the text.
        certifyView.setText(certifyList == null ? "" : TextUtils.join(" ", certifyList));
    }
}
