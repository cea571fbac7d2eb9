// Stands in for leobert's Pandora osp.leobert.android.pandora.rv.IViewHolder (not served by a
// registry): a RecyclerView view holder that takes the data it shows.
package osp.leobert.android.pandora.rv;

public interface IViewHolder<DATA> {

    void setData(DATA data);
}
