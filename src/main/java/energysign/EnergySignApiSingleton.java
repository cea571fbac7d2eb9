/*
 * Supplies the EnergySignApi Retrofit service; create builds it through RetrofitClient.createApi
 * from the interface class.
 */
package energysign;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.mine.api.EnergySignApi;

/**
 * The one EnergySignApi, made on first use.
 */
public class EnergySignApiSingleton extends Singleton<EnergySignApi> {
    @Override
    protected EnergySignApi create() {
        return RetrofitClient.createApi(EnergySignApi.class);
    }
}
