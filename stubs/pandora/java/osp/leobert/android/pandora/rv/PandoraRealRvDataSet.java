// Stands in for leobert's Pandora osp.leobert.android.pandora.rv.PandoraRealRvDataSet (not served
// by a registry): a DataSet over a RealDataSet list.
package osp.leobert.android.pandora.rv;

import java.util.Collection;

import osp.leobert.android.pandora.RealDataSet;

public class PandoraRealRvDataSet<T extends DataSet.Data> extends PandoraDataSet<T, RealDataSet<T>> {

    public PandoraRealRvDataSet(RealDataSet<T> realDataSet) {
        super(realDataSet);
    }

    public RealDataSet<T> getRealDataSet() {
        return dataSet;
    }

    public void add(T item) {
        dataSet.add(item);
    }

    public void add(int pos, T item) {
        dataSet.add(pos, item);
    }

    public void addAll(Collection<T> collection) {
        dataSet.addAll(collection);
    }

    public void remove(Object item) {
        dataSet.remove(item);
    }

    public void removeAtPos(int position) {
        dataSet.removeAtPos(position);
    }

    public void setData(Collection<T> collection) {
        dataSet.setData(collection);
    }

    public int indexOf(T item) {
        return dataSet.indexOf(item);
    }
}
