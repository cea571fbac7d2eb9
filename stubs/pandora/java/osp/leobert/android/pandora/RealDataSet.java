// Stands in for leobert's Pandora osp.leobert.android.pandora.RealDataSet (not served by a
// registry): a box holding a list of data; every change notifies (see PandoraBoxAdapter).
package osp.leobert.android.pandora;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RealDataSet<T> extends PandoraBoxAdapter<T> {

    private final List<T> data = new ArrayList<>();

    @Override
    public int getDataCount() {
        return data.size();
    }

    @Override
    public T getDataByIndex(int index) {
        return index >= 0 && index < data.size() ? data.get(index) : null;
    }

    @Override
    public void clearAllData() {
        data.clear();
        notifyChanged();
    }

    public void add(T item) {
        data.add(item);
        notifyChanged();
    }

    public void add(int pos, T item) {
        data.add(pos, item);
        notifyChanged();
    }

    public void addAll(Collection<T> collection) {
        data.addAll(collection);
        notifyChanged();
    }

    public void remove(Object item) {
        if (data.remove(item)) {
            notifyChanged();
        }
    }

    public void removeAtPos(int position) {
        data.remove(position);
        notifyChanged();
    }

    public void setData(Collection<T> collection) {
        data.clear();
        data.addAll(collection);
        notifyChanged();
    }

    public int indexOf(T item) {
        return data.indexOf(item);
    }
}
