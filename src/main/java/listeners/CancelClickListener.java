/*
 * Click handler that dismisses the dialog given at construction. The item view passed in is not
 * kept, so the listener holds only the dialog.
 */
package listeners;

import android.app.Dialog;
import android.view.View;

import com.ralrarix.motorfans.group.GroupHomeItemBaseView;

/**
 * Closes the comment dialog.
 */
public class CancelClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public CancelClickListener(GroupHomeItemBaseView itemView, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
