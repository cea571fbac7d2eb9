// Stands in for leobert's Pandora osp.leobert.android.pandora.rv.ViewHolderCreator (not served by
// a registry): makes the view holder for one kind of data.
package osp.leobert.android.pandora.rv;

import android.view.ViewGroup;

public abstract class ViewHolderCreator {

    public abstract IViewHolder createViewHolder(ViewGroup parent);
}
