/*
 * Provides the MotorCompareResultApi Retrofit service; create is the Singleton base's factory hook
 * and builds the proxy through RetrofitClient from the interface class.
 */
package compareresult;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.carbarn.compare.result.MotorCompareResultApi;

/**
 * Makes the MotorCompareResultApi on the app's Retrofit.
 */
public class MotorCompareResultApiSingleton extends Singleton<MotorCompareResultApi> {
    @Override
    protected MotorCompareResultApi create() {
        return RetrofitClient.createApi(MotorCompareResultApi.class);
    }
}
