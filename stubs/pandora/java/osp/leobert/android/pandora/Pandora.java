// Stands in for leobert's Pandora osp.leobert.android.pandora.Pandora (not served by a registry):
// makes data boxes and binds a box to the RecyclerView adapter it feeds.
package osp.leobert.android.pandora;

import androidx.recyclerview.widget.RecyclerView;

public final class Pandora {

    private Pandora() {
    }

    public static <T> RealDataSet<T> real() {
        return new RealDataSet<>();
    }

    public static <T> WrapperDataSet<T> wrapper() {
        return new WrapperDataSet<>();
    }

    public static void bind2RecyclerViewAdapter(PandoraBoxAdapter<?> dataSet, RecyclerView.Adapter<?> adapter) {
        dataSet.adapters.add(adapter);
    }
}
