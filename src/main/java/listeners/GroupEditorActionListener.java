/*
 * Editor action handler for the group search box. It hides the soft keyboard for the field's
 * window whenever any action key is pressed.
 */
package listeners;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ralrarix.motorfans.group.SelectGroupActivity;

/**
 * The keyboard's action key closes the keyboard: the list already follows the typed text.
 */
public class GroupEditorActionListener implements TextView.OnEditorActionListener {
    private final SelectGroupActivity activity;

    public GroupEditorActionListener(SelectGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // Returning true marks the action as consumed. actionId and the key event are never
        // checked, so every action closes the keyboard the same way.
        return true;
    }
}
