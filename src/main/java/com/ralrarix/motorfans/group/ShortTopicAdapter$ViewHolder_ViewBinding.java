/*
 * Fills the view fields of a ShortTopicAdapter row holder from the row's inflated view, and clears
 * them again on unbind. The constructor looks up eight views by id: the rank area and its image
 * and number, the frame image, the logo image and letter, the name and the extra text. Every one
 * of them is required, so a row layout that lacks any of these ids, or has one with the wrong
 * widget type, fails at binding time. After unbind the holder fields are all null, and a second
 * unbind throws.
 */
package com.ralrarix.motorfans.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class ShortTopicAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ShortTopicAdapter.ViewHolder holder;

    @UiThread
    public ShortTopicAdapter$ViewHolder_ViewBinding(ShortTopicAdapter.ViewHolder target, View source) {
        this.holder = target;

        // viewPos is looked up as a plain View because it is only shown or hidden as a whole,
        // never typed.
        target.viewPos = Utils.findRequiredView(source, R.id.view_pos, "field 'viewPos'");
        target.imagePos = Utils.findRequiredViewAsType(source, R.id.image_pos, "field 'imagePos'", ImageView.class);
        target.textPos = Utils.findRequiredViewAsType(source, R.id.text_pos, "field 'textPos'", TextView.class);
        target.imageKuang = Utils.findRequiredViewAsType(source, R.id.image_kuang, "field 'imageKuang'", ImageView.class);
        target.imageLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'imageLogo'", ImageView.class);
        target.textLogo = Utils.findRequiredViewAsType(source, R.id.text_logo, "field 'textLogo'", TextView.class);
        target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
        target.textData = Utils.findRequiredViewAsType(source, R.id.text_data, "field 'textData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The holder field is the sign that bindings are live; unbind nulls it so that any later
        // call is caught.
        ShortTopicAdapter.ViewHolder target = this.holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        // All eight fields are cleared, so the holder no longer keeps the row's views reachable.
        target.viewPos = null;
        target.imagePos = null;
        target.textPos = null;
        target.imageKuang = null;
        target.imageLogo = null;
        target.textLogo = null;
        target.textName = null;
        target.textData = null;
    }
}
