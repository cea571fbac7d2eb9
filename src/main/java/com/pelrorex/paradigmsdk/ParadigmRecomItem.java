package com.pelrorex.paradigmsdk;

import paradigm.ParadigmUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 推荐内容子项目
 */
public class ParadigmRecomItem {
    /**
     * 获取推荐内容ID
     */
    public String itemId = "";

    /**
     * 获取推荐内容标题
     */
    public String title = "";

    /**
     * 获取推荐内容正文
     */
    public String content = "";

    /**
     * 获取推荐内容所属分类
     */
    public String categoryId = "";

    /**
     * 获取推荐内容发布者
     */
    public String publisherId = "";

    /**
     * 获取推荐内容发布时间，单位ms
     */
    public long publishTime = 0;

    public String tag = "";

    public String coverUrl = "";

    public String context = "";

    public String  logTag         = "GGB.ParadigmRecomItem";

    /**
     * The fields are read in order inside one try. A non-string value makes its cast throw, and
     * every later field keeps its default. A missing or unparsable publish_time leaves publishTime
     * at 0.
     */
    public ParadigmRecomItem(JSONObject json) {

        try {
            title = (String) optValue(json, "title", "");

            itemId = (String) optValue(json, "item_id", "");

            content = (String) optValue(json, "content", "");
            categoryId = (String) optValue(json, "category_id", "");

            tag = (String) optValue(json, "tag", "");
            publisherId = (String) optValue(json, "publisher_id", "");
            coverUrl = (String) optValue(json, "cover_url", "");
            context = (String) optValue(json, "context", "");

            String date = (String) optValue(json, "publish_time", "");
            // Parsed in the device's default time zone, so the same string gives different epoch
            // values on devices in other zones.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date publishDate = format.parse(date);
            publishTime = publishDate.getTime();
        } catch (Exception e) {
            ParadigmUtils.logDebug(logTag, e.toString());
        }
    }


    /**
     * A missing key gives the default. A JSON null comes back as JSONObject.NULL, which fails the
     * String cast.
     */
    private Object optValue(JSONObject jsonObject, String key, Object defaultValue) {
        Object value;
        try {
            value = jsonObject.get(key);
        } catch (Exception ignore) {
            value = defaultValue;
        }
        return value;
    }

}
