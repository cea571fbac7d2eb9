// Stands in for leobert's Pandora osp.leobert.android.pandora.rv.PandoraDataSet (not served by a
// registry): a DataSet whose items live in a Pandora box.
package osp.leobert.android.pandora.rv;

import osp.leobert.android.pandora.PandoraBoxAdapter;

public abstract class PandoraDataSet<T extends DataSet.Data, D extends PandoraBoxAdapter<T>> extends DataSet {

    protected final D dataSet;

    public PandoraDataSet(D dataSet) {
        this.dataSet = dataSet;
    }

    public D getDataSet() {
        return dataSet;
    }

    @Override
    public int getCount() {
        return dataSet.getDataCount();
    }

    @Override
    public T getDataByIndex(int index) {
        return dataSet.getDataByIndex(index);
    }

    @Override
    public void notifyChanged() {
        dataSet.notifyChanged();
    }

    public void startTransaction() {
        dataSet.startTransaction();
    }

    public void endTransaction() {
        dataSet.endTransaction();
    }

    public void clearAllData() {
        dataSet.clearAllData();
    }
}
