/*
 * Pulls image and video URLs out of forum text written with [img] and [video] tags, leaving a
 * fixed mark where each one stood.
 */
package com.ralrarix.motorfans.common.utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Forum text markup.
 */
public class ForumUtil {
    /** Stands where an image of the text was; ArticleView puts the image back there. */
    public static final String IMAGE_MARK = "69eb208ce481723c19516bd14c3abdf9";
    /** Stands where a video of the text was. */
    public static final String VIDEO_MARK = "video789987video";
    /**
     * The backreference to the first group makes the closing tag match the opening one. DOTALL
     * lets a URL span lines, and the lazy group stops at the first closing tag.
     */
    private static final Pattern TAGS = Pattern.compile("\\[(img|video)\\](.*?)\\[/\\1\\]", Pattern.DOTALL);

    /**
     * Moves the URLs of the [img]...[/img] and [video]...[/video] tags into the lists, in order,
     * and returns the text with a mark in each tag's place.
     */
    public static String replaceHtmlContent(String text, ArrayList<String> photoUrls, ArrayList<String> videoUrls) {
        StringBuffer out = new StringBuffer();
        Matcher m = TAGS.matcher(text);
        while (m.find()) {
            boolean img = m.group(1).equals("img");
            (img ? photoUrls : videoUrls).add(m.group(2).trim());
            // For a[img] u [/img]b, the photo list gains u and the text becomes a, then
            // IMAGE_MARK, then b.
            m.appendReplacement(out, img ? IMAGE_MARK : VIDEO_MARK);
        }
        m.appendTail(out);
        return out.toString();
    }
}
