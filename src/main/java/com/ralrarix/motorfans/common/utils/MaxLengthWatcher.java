/*
 * Trims any text past the limit after each edit of the field the watcher is added to.
 */
package com.ralrarix.motorfans.common.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Cuts the text of an EditText to at most maxLength characters.
 */
public class MaxLengthWatcher implements TextWatcher {
    private final int maxLength;
    private final EditText editText;

    public MaxLengthWatcher(int maxLength, EditText editText) {
        this.maxLength = maxLength;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            // The delete fires afterTextChanged again, where the length now equals maxLength and
            // nothing happens; pasting abcdefg with maxLength 5 leaves abcde.
            s.delete(maxLength, s.length());
        }
    }
}
