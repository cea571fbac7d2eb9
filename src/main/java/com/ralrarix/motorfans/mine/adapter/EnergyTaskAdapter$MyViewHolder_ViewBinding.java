/*
 * Binds the ten view fields of an EnergyTaskAdapter.MyViewHolder to child views of a row, and
 * releases them again. The constructor looks up each id in the source view. findRequiredView and
 * findRequiredViewAsType throw if a view is missing or has the wrong type, and the quoted field
 * name goes into the message. unbind drops the target reference before clearing every field, so a
 * second call throws IllegalStateException.
 */
package com.ralrarix.motorfans.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.view.CondensedTextView;
import com.ralrarix.motorfans.view.PictureProgressBar;

public class EnergyTaskAdapter$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings were already released.
     */
    private EnergyTaskAdapter.MyViewHolder target;

    public EnergyTaskAdapter$MyViewHolder_ViewBinding(EnergyTaskAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.textName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'textName'", TextView.class);
        target.imageScore = Utils.findRequiredViewAsType(source, R.id.iv_score, "field 'imageScore'", ImageView.class);
        // Several ids come from the com.ralrarix.motorcheku R class, not this package's R, so the
        // row layout must contain views with those ids.
        target.textPlus = Utils.findRequiredViewAsType(source, com.ralrarix.motorcheku.R.id.tv_plus, "field 'textPlus'", TextView.class);
        target.textScore = Utils.findRequiredViewAsType(source, com.ralrarix.motorcheku.R.id.tv_score, "field 'textScore'", CondensedTextView.class);
        target.textProgress = Utils.findRequiredViewAsType(source, com.ralrarix.motorcheku.R.id.tv_progress, "field 'textProgress'", TextView.class);
        target.textCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'textCount'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, com.ralrarix.motorcheku.R.id.view_progress, "field 'progressBar'", PictureProgressBar.class);
        target.textAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'textAction'", TextView.class);
        target.viewScore = Utils.findRequiredView(source, R.id.view_score, "field 'viewScore'");
    }

    @Override
    public void unbind() {
        EnergyTaskAdapter.MyViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated unbind fails at the null check above instead of
        // running again.
        this.target = null;

        target.viewLine = null;
        target.textName = null;
        target.imageScore = null;
        target.textPlus = null;
        target.textScore = null;
        target.textProgress = null;
        target.textCount = null;
        target.progressBar = null;
        target.textAction = null;
        target.viewScore = null;
    }
}
