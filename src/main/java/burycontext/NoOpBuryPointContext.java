/*
 * Overrides both BuryPointContext hooks so nothing happens: tracking calls are swallowed and no
 * context data is produced.
 */
package burycontext;

import android.util.Pair;

import com.ralrarix.motorfans.burylog.BuryPointContext;

import java.util.List;

/**
 * A context that adds no data and logs nothing.
 */
public class NoOpBuryPointContext extends BuryPointContext {
    @Override
    public void trackToLog(String key, List<Pair<String, String>> data) {
    }

    @Override
    public List<Pair<String, String>> createContextData(String key) {
        // Callers get null, not an empty list, so they must check before iterating.
        return null;
    }
}
