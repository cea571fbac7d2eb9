/*
 * Binds one motor task row. Only vo drives the views: setting it sets bit 0x4 and schedules a
 * pass, and that pass copies the task name and earned amount into two text views. itemInteract and
 * vh are only stored. invalidateAll in the constructor forces a first pass, and mDirtyFlags is
 * guarded by synchronized(this).
 */
package com.ralrarix.motorfans.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.DataBindingViewHolder;
import com.ralrarix.motorfans.mine.adapter.MotorTaskItemInteract;
import com.ralrarix.motorfans.mine.adapter.MotorTaskVO2;
import com.ralrarix.motorfans.view.CondensedTextView;
import com.ralrarix.motorfans.view.PictureProgressBar;

public class AppVhMotorTaskBindingImpl extends AppVhMotorTaskBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These eight views have ids but no binding expressions, so they fill indices 3 to 10 of
        // the array and are cast in the constructor. Three of them come from the motorcheku
        // resource class and the rest from this module's R.
        sViewsWithIds.put(R.id.view_line, 3);
        sViewsWithIds.put(R.id.view_score, 4);
        sViewsWithIds.put(R.id.iv_score, 5);
        sViewsWithIds.put(com.ralrarix.motorcheku.R.id.tv_plus, 6);
        sViewsWithIds.put(com.ralrarix.motorcheku.R.id.tv_progress, 7);
        sViewsWithIds.put(com.ralrarix.motorcheku.R.id.view_progress, 8);
        sViewsWithIds.put(R.id.tv_count, 9);
        sViewsWithIds.put(R.id.tv_action, 10);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public AppVhMotorTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 11 slots: 0 to 2 from binding tags and 3 to 10 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AppVhMotorTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (CondensedTextView) bindings[2]
            , (TextView) bindings[1]
            , (View) bindings[3]
            , (PictureProgressBar) bindings[8]
            , (LinearLayout) bindings[4]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvScore.setTag(null);
        this.tvTaskName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside the 0xc mask, so the pass after invalidation rewrites both texts
                // even if vo never changed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false, and a value of the wrong type for a known id throws
        // ClassCastException at the cast.
        if (21 == variableId) {
            setItemInteract((MotorTaskItemInteract) variable);
        }
        else if (13 == variableId) {
            setVh((DataBindingViewHolder) variable);
        }
        else if (17 == variableId) {
            setVo((MotorTaskVO2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemInteract(@Nullable MotorTaskItemInteract ItemInteract) {
        // Only stores the value: no dirty bit, notification or rebind follows, so setting it
        // changes no view.
        this.mItemInteract = ItemInteract;
    }
    @Override
    public void setVh(@Nullable DataBindingViewHolder Vh) {
        // Same as setItemInteract: the value is stored and nothing is rebound.
        this.mVh = Vh;
    }
    @Override
    public void setVo(@Nullable MotorTaskVO2 Vo) {
        this.mVo = Vo;
        synchronized(this) {
            // Bit 0x4 is inside mask 0xc, so the next pass refreshes both texts.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so bits set during this pass
            // schedule a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String voGetTaskName = null;
        MotorTaskVO2 vo = mVo;
        String voGetEarn = null;

        if ((dirtyFlags & 0xcL) != 0) {
                // With vo null, both strings stay null and both text views are given null text.
                if (vo != null) {
                    // read vo.taskName
                    voGetTaskName = vo.getTaskName();
                    // read vo.earn
                    voGetEarn = vo.getEarn();
                }
            }
        if ((dirtyFlags & 0xcL) != 0) {
            // Example: after setVo the flags are 0x4, and 0x4 & 0xc is nonzero, so tvScore gets
            // vo.getEarn() and tvTaskName gets vo.getTaskName().
            TextViewBindingAdapter.setText(this.tvScore, voGetEarn);
            TextViewBindingAdapter.setText(this.tvTaskName, voGetTaskName);
        }
    }

    /**
     * No observable fields are registered, so this never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemInteract
        flag 1 (0x2L): vh
        flag 2 (0x4L): vo
        flag 3 (0x8L): null
    flag mapping end*/
}
