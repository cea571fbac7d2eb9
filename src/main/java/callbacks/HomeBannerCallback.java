/*
 * Feeds the banner of GroupFragment from the reply's data array: each entry's img text becomes a
 * page, loaded through the app's own image loader.
 */
package callbacks;

import android.content.Context;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.group.GroupFragment;
import com.ralrarix.motorfans.http.MyCallBack;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the banner request of the discover feed: the banner pages through their pictures.
 */
public class HomeBannerCallback extends MyCallBack {
    private final GroupFragment fragment;

    public HomeBannerCallback(GroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String json) {
        // Stops when analyzeResult rejects the reply or the fragment no longer holds a banner.
        if (!analyzeResult(json, "", false) || fragment.banner == null) return;
        List<String> images = new ArrayList<>();
        // The raw json is parsed again for the data array; a missing array or an entry without img
        // throws here.
        for (JsonElement e : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("data")) {
            JsonObject banner = e.getAsJsonObject();
            images.add(banner.get("img").getAsString());
        }
        // The loader is set before setImages and start, so every page is drawn through it.
        fragment.banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // path is one of the strings in images, so the cast holds;
                // ic_ad_default_bg_320_105 is passed as loadImg's third argument.
                com.ralrarix.motorfans.common.utils.ImageLoader.Factory.with(imageView)
                        .loadImg(imageView, (String) path, R.drawable.ic_ad_default_bg_320_105);
            }
        });
        fragment.banner.setImages(images).start();
    }
}
