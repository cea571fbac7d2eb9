/*
 * Gson model of one chat message; each @SerializedName fixes the JSON key, so renaming a Java
 * field does not change how it is parsed.
 */
package com.ralrarix.motorfans.entity;

import com.google.gson.annotations.SerializedName;

public class ChatItemInfoVo  {

    @SerializedName("pmid")
    public int pmid;
    @SerializedName("plid")
    public int plid;
    @SerializedName("authorid")
    public int authorid;
    @SerializedName("dateline")
    public long dateline;
    @SerializedName("message")
    public String message;
    @SerializedName("delstatus")
    public int delstatus;
}
