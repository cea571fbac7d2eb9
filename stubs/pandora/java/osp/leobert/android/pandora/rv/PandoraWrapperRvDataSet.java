// Stands in for leobert's Pandora osp.leobert.android.pandora.rv.PandoraWrapperRvDataSet (not
// served by a registry): a DataSet over a WrapperDataSet of child boxes.
package osp.leobert.android.pandora.rv;

import osp.leobert.android.pandora.PandoraBoxAdapter;
import osp.leobert.android.pandora.WrapperDataSet;

public class PandoraWrapperRvDataSet<T extends DataSet.Data> extends PandoraDataSet<T, WrapperDataSet<T>> {

    public PandoraWrapperRvDataSet(WrapperDataSet<T> wrapperDataSet) {
        super(wrapperDataSet);
    }

    public void addChild(PandoraBoxAdapter<T> sub) {
        dataSet.addChild(sub);
    }

    public void removeChild(PandoraBoxAdapter<T> sub) {
        dataSet.removeChild(sub);
    }
}
