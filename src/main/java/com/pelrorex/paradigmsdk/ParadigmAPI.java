package com.pelrorex.paradigmsdk;

import paradigm.ParadigmEventSender;
import paradigm.ParadigmLifecycleCallbacks;
import paradigm.ParadigmLocationListener;
import paradigm.ParadigmUtils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ParadigmAPI {

    public final Context appContext;
    /** The 4paradigm server, read at each request: a setting, so that a run points it at this machine. */
    public static String SERVER_URL = "https://nbrecsys.4paradigm.com";
    public String serverUrl = "";
    public final String defaultPrefix = "";

    public int flushInterval = 15 * 1000;
    public int flushBulkSize = 100;

    public String distinctId = "";

    public String currentUserId = "";

    // 3G、4G、WIFI
    public int flushNetworkPolicy = 14;
    // 最大缓存量，默认 25MB
    public long maxCacheSize = 25 * 1024 * 1024;

    public final ParadigmEventSender eventSender;

    public final Map<String, Object> commonProperties;

    private final static String LOGTAG = "GGB.ParadigmAPI";

    public static ParadigmAPI instance = null;

    public final LocationManager locationManager;
    public final LocationListener locationListener;
    public String locationInfo;
    public boolean locationUpdated;

    /**
     * Used only as the lock for creating the single instance. Entries are never added here.
     */
    public final static Map<Context, ParadigmAPI> instances =
            new HashMap<>();

    /**
     * Stays null until the two-argument overload has created the instance.
     */
    @Nullable
    public static ParadigmAPI getInstance() {
        if (instance == null) {
            return null;
        }

        return instance;
    }

    /**
     * The first successful call fixes the instance. Later calls return it and ignore their context
     * and appKey. A null context returns null and creates nothing.
     */
    @Nullable
    public static ParadigmAPI getInstance(Context context, String appKey) {
        if (context == null) {
            return null;
        }
        synchronized (instances) {
            if (instance == null) {
                instance = new ParadigmAPI(context.getApplicationContext(), appKey);
            }
            return instance;
        }
    }

    /**
     * Gathers device properties once. Anything that changes afterwards, such as a permission
     * granted later, is not reflected in commonProperties.
     */
    public ParadigmAPI(Context context, String appKey) {
        this.appContext = context;

        String packageName = context.getApplicationContext().getPackageName();
        serverUrl = SERVER_URL;

        distinctId = ParadigmUtils.getDistinctId(appContext);

        eventSender = ParadigmEventSender.getInstance(appContext, packageName);
        eventSender.setAppKey(appKey);
        eventSender.setServerUrl(serverUrl);

        locationInfo = "";
        locationUpdated = false;

        if (ParadigmUtils.hasPermission(appContext, "android.permission.ACCESS_FINE_LOCATION")) {
            locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
            locationListener = new ParadigmLocationListener(this);
        } else {
            locationManager = null;
            locationListener = null;
        }
        // If a last known location exists, this sets locationUpdated, so the first event sent
        // afterwards carries it.
        requestLocation(appContext);

        // 注册生命周期监听回调
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ((Application) context.getApplicationContext())
                    .registerActivityLifecycleCallbacks(new ParadigmLifecycleCallbacks(this));
        }

        Map<String, Object> deviceInfo = new HashMap<>();
        deviceInfo.put("lib", "Android");
        deviceInfo.put("libVersion", libVersion());

        deviceInfo.put("os", "Android");
        String osVersion = Build.VERSION.RELEASE;
        // Build fields are replaced by "UNKNOWN" when null, so the map holds a string for each of
        // them.
        if (osVersion == null) {
            osVersion = "UNKNOWN";
        }
        deviceInfo.put("osVersion", osVersion);
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = "UNKNOWN";
        }
        deviceInfo.put("manufacturer", manufacturer);

        String brand = Build.BRAND;
        if (brand == null) {
            brand = "UNKNOWN";
        }
        deviceInfo.put("brand", brand);

        String model = Build.MODEL;
        if (model == null) {
            model = "UNKNOWN";
        }
        deviceInfo.put("model", model);

        try {
            final PackageManager manager = context.getApplicationContext().getPackageManager();
            final ApplicationInfo applicationInfo = manager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle configBundle = applicationInfo.metaData;
            // metaData is null when the manifest declares no meta-data. The defaults of 15000 ms
            // and 100 are then kept.
            if (null == configBundle) {
                configBundle = new Bundle();
            }

            flushInterval = configBundle.getInt("com.sensorsdata.analytics.android.FlushInterval", flushInterval);
            flushBulkSize = configBundle.getInt("com.sensorsdata.analytics.android.FlushBulkSize", flushBulkSize);
        } catch (final PackageManager.NameNotFoundException e) {
            // Do nothing
        }

        try {
            final PackageManager manager =
                    appContext.getPackageManager();
            final PackageInfo packageInfo =
                    manager.getPackageInfo(appContext.getPackageName(), 0);
            deviceInfo.put("appVersion", packageInfo.versionName);
        } catch (Exception e) {
            ParadigmUtils.logDebug(LOGTAG, "Exception getting app version name" + e.getMessage());
        }

        final DisplayMetrics displayMetrics =
                context.getResources().getDisplayMetrics();
        deviceInfo.put("screenHeight", displayMetrics.heightPixels);
        deviceInfo.put("screenWidth", displayMetrics.widthPixels);

        if (ParadigmUtils.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
            try {
                final TelephonyManager telephonyManager =
                        (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
                final String networkOperator = telephonyManager.getNetworkOperator();
                if (!TextUtils.isEmpty(networkOperator)) {
                    // The first three digits are parsed as mcc and the rest as mnc, for example
                    // "46001" gives 460 and 1, losing the leading zero. A shorter or non-numeric
                    // string throws here, and carrier and pn are then skipped too.
                    final int mcc = Integer.parseInt(networkOperator.substring(0, 3));
                    final int mnc = Integer.parseInt(networkOperator.substring(3));
                    deviceInfo.put("mcc", mcc);
                    deviceInfo.put("mnc", mnc);
                }
                final String imsi = telephonyManager.getSubscriberId();
                if (!TextUtils.isEmpty(imsi)) {
                    deviceInfo.put("carrier", ParadigmUtils.getCarrierName(imsi));
                }

                final String phoneNumber = ParadigmUtils.getPhoneNumber(telephonyManager);
                if (!TextUtils.isEmpty(phoneNumber))
                    deviceInfo.put("pn", phoneNumber);
            } catch (Exception ignored) {
            }
        }

        if (ParadigmUtils.hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
            WifiManager wifiManager =
                    (WifiManager) context.getApplicationContext()
                            .getSystemService(Context.WIFI_SERVICE);
            if (null != wifiManager) {
                try {
                    final WifiInfo info = wifiManager.getConnectionInfo();
                    if (info != null) {
                        deviceInfo.put("wifiSsid", info.getSSID());
                        deviceInfo.put("wifiBsid", info.getBSSID());
                    }
                } catch (Exception ignored) {
                }
            }
        }

        if (ParadigmUtils.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
            int lac, cid;
            try {
                GsmCellLocation location = (GsmCellLocation) ((TelephonyManager) context.getApplicationContext()
                        .getSystemService(Context.TELEPHONY_SERVICE)).getCellLocation();
                lac = location.getLac();
                cid = location.getCid();
                deviceInfo.put("lac", String.valueOf(lac));
                deviceInfo.put("ci", String.valueOf(cid));
            } catch (Exception ignored) {
            }
        }

        if (ParadigmUtils.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
            try {
                CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) ((TelephonyManager) context.getApplicationContext()
                        .getSystemService(Context.TELEPHONY_SERVICE)).getCellLocation();
                int bid = cdmaCellLocation.getBaseStationId();
                int nid = cdmaCellLocation.getNetworkId();
                int sid = cdmaCellLocation.getSystemId();
                deviceInfo.put("bid", String.valueOf(bid));
                deviceInfo.put("nid", String.valueOf(nid));
                deviceInfo.put("sid", String.valueOf(sid));
            } catch (Exception ignored) {
            }
        }

        deviceInfo.put("location", ParadigmUtils.getLocation(appContext));

        deviceInfo.put("imei", ParadigmUtils.getDeviceId(appContext));
        deviceInfo.put("deviceId", ParadigmUtils.getDeviceId(appContext));
        deviceInfo.put("macAddr", ParadigmUtils.getMacAddress(appContext));
        deviceInfo.put("ap", ParadigmUtils.getAccessPoint(appContext));

        // Read-only so that events built from it cannot change the shared device snapshot.
        commonProperties = Collections.unmodifiableMap(deviceInfo);
    }

    public static void updateLocation(ParadigmAPI api, Location location) {
        api.saveLocation(location);
    }

    /**
     * Bit flags matched against flushNetworkPolicy: 2G=1, 3G=2, 4G=4, WIFI=8. "NULL" and any
     * unknown type give 255, which matches every non-zero policy.
     */
    private int networkTypeCode(String type) {
        int ret = 255;
        if ("NULL".equals(type)) {
            ret = 255;
        } else if ("WIFI".equals(type)) {
            ret = 8;
        } else if ("2G".equals(type)) {
            ret = 1;
        } else if ("3G".equals(type)) {
            ret = 2;
        } else if ("4G".equals(type)) {
            ret = 4;
        }

        return ret;
    }

    /**
     * With the default policy 14 (2|4|8), 2G is refused and 3G, 4G and WIFI are allowed.
     */
    public boolean isNetworkAllowed(String netType) {
        return (networkTypeCode(netType) & flushNetworkPolicy) != 0;
    }

    public boolean isDetailPageShowing = false;

    public boolean isTrack = false;

    public void trackAppStarted() {
        try {
            sendEvent("appStarted", "item", distinctId, new JSONObject(commonProperties));
        } catch (Exception exception) {
        }
    }

    /**
     * isTrack is true only when the app went to the background during a detail page. The page is
     * then shown again from the stored ids, which restarts its duration clock.
     */
    public void trackAppForeground() {
        try {
            ParadigmUtils.logEvent(1, "AppForeground", "应用进入前台");

            sendEvent("appForeground", "item", distinctId, new JSONObject());
            if (isTrack) {
                SharedPreferences sharedPreferences = getSharedPreferences("paradigmShared", Context.MODE_PRIVATE);
                String itemId = sharedPreferences.getString("sharedPreferenceDetailItemIdKey", "");
                String itemSetId = sharedPreferences.getString("sharedPreferenceDetailItemSetIdKey", "");
                String sceneId = sharedPreferences.getString("sharedPreferenceDetailSceneIdKey", "");
                trackDetailPageShow(itemId, itemSetId, sceneId, null);
            }
        } catch (Exception exception) {
        }
    }

    /**
     * While a detail page is showing, its duration event is sent before appBackground, and isTrack
     * records that it must be resumed on foreground.
     */
    public void trackAppBackground() {
        try {
            if (isDetailPageShowing) {
                isTrack = true;
                SharedPreferences sharedPreferences = getSharedPreferences("paradigmShared", Context.MODE_PRIVATE);
                String itemId = sharedPreferences.getString("sharedPreferenceDetailItemIdKey", "");
                String itemSetId = sharedPreferences.getString("sharedPreferenceDetailItemSetIdKey", "");
                String sceneId = sharedPreferences.getString("sharedPreferenceDetailSceneIdKey", "");
                trackDetailPageDisappear(itemId, itemSetId, sceneId);
            } else {
                isTrack = false;
            }
            ParadigmUtils.logEvent(2, "AppBackground", "应用进入后台");

            // if isTrack is true, trackDetailPageDisappear also has sendEvent();
            sendEvent("appBackground", "item", distinctId, new JSONObject());
        } catch (Exception exception) {

        }
    }

    public long getMaxCacheSize() {
        return maxCacheSize;
    }

    public int getFlushInterval() {
        return flushInterval;
    }

    public int getFlushBulkSize() {
        return flushBulkSize;
    }

    /**
     * Replaces any earlier callback, so only the latest request's caller receives results through
     * onRecommendationsReceived.
     */
    public void requestRecoms(String sceneId,
                       String itemId,
                       String itemTitle,
                       String context,
                       CallbackMethod callback) {
        this.callback = callback;
        eventSender.setDistinctId(distinctId);

        JSONObject eventProperties = new JSONObject();

        try {
            eventProperties.put("itemID", itemId);
            eventProperties.put("itemTitle", itemTitle);
            eventProperties.put("itemContent", context);
            eventProperties.put("deviceId", ParadigmUtils.getDeviceId(appContext));

            // A null user id is left out of the request rather than sent as null.
            if (currentUserId != null) {
                eventProperties.put("customUserId", currentUserId);
            }
        } catch (JSONException e) {
            ParadigmUtils.logDebug(LOGTAG, e.toString());
        }

        eventSender.setSceneId(sceneId);
        eventSender.requestRecommendations(eventProperties);
    }

    public void setCurrentUserId(String userId) {
        currentUserId = userId;
    }

    public void setFlushBulkSize(int bulkSize) {
        flushBulkSize = bulkSize;
    }

    public void setFlushInterval(int flushInterval) {
        this.flushInterval = flushInterval;
    }

    public void setFlushNetworkPolicy(int networkType) {
        flushNetworkPolicy = networkType;
    }

    /**
     * Takes megabytes and stores bytes, for example 25 becomes 26214400. The arithmetic is done in
     * long because the field is long.
     */
    public void setMaxCacheSize(long maxCacheSize) {
        this.maxCacheSize = maxCacheSize * 1024 * 1024;
    }

    public void trackCollect(String itemId, String itemSetId) {
        String eventName = "collect";
        try {
            JSONObject properties = new JSONObject();
            properties.put("itemId", itemId);
            properties.put("itemSetId", itemSetId);
            properties.put("userId", distinctId);

            ParadigmUtils.logEvent(5, "CollectEvent", "用户点击收藏，传递参数：" + properties.toString());
            sendEvent(eventName, itemId, distinctId, properties);
        } catch (Exception e) {
        }
    }

    /**
     * Sends a duration only when a start time is stored. The time is removed afterwards, so a
     * second disappear without a new show sends nothing.
     */
    public void trackDetailPageDisappear(String itemId, String itemSetId, String sceneId) {
        try {
            isDetailPageShowing = false;
            JSONObject properties = new JSONObject();
            properties.put("itemId", itemId);
            properties.put("itemSetId", itemSetId);
            properties.put("sceneId", sceneId);
            properties.put("userId", distinctId);

            long duration = 0L;

            SharedPreferences sharedPreferences = getSharedPreferences("paradigmShared", Context.MODE_PRIVATE);
            long start = sharedPreferences.getLong("sharedPreferenceDetailPageShowKey", 0L);
            if (start != 0) {
                duration = System.currentTimeMillis() - start;
                // Sent in seconds, for example a 2500 ms gap gives 2.5.
                properties.put("duration", duration / 1000F);

                //发送duration事件
                sendEvent("duration", itemId, distinctId, properties);
                ParadigmUtils.logEvent(0, "durantion", "上报duration成功");
            }
            //删除详情页展现时间记录
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove("sharedPreferenceDetailPageShowKey");
            editor.apply();
        } catch (Exception e) {
        }
    }

    /**
     * Overwrites any earlier start time and ids, so a page shown without a matching disappear
     * never reports its duration.
     */
    public void trackDetailPageShow(String itemId, String itemSetId, String sceneId, String context) {
        String eventName = "detailPageShow";
        try {
            isDetailPageShowing = true;
            JSONObject properties = new JSONObject();
            properties.put("itemId", itemId);
            properties.put("userId", distinctId);
            properties.put("itemSetId", itemSetId);
            properties.put("sceneId", sceneId);
            if (context != null)
                properties.put("context", context);

            ParadigmUtils.logEvent(4, "DetailPageShowEvent", "详情页展现成功，传递参数：" + properties.toString());
            // The start time is stored after the event is queued. apply() writes in the
            // background.
            sendEvent(eventName, itemId, distinctId, properties);

            SharedPreferences sharedPreferences = getSharedPreferences("paradigmShared", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            //存入当前时间，为了统计duration
            editor.putLong("sharedPreferenceDetailPageShowKey", System.currentTimeMillis());
            //存入条目信息，供应用前后台切换时使用
            editor.putString("sharedPreferenceDetailItemIdKey", itemId);
            editor.putString("sharedPreferenceDetailItemSetIdKey", itemSetId);
            editor.putString("sharedPreferenceDetailSceneIdKey", sceneId);
            editor.apply();
        } catch (Exception e) {
        }
    }

    public void trackDislike(String itemId, String itemSetId) {
        String eventName = "dislike";
        try {
            JSONObject properties = new JSONObject();
            properties.put("itemId", itemId);
            properties.put("itemSetId", itemSetId);
            properties.put("userId", distinctId);

            ParadigmUtils.logEvent(9, "DislikeEvent", "用户点击踩/不感兴趣，传递参数：" + properties.toString());
            sendEvent(eventName, itemId, distinctId, properties);
        } catch (Exception e) {
        }
    }

    public void trackFollow(String itemId, String publisherId, String itemSetId) {
        String eventName = "follow";
        try {
            JSONObject properties = new JSONObject();
            properties.put("itemId", itemId);
            properties.put("publisherId", publisherId);
            properties.put("itemSetId", itemSetId);
            properties.put("userId", distinctId);

            ParadigmUtils.logEvent(10, "SubEvent", "用户点击关注/订阅");
            // The event-level itemId here is the publisher id, not the item id.
            sendEvent(eventName, publisherId, distinctId, properties);
        } catch (Exception e) {
        }
    }

    public void trackLike(String itemId, String itemSetId) {
        String eventName = "like";
        try {
            JSONObject properties = new JSONObject();
            properties.put("itemId", itemId);
            properties.put("itemSetId", itemSetId);
            properties.put("userId", distinctId);

            ParadigmUtils.logEvent(8, "LikeEvent", "用户点击点赞，传递参数：" + properties.toString());
            sendEvent(eventName, itemId, distinctId, properties);
        } catch (Exception e) {
        }

    }

    public void trackShare(String itemId, String itemSetId) {
        String eventName = "share";
        try {
            JSONObject properties = new JSONObject();

            properties.put("itemId", itemId);
            properties.put("itemSetId", itemSetId);
            properties.put("userId", distinctId);

            ParadigmUtils.logEvent(7, "ShareEvent", "用户点击分享，传递参数：" + properties.toString());
            sendEvent(eventName, itemId, distinctId, properties);
        } catch (Exception e) {
        }
    }

    /**
     * Unlike the other track methods, userId is not put into properties. sendEvent still sets it
     * on the event.
     */
    public void trackShow(String itemId, String itemSetId, String sceneId, int position, String context) {
        String eventName = "show";
        try {
            JSONObject properties = new JSONObject();
            properties.put("itemId", itemId);
            properties.put("itemSetId", itemSetId);
            properties.put("position", position);
            properties.put("sceneId", sceneId);
            if (context != null)
                properties.put("context", context);

            ParadigmUtils.logEvent(3, "ShowEvent", "项目曝光成功，传递参数：" + properties.toString());
            sendEvent(eventName, itemId, distinctId, properties);
        } catch (Exception e) {
        }
    }

    public void flush() {
        eventSender.flush();
    }

    /**
     * Only JSONException is caught here. Callers wrap their calls in their own catch-all.
     */
    private void sendEvent(String action,
                           String itemId,
                           String userId,
                           @Nullable JSONObject properties) {
        ParadigmUtils.logDebug(LOGTAG, "Tracking" + action);
        try {
            final JSONObject eventProperties;
            if (null == properties) {
                eventProperties = new JSONObject();
            } else {
                eventProperties = properties;
            }

            final JSONObject sdkProperties = new JSONObject();
            sdkProperties.put("lib", "Android");
            sdkProperties.put("libVersion", libVersion());

            // The two merges assemble the event from caller properties, lib info and event fields.
            // The argument order decides which object receives the keys.
            ParadigmUtils.mergeJson(eventProperties, sdkProperties);

            final JSONObject event = new JSONObject();

            event.put("actionTime", System.currentTimeMillis());
            event.put("action", action);
            event.put("userId", userId);
            event.put("itemId", itemId);

            event.put("macAddr", ParadigmUtils.getMacAddress(appContext));
            event.put("imei", ParadigmUtils.getDeviceId(appContext));
            event.put("deviceId", ParadigmUtils.getDeviceId(appContext));

            if (currentUserId != null) {
                event.put("customUserId", currentUserId);
            }

            // A location is attached to only one event per update and is then cleared.
            if (locationUpdated) {
                event.put("location", locationInfo);
                locationUpdated = false;
            }

            ParadigmUtils.mergeJson(sdkProperties, event);

            eventSender.enqueueEvent(event);
        } catch (JSONException e) {
            ParadigmUtils.logDebug(LOGTAG, e.getMessage());
        }
    }

    /**
     * Reads only the last known fix from an enabled provider, preferring network over GPS. No
     * updates are requested here.
     */
    private void requestLocation(Context context) {
        try {
            if (!ParadigmUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
                return;
            }

            final LocationManager locationManager =
                    (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            List<String> providers = locationManager.getProviders(true);
            String locationProvider = null;
            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                locationProvider = LocationManager.NETWORK_PROVIDER;
            } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                locationProvider = LocationManager.GPS_PROVIDER;
            } else {
                return;
            }
            ParadigmUtils.logDebug(LOGTAG, "location provider is " + locationProvider);
            final Location location = locationManager.getLastKnownLocation(locationProvider);
            saveLocation(location);
        } catch (Exception e) {
        }
    }

    /**
     * Stored as text such as "latitude 31.2, longtitude 121.5". The spelling of the keys is kept
     * as sent.
     */
    private void saveLocation(final Location location) {
        if (location == null) return;
        StringBuilder builder = new StringBuilder();
        builder.append("latitude ");
        builder.append(location.getLatitude());
        builder.append(", longtitude ");
        builder.append(location.getLongitude());
        locationInfo = builder.toString();
        locationUpdated = true;
    }

    /**
     * A null response is passed on as null. Results are dropped when no callback is set.
     */
    public void onRecommendationsReceived(ArrayList<ParadigmRecomItem> response) {
        if (callback != null) {
            if (response != null) {
                callback.recommendationCompletionHandler(response);
            } else {
                callback.recommendationCompletionHandler(null);
            }
        }
    }

    public CallbackMethod callback;

    public SharedPreferences getSharedPreferences(String prefsName, int mode) {
        return appContext.getSharedPreferences(prefsName, mode);
    }

    /**
     * Sent in commonProperties and again in every event's properties.
     */
    public String libVersion() {
        return "1.0.2";
    }
}
