/*
 * Binds a sale-detail row from two numeric strings, a price and a subsidy. A binding pass parses
 * both strings and then shows the subsidy text unchanged, the formatted price and the formatted
 * price minus subsidy. Each view is updated only when the dirty bits for its inputs are set. One
 * click wrapper forwards to itemInteract.onSubsidyInfoClick, and the background shape and that
 * wrapper are applied only on a full refresh. Dirty bits live in mDirtyFlags under
 * synchronized(this).
 */
package com.ralrarix.motorfans.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.generated.callback.OnClickListener;
import com.ralrarix.motorfans.modules.carbarn.sale.widget.SaleDetailImgItemInteract;
import com.ralrarix.motorfans.modules.global.binding.ViewBindingJava;
import com.ralrarix.motorfans.modules.global.binding.ViewBindingKt;
import com.ralrarix.motorfans.util.Transformation;

import com.ralrarix.motorfans.burylog.BuryPointContext;

public class AppVhSaleDetailSubsidyBindingImpl extends AppVhSaleDetailSubsidyBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because no view is reached by id alone; all six views come from binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final LinearLayout mboundView4;
    @NonNull
    private final LinearLayout mboundView5;
    private final View.OnClickListener mCallback18;

    public AppVhSaleDetailSubsidyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: index 3 becomes vOriginalPriceTV in the base class, and the others are kept
        // in this class's fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AppVhSaleDetailSubsidyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.vOriginalPriceTV.setTag(null);
        setRootTag(root);
        // listeners
        mCallback18 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in every mask tested (0xe, 0xc, 0xa, 0x8), so the first pass parses
                // both strings and sets every view.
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
        // ClassCastException.
        if (21 == variableId) {
            setItemInteract((SaleDetailImgItemInteract) variable);
        }
        else if (11 == variableId) {
            setPriceStr((String) variable);
        }
        else if (6 == variableId) {
            setSubsidyStr((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemInteract(@Nullable SaleDetailImgItemInteract ItemInteract) {
        this.mItemInteract = ItemInteract;
        synchronized(this) {
            // Bit 0x1 is in no mask, so changing itemInteract refreshes no view; it is read only
            // when the row is clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setPriceStr(@Nullable String PriceStr) {
        this.mPriceStr = PriceStr;
        synchronized(this) {
            // Bit 0x2 hits masks 0xe and 0xa, so the original and the subsidized prices are
            // recomputed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setSubsidyStr(@Nullable String SubsidyStr) {
        this.mSubsidyStr = SubsidyStr;
        synchronized(this) {
            // Bit 0x4 hits masks 0xe and 0xc, so the subsidy text and the subsidized price are
            // refreshed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a setter running during the pass schedules
            // another pass.
            mDirtyFlags = 0;
        }
        String priceStrJavaLangStringFinalS2;
        String subsidizedPriceStr;
        String subsidyStr = mSubsidyStr;
        String priceStr = mPriceStr;

        // 0xe means either string changed or a full refresh is due. Both strings are parsed even
        // if only one changed, so both must hold text that Double.valueOf accepts before such a
        // pass, or it throws.
        if ((dirtyFlags & 0xeL) != 0) {
            // read Double.valueOf(priceStr)
            Double priceValue = Double.valueOf(priceStr);
            // read Double.valueOf(subsidyStr)
            Double subsidyValue = Double.valueOf(subsidyStr);

            // The formatted price is built only when price changed or on a full refresh (0xa);
            // otherwise null, which is never applied because vOriginalPriceTV uses the same mask.
            priceStrJavaLangStringFinalS2 = (dirtyFlags & 0xaL) != 0
                    ? Transformation.getPriceStr(priceValue != null ? priceValue.intValue() : 0)
                    : null;

            // price after the subsidy is deducted
            Double subsidizedPrice = ViewDataBinding.safeUnbox(priceValue) - ViewDataBinding.safeUnbox(subsidyValue);
            // Example: priceStr "12000" and subsidyStr "1500" give 10500.0, whose intValue 10500
            // goes to Transformation.getPriceStr. intValue truncates toward zero, so 99.9 would
            // become 99.
            subsidizedPriceStr = Transformation.getPriceStr(subsidizedPrice != null ? subsidizedPrice.intValue() : 0);
        } else {
            subsidizedPriceStr = null;
            priceStrJavaLangStringFinalS2 = null;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The subsidy string is shown as given, without formatting.
            TextViewBindingAdapter.setText(this.mboundView1, subsidyStr);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Rewritten when either string changes, since the difference depends on both.
            TextViewBindingAdapter.setText(this.mboundView2, subsidizedPriceStr);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The color cffefec, the one-element list [4] and the click wrapper are fixed values,
            // so they are applied only on a full refresh.
            ViewBindingKt.setSimpleColoredShapeBackground(this.mboundView4, R.color.cffefec, ViewBindingJava.asIntList(4), (Boolean) null);
            ViewBindingKt.setClickedWithTrack2(this.mboundView5, mCallback18, (BuryPointContext) null, (String) null, (Integer) null);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Same 0xa mask as the computation above, so a null here is never written.
            TextViewBindingAdapter.setText(this.vOriginalPriceTV, priceStrJavaLangStringFinalS2);
        }
    }
    // callback impls

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // itemInteract
        SaleDetailImgItemInteract itemInteract = mItemInteract;
        // itemInteract != null
        boolean itemInteractJavaLangObjectNull = false;

        // Copying to a local first keeps a concurrent setter from clearing the field between the
        // test and the call; a null itemInteract makes the click a no-op.
        itemInteractJavaLangObjectNull = (itemInteract) != (null);
        if (itemInteractJavaLangObjectNull) {
            itemInteract.onSubsidyInfoClick();
        }
    }

    /**
     * No observable fields are registered, so field changes never trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemInteract
        flag 1 (0x2L): priceStr
        flag 2 (0x4L): subsidyStr
        flag 3 (0x8L): null
    flag mapping end*/
}
