/*
 * Supplies the tracking context of the recommend feed. Each event gets one ("tab", tab name) pair,
 * read from the fragment at the time the event is built.
 */
package helpers;

import android.util.Pair;

import com.ralrarix.motorfans.burylog.BuryPointContext;
import com.ralrarix.motorfans.modules.home.recommend.IndexMainFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracking context of the recommend feed: its events carry the tab they come from.
 */
public class DVPresenterListener extends BuryPointContext {
    private final IndexMainFragment fragment;

    public DVPresenterListener(IndexMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public List<Pair<String, String>> createContextData(String key) {
        List<Pair<String, String>> data = new ArrayList<>();
        data.add(Pair.create("tab", fragment.getTabName()));
        return data;
    }
}
