/*
 * Text watcher on the group search box that forwards the current text to the activity's presenter
 * twice per edit: once during the change and once after it.
 */
package listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralrarix.motorfans.group.SelectGroupActivity;

/**
 * Typed text goes to the presenter: the create row and the search follow it.
 */
public class GroupTextWatcher implements TextWatcher {
    private final SelectGroupActivity activity;

    public GroupTextWatcher(SelectGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The presenter is fetched through the static accessor on every call and gets a String
        // copy of the text. For the same edit, this call runs before afterTextChanged.
        SelectGroupActivity.getPresenter(activity).onTextChanged(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        SelectGroupActivity.getPresenter(activity).afterTextChanged(s.toString());
    }
}
