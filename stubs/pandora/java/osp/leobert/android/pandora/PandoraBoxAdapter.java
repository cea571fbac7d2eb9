// Stands in for leobert's Pandora osp.leobert.android.pandora.PandoraBoxAdapter (not served by a
// registry): a box of data that may sit in a parent box; a change, unless held back by a
// transaction, notifies the RecyclerView adapters bound to it and to its parents.
package osp.leobert.android.pandora;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class PandoraBoxAdapter<T> {

    PandoraBoxAdapter<T> parent;
    final List<RecyclerView.Adapter<?>> adapters = new ArrayList<>();
    private int transactions;
    private boolean changed;

    public abstract int getDataCount();

    public abstract T getDataByIndex(int index);

    public abstract void clearAllData();

    public void startTransaction() {
        transactions++;
    }

    public void endTransaction() {
        if (transactions > 0 && --transactions == 0 && changed) {
            notifyChanged();
        }
    }

    public void notifyChanged() {
        if (transactions > 0) {
            changed = true;
            return;
        }
        changed = false;
        for (RecyclerView.Adapter<?> adapter : adapters) {
            adapter.notifyDataSetChanged();
        }
        if (parent != null) {
            parent.notifyChanged();
        }
    }
}
