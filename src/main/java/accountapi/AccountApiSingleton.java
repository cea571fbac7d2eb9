/*
 * Supplies the AccountApi instance: create() asks RetrofitClient to build an implementation of the
 * AccountApi interface, for the Singleton base to hand out.
 */
package accountapi;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.account.AccountApi;

/**
 * Makes the AccountApi on the app's Retrofit.
 */
public class AccountApiSingleton extends Singleton<AccountApi> {
    @Override
    protected AccountApi create() {
        return RetrofitClient.createApi(AccountApi.class);
    }
}
