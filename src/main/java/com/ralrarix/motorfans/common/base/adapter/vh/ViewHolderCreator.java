/*
 * One instance is registered per row class in DataSet, and createViewHolderV2 calls it with the
 * RecyclerView parent.
 */
package com.ralrarix.motorfans.common.base.adapter.vh;

import android.view.ViewGroup;

/**
 * Makes the view holder of one kind of row.
 */
public abstract class ViewHolderCreator {
    public abstract AbsViewHolder createViewHolder(ViewGroup parent);
}
