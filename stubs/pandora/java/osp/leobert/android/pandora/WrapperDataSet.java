// Stands in for leobert's Pandora osp.leobert.android.pandora.WrapperDataSet (not served by a
// registry): a box whose data are those of its child boxes, one after another.
package osp.leobert.android.pandora;

import java.util.ArrayList;
import java.util.List;

public class WrapperDataSet<T> extends PandoraBoxAdapter<T> {

    private final List<PandoraBoxAdapter<T>> children = new ArrayList<>();

    public void addChild(PandoraBoxAdapter<T> sub) {
        sub.parent = this;
        children.add(sub);
        notifyChanged();
    }

    public void removeChild(PandoraBoxAdapter<T> sub) {
        if (children.remove(sub)) {
            sub.parent = null;
            notifyChanged();
        }
    }

    @Override
    public int getDataCount() {
        int count = 0;
        for (PandoraBoxAdapter<T> child : children) {
            count += child.getDataCount();
        }
        return count;
    }

    @Override
    public T getDataByIndex(int index) {
        for (PandoraBoxAdapter<T> child : children) {
            if (index >= 0 && index < child.getDataCount()) {
                return child.getDataByIndex(index);
            }
            index -= child.getDataCount();
        }
        return null;
    }

    @Override
    public void clearAllData() {
        startTransaction();
        for (PandoraBoxAdapter<T> child : children) {
            child.clearAllData();
        }
        endTransaction();
    }
}
