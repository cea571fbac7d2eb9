/*
 * Binds a used-motor detail screen. It stores six variables and sets one dirty bit per variable,
 * and the next binding pass recomputes only the views whose inputs changed. The listing's sold
 * state and whether the viewer is the publisher decide which of the exit button, the chat and
 * phone buttons and the mboundView5 label are visible, and the collected flag picks the star
 * image. Three click wrappers made in the constructor all call back into _internalCallbackOnClick,
 * which reads the presenter or view variable only at click time. mDirtyFlags is read and written
 * under synchronized(this).
 */
package com.ralrarix.motorfans.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrarix.motorcheku.R;
import com.ralrarix.motorfans.api.usedmotor.bean.UsedMotorDetailEntity;
import com.ralrarix.motorfans.generated.callback.OnClickListener;
import com.ralrarix.motorfans.modules.global.binding.ViewBindingKt;
import com.ralrarix.motorfans.modules.usedmotor.fragment.UsedMotorFragmentContract;

import com.ralrarix.motorfans.burylog.BuryPointContext;

/**
 * Implements OnClickListener.Listener so each click wrapper created in the constructor calls back
 * here with its own source id.
 */
public class AppFgUsedMotorDetailBindingImpl extends AppFgUsedMotorDetailBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // usedMotorRv has an id but no binding expression, so it is found by id and stored at
        // index 8 of the bindings array, which the constructor casts to RecyclerView.
        sViewsWithIds.put(R.id.usedMotorRv, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final LinearLayout mboundView3;
    private final View.OnClickListener mCallback13;
    private final View.OnClickListener mCallback12;
    private final View.OnClickListener mCallback11;

    public AppFgUsedMotorDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the layout once into a 9-slot array: indices 0 to 7 come from the
        // layout's binding tags and index 8 comes from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AppFgUsedMotorDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (ImageView) bindings[2]
            , (ImageView) bindings[6]
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[7]
            , (RecyclerView) bindings[8]
            );
        // Clearing the tags removes the markers that mapBindings used to locate these views.
        this.bottomExit.setTag(null);
        this.givelike.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.onlineChat.setTag(null);
        this.stateViewStub.setTag(null);
        this.tellPhone.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new OnClickListener(this, 2);
        mCallback12 = new OnClickListener(this, 3);
        mCallback11 = new OnClickListener(this, 1);
        // Marks everything dirty so the first pass sets listeners, the image and the visibilities
        // even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is contained in every mask executeBindings tests (0x61, 0x50, 0x42, 0x41,
                // 0x40), so one pass after this refreshes every view. It replaces the per-variable
                // bits rather than adding to them, and the full pass covers them anyway.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending, including the bits for vi and presenter that no view
            // reads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids are shared variable-id constants. An unknown id returns false, and a value of
        // the wrong type for a known id throws ClassCastException at the cast.
        if (23 == variableId) {
            setInfo((UsedMotorDetailEntity) variable);
        }
        else if (8 == variableId) {
            setBp((BuryPointContext) variable);
        }
        else if (15 == variableId) {
            setVi((UsedMotorFragmentContract.View) variable);
        }
        else if (2 == variableId) {
            setPresenter((UsedMotorFragmentContract.Presenter) variable);
        }
        else if (4 == variableId) {
            setCollected((Boolean) variable);
        }
        else if (10 == variableId) {
            setIsPublisher((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable UsedMotorDetailEntity Info) {
        this.mInfo = Info;
        synchronized(this) {
            // Every setter follows the same order: store the value, set its own bit, notify
            // listeners of the property id, then schedule a binding pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setBp(@Nullable BuryPointContext Bp) {
        this.mBp = Bp;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setVi(@Nullable UsedMotorFragmentContract.View Vi) {
        this.mVi = Vi;
        synchronized(this) {
            // No mask in executeBindings includes 0x4 or 0x8, so changing vi or presenter
            // refreshes no view; both are read only when a click fires.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable UsedMotorFragmentContract.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setCollected(@Nullable Boolean Collected) {
        this.mCollected = Collected;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setIsPublisher(@Nullable Boolean IsPublisher) {
        this.mIsPublisher = IsPublisher;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UsedMotorDetailEntity info = mInfo;
        BuryPointContext bp = mBp;
        Boolean voCollected = mCollected;
        Boolean voIsPublisher = mIsPublisher;
        int bottomExitVisibility = View.VISIBLE;
        boolean selledState;
        boolean voIsPublisherBooleanTrue;
        int soldTagVisibility;

        // 0x61 means info changed, isPublisher changed or a full refresh is due; these are the
        // inputs of every visibility computed below.
        if ((dirtyFlags & 0x61L) != 0) {
            if (info != null) {
                // read info.selledState
                selledState = info.isSelledState();
            } else {
                // A missing info counts as not sold.
                selledState = false;
            }
            if ((dirtyFlags & 0x61L) != 0) {
                if (selledState) {
                        // Bits from 0x80 upward exist only in this local copy and record which
                        // branch each condition took; they are never written back to mDirtyFlags.
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x41L) != 0) {
                if (selledState) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x4000L) != 0) {
                if (selledState) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            // safeUnbox turns a null Boolean into false, so an unset isPublisher means the viewer
            // is not the publisher.
            voIsPublisherBooleanTrue = ViewDataBinding.safeUnbox(voIsPublisher);
            if ((dirtyFlags & 0x61L) != 0) {
                if (voIsPublisherBooleanTrue) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // the sold tag is only shown once the motor is sold
            if ((dirtyFlags & 0x41L) != 0 && !selledState) {
                // Example: with info unset, selledState is false and mboundView5 becomes GONE;
                // once info reports sold, it becomes VISIBLE.
                soldTagVisibility = View.GONE;
            } else {
                soldTagVisibility = View.VISIBLE;
            }
        } else {
            selledState = false;
            voIsPublisherBooleanTrue = false;
            soldTagVisibility = View.VISIBLE;
        }

        Drawable givelikeDrawable;
        if ((dirtyFlags & 0x50L) != 0) {
            // read collected
            boolean voCollectedBooleanTrue = ViewDataBinding.safeUnbox(voCollected);
            // A null collected also unboxes to false here.
            if ((dirtyFlags & 0x50L) != 0) {
                if (voCollectedBooleanTrue) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            // A collected value of true picks un_wujiaoxing; false or null picks up_wujiaoxing.
            int drawableRes = (voCollectedBooleanTrue) ? (com.ralrarix.motorfans.R.drawable.un_wujiaoxing) : (com.ralrarix.motorfans.R.drawable.up_wujiaoxing);
            givelikeDrawable = getDrawableFromResource(givelike, drawableRes);
        } else {
            // This null is never applied, because the drawable is set only under the same 0x50
            // mask.
            givelikeDrawable = null;
        }

        int contactVisibility;
        if ((dirtyFlags & 0x61L) != 0) {
            // contact buttons are hidden when sold or when viewed by the publisher
            boolean hideContact = (selledState) ? (true) : (voIsPublisherBooleanTrue);
            if ((dirtyFlags & 0x61L) != 0) {
                if (hideContact) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            // Example: not sold and viewed by the publisher makes hideContact true, so chat and
            // phone are both GONE; not sold and not the publisher leaves both VISIBLE.
            contactVisibility = (hideContact) ? (View.GONE) : (View.VISIBLE);
        } else {
            contactVisibility = View.VISIBLE;
        }

        // Bit 0x4000 was set above exactly when isPublisher is true, so this gives GONE only to a
        // publisher viewing a sold listing.
        int publisherExitVisibility = ((dirtyFlags & 0x4000L) != 0 && selledState) ? View.GONE : View.VISIBLE;
        if ((dirtyFlags & 0x61L) != 0) {
            // A non-publisher never sees the exit button, and a publisher sees it until the
            // listing is sold; for example, publisher true and sold false gives VISIBLE.
            bottomExitVisibility = (voIsPublisherBooleanTrue) ? (publisherExitVisibility) : (View.GONE);
        }

        if ((dirtyFlags & 0x61L) != 0) {
            ViewBindingKt.setVisible(this.bottomExit, bottomExitVisibility);
            ViewBindingKt.setVisible(this.onlineChat, contactVisibility);
            ViewBindingKt.setVisible(this.tellPhone, contactVisibility);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // The click wrappers are final and read their targets at click time, so they are
            // attached only on a full refresh and carry no tracking context.
            ViewBindingKt.setClickedWithTrack2(this.bottomExit, mCallback12, (BuryPointContext) null, (String) null, (Integer) null);
            ViewBindingKt.setClickedWithTrack2(this.mboundView3, mCallback13, (BuryPointContext) null, (String) null, (Integer) null);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.givelike, givelikeDrawable);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // Rebound whenever bp changes, so the collect click is tracked with the current
            // context and the fixed event string.
            ViewBindingKt.setClickedWithTrack2(this.mboundView1, mCallback11, bp, "A_10312001737", (Integer) null);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            ViewBindingKt.setVisible(this.mboundView5, soldTagVisibility);
        }
    }
    // callback impls

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // These cases match the ids given to the OnClickListener wrappers in the constructor.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // presenter
                UsedMotorFragmentContract.Presenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;

                // The field is copied to a local before the null test, so a concurrent setter
                // cannot clear it between the test and the call; a null presenter turns the click
                // into a no-op.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.toggleCollect();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // vi
                UsedMotorFragmentContract.View vi = mVi;
                // vi != null
                boolean viJavaLangObjectNull = false;

                // A null vi ignores the click.
                viJavaLangObjectNull = (vi) != (null);
                if (viJavaLangObjectNull) {
                    vi.onManagerPanelRequest();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vi
                UsedMotorFragmentContract.View vi = mVi;
                // vi != null
                boolean viJavaLangObjectNull = false;

                // The local copy has the same purpose as in case 1; with vi null, nothing happens.
                viJavaLangObjectNull = (vi) != (null);
                if (viJavaLangObjectNull) {
                    vi.onCommentRequest();
                }
                break;
            }
        }
    }

    /**
     * The constructor passes 0 observed fields to super, so no field change ever needs a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): bp
        flag 2 (0x4L): vi
        flag 3 (0x8L): presenter
        flag 4 (0x10L): collected
        flag 5 (0x20L): isPublisher
        flag 6 (0x40L): null
    flag mapping end*/
}
