/*
 * Runnable that hands the application to the shared ParadigmManager and then sets the current user
 * id on it. Both steps run in this order each time run() is called.
 */
package inittask;

import android.app.Application;

import com.ralrarix.motorfans.appinit.impl.ParadigmInitializer;
import com.ralrarix.motorfans.data.paradigm.ParadigmManager;

/**
 * Starts the 4paradigm SDK and tells it who the user is.
 */
public class ParadigmInitTask implements Runnable {
    private final ParadigmInitializer initializer;
    private final Application application;

    public ParadigmInitTask(ParadigmInitializer initializer, Application application) {
        this.initializer = initializer;
        this.application = application;
    }

    @Override
    public void run() {
        // Both calls go through getInstance(), so they act on the same shared manager, and init
        // receives the context before the user id is set.
        ParadigmManager.getInstance().init(application);
        ParadigmManager.getInstance().setCurrentUserId();
    }
}
