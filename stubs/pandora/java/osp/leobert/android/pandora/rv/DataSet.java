// Stands in for leobert's Pandora osp.leobert.android.pandora.rv.DataSet (not served by a
// registry): the data a RecyclerView adapter shows, with the data-to-view-holder relations that
// give each item its view type and view holder.
package osp.leobert.android.pandora.rv;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class DataSet {

    /**
     * An item that binds itself to its view holder.
     */
    public interface Data<DA extends Data, V extends IViewHolder<? super DA>> {
        void setToViewHolder(V viewHolder);
    }

    protected final DateVhMappingPool dateVhMappingPool = new DateVhMappingPool();

    public abstract int getCount();

    public abstract Data getDataByIndex(int index);

    public abstract void notifyChanged();

    public void registerDVRelation(Class<?> dataClz, ViewHolderCreator viewHolderCreator) {
        dateVhMappingPool.registerDVRelation(dataClz, viewHolderCreator);
    }

    public void registerDVRelation(DateVhMappingPool.DVRelation<?> dvRelation) {
        dateVhMappingPool.registerDVRelation(dvRelation);
    }

    public int getItemViewTypeV2(int position) {
        return dateVhMappingPool.getItemViewType(getDataByIndex(position));
    }

    public RecyclerView.ViewHolder createViewHolderV2(ViewGroup parent, int viewType) {
        return (RecyclerView.ViewHolder) dateVhMappingPool.createViewHolder(parent, viewType);
    }
}
