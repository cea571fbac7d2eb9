/*
 * Supplies the RecommendApi Retrofit service; create builds it through RetrofitClient.createApi
 * from the interface class.
 */
package helpers;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.home.recommend.RecommendApi;

/**
 * Makes the RecommendApi on the app's Retrofit.
 */
public class RecommendApiSingletonCreator extends Singleton<RecommendApi> {
    @Override
    protected RecommendApi create() {
        return RetrofitClient.createApi(RecommendApi.class);
    }
}
