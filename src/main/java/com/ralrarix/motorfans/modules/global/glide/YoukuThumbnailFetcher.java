/*
 * Glide data fetcher that turns a video key into an image stream in two blocking HTTP steps. If
 * the key holds no cover URL yet, it queries the remote video API by video id, parses the JSON,
 * takes the large thumbnail URL and stores it back on the key. It then opens a GET on that URL and
 * hands the response body stream to the callback. cancel sets a flag that is checked between the
 * steps and aborts whichever call is in flight; cleanup closes the stream once Glide has consumed
 * it.
 */
package com.ralrarix.motorfans.modules.global.glide;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.google.gson.JsonSyntaxException;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.YoukuThumbEntity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class YoukuThumbnailFetcher implements DataFetcher<InputStream> {

    public final YoukuThumbnail thumbnail;

    /**
     * The calls are kept in fields so that cancel, possibly running on another thread, can abort
     * the one currently in progress.
     */
    public Call streamCall;
    public Call thumbCall;
    public InputStream stream;
    /**
     * Volatile, so a cancel made from another thread is seen by loadData between its steps.
     */
    public volatile boolean canceled;


    public YoukuThumbnailFetcher( YoukuThumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public void cancel() {
        canceled = true;
        if (this.thumbCall!=null)
            this.thumbCall.cancel();
        if (this.streamCall!=null)
            this.streamCall.cancel();
    }

    @Override
    public void cleanup() {
        // A close error is ignored; the field is nulled in every case, so a second cleanup does
        // nothing.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // ignore;
            } finally {
                stream = null;
            }
        }
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        // REMOTE tells Glide that these bytes came from the network.
        return DataSource.REMOTE;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {

        String targetUrl = thumbnail.getCoverThumbUrl();

        // 检查缓存中是否已经缓存了封面 URL
        if (targetUrl == null) {
            // If canceled before the lookup starts, fail without sending any request.
            if (canceled) {
                callback.onLoadFailed(new Exception("canceled"));
                return;
            }
            // Blocking call; it returns null when the request fails or the JSON cannot be parsed.
            targetUrl = fetchBigThumbnailUrl();
            if (targetUrl == null) {
                // 优本无法获取到预览图，所以记加载失败
                callback.onLoadFailed(new Exception("cannot get target thumbnail url"));
                return;
            }
            // 缓存预览封面 URL，供下次使用
            thumbnail.setCoverThumbUrl(targetUrl);
        }

        // Checked again because cancel may arrive during the lookup, and a URL already on the key
        // skips the first check entirely.
        if (canceled) {
            callback.onLoadFailed(new Exception("canceled"));
            return;
        }
        // 加载视频预览图，获取视频流
        stream = openStream(targetUrl);
        // Null means the request threw an IOException, including one caused by cancel.
        if (stream == null) {
            callback.onLoadFailed(new Exception("cannot open thumbnail stream"));
            return;
        }
        callback.onDataReady(stream);
    }

    /**
     * 获取视频大图的 URL
     *
     * @return 视频大图 URL
     */
    private String fetchBigThumbnailUrl() {
        thumbCall = getYouKuThumbByVideoId(thumbnail.getVideoId());
        try {
            // execute() blocks until the response arrives; an IOException or malformed JSON falls
            // through to the null return below.
            String rsp = thumbCall.execute().body().string();
            YoukuThumbEntity youkuThumbByVideo_id = Utility.getGson().fromJson(rsp, YoukuThumbEntity.class);
            return youkuThumbByVideo_id.getBigThumbnail();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds, but does not run, the GET for the video info endpoint, with the video id and client
     * id as query parameters.
     */
    public Call getYouKuThumbByVideoId(String video_id) {
        String url = "https://api.youku.com/videos/show.json";
        Map<String, String> params = new HashMap<>();
        params.put("video_id", video_id);
        params.put("client_id", "YOUR_YOUKU_CLIENT_ID");
        params.put("qq-pf-to", "pcqq.group");
        return buildCall(url, params);
    }

    /**
     * 通过输入流获取视频截图的流
     *
     * @param url 视频封面的 URL
     * @return 视频截图流
     */
    private InputStream openStream(String url) {
        streamCall = buildCall(url, null);
        try {
            // byteStream() leaves the response body open, so the caller must close it; cleanup
            // does this.
            return streamCall.execute().body().byteStream();
        } catch (IOException e) {
            return null;
        }
    }

    private Call buildCall( String url,  Map<String, String> params) {
        String query = buildUrl(url, params);
        final Request request = new Request.Builder().
                url(query).
                get().
                build();
        return OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
    }

    /**
     * Appends each entry as an encoded query pair. With a null or empty map the URL comes back
     * unchanged; for example, openStream passes null and gets its cover URL back as it is.
     */
    private String buildUrl(String url, Map<String, String> params) {
        String responseUrl = url;
        if (url != null && params != null && !params.isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (String key : params.keySet()) {
                builder.appendQueryParameter(key, params.get(key));
            }
            responseUrl = builder.build().toString();
        }
        return responseUrl;
    }

}
