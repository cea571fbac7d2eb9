/*
 * Provides the install channel name as the task's text. It reads the channel through Walle once
 * per process and then serves the value stored in MyApplication's static fields. Every instance
 * shares that one value.
 */
package inittask;

import android.app.Application;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.appinit.impl.OkhttpInitializer;
import com.meituan.android.walle.WalleChannelReader;

/**
 * The channel of the OkHttp/Retrofit set-up: its text is the install channel (Walle, "local"
 * when none), read once and shared through MyApplication.
 */
public class OkhttpInitTask {
    private final OkhttpInitializer initializer;
    private final Application application;

    public OkhttpInitTask(OkhttpInitializer initializer, Application application) {
        this.initializer = initializer;
        this.application = application;
    }

    @Override
    public String toString() {
        // The first check skips taking the lock once the channel has been read. The second check,
        // inside the lock, stops a thread that was waiting on the lock from reading the channel
        // again.
        if (!MyApplication.hasReadChannel) {
            synchronized (MyApplication.lock) {
                if (!MyApplication.hasReadChannel) {
                    MyApplication.channelName = WalleChannelReader.getChannel(application, "local");
                    // The flag is set only after channelName is assigned, so a caller that sees
                    // true also gets the name.
                    MyApplication.hasReadChannel = true;
                }
            }
        }
        return MyApplication.channelName;
    }
}
