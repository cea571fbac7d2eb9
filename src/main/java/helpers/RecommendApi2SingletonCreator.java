/*
 * Supplies the RecommendApi2 Retrofit service; create builds it through RetrofitClient.createApi
 * from the interface class.
 */
package helpers;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.home.recommend.RecommendApi2;

/**
 * Makes the RecommendApi2 on the app's Retrofit.
 */
public class RecommendApi2SingletonCreator extends Singleton<RecommendApi2> {
    @Override
    protected RecommendApi2 create() {
        return RetrofitClient.createApi(RecommendApi2.class);
    }
}
