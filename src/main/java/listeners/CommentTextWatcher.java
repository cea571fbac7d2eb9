/*
 * Text watcher for the comment input that stores the whole current text on the anchor view as its
 * tag after every change.
 */
package listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ralrarix.motorfans.group.GroupHomeItemBaseView;

/**
 * Keeps the comment being typed as the anchor view's tag (the draft showInputComment2 restores).
 */
public class CommentTextWatcher implements TextWatcher {
    private final View anchor;

    public CommentTextWatcher(GroupHomeItemBaseView itemView, View anchor) {
        this.anchor = anchor;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit overwrites the tag with the full text, not a delta. Typing "ab" leaves "ab",
        // and deleting everything leaves an empty string, not null.
        anchor.setTag(s.toString());
    }
}
