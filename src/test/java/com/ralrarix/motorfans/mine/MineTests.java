package com.ralrarix.motorfans.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.http.MotorHttpClient;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import backend.Backend;

/** What the mine tests share: a fresh local backend, a signed-in seed user, waiting for answers. */
public class MineTests {
    public static Backend server;

    public static void startServer() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = Backend.start(); // each test on the seed data
        MotorHttpClient.BASEURL = server.url();
        UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
        MotorHttpClient.changeToken(null);
    }

    /** Signs a seed user in through the backend's password login. */
    public static void login(String mobile, String password) throws Exception {
        Request request = new Request.Builder().url(server.url() + "uic/account/loginNormal")
                .post(new FormBody.Builder().add("username", mobile).add("password", password).build()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        JsonObject value = Utility.getGson().fromJson(body, JsonObject.class).getAsJsonObject("value");
        UserInfoEntity.setUserInfo(IUserInfoHolder.userInfo, Utility.getGson().fromJson(value, UserInfoEntity.class));
        MotorHttpClient.changeToken(IUserInfoHolder.userInfo.getToken());
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
