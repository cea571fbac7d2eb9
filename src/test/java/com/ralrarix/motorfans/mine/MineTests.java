package com.ralrarix.motorfans.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenderen.android.http.Result;
import com.ralrarix.motorfans.http.MotorHttpClient;
import com.ralrarix.motorfans.modules.account.AccountApi;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;

import java.util.function.BooleanSupplier;

import backend.Backend;

/** What the mine tests share: the local backend, a signed-in seed user, waiting for answers. */
class MineTests {
    static Backend server;

    static void startServer() throws Exception {
        if (server == null) {
            server = Backend.start();
        }
        MotorHttpClient.BASEURL = server.url();
        UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
        MotorHttpClient.changeToken(null);
    }

    static void login(String mobile, String password) {
        Result<UserInfoEntity> result = AccountApi.Manager.getApi().loginViaAccountPwd(mobile, password).blockingFirst();
        UserInfoEntity.setUserInfo(IUserInfoHolder.userInfo, result.value);
        MotorHttpClient.changeToken(IUserInfoHolder.userInfo.getToken());
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
