/*
 * A Runnable that starts JPush with the application when a startup task runner executes it.
 */
package inittask;

import android.app.Application;

import com.ralrarix.motorfans.appinit.impl.JpushInitializer;

import cn.jpush.android.api.JPushInterface;

/**
 * Starts JPush.
 */
public class JpushInitTask implements Runnable {
    private final JpushInitializer initializer;
    private final Application application;

    public JpushInitTask(JpushInitializer initializer, Application application) {
        this.initializer = initializer;
        this.application = application;
    }

    @Override
    public void run() {
        JPushInterface.init(application);
    }
}
