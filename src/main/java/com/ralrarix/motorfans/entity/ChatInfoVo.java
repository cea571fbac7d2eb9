/*
 * Gson model of one chat conversation: each side's name, id, avatar and gender, plus the messages
 * as ChatItemInfoVo entries.
 */
package com.ralrarix.motorfans.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatInfoVo {

    @SerializedName("author")
    public String author;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("oppositeAuthor")
    public String oppositeAuthor;
    @SerializedName("oppositeId")
    public String oppositeId;
    @SerializedName("oppositeAvatar")
    public String oppositeAvatar;
    /**
     * Stays null when the JSON lacks this key, because Gson leaves unmatched fields at their
     * default.
     */
    @SerializedName("ucpmMessageList")
    public List<ChatItemInfoVo> ucpmMessageList;

    @SerializedName("gender")
    public String gender;
    @SerializedName("oppositeGender")
    public String oppositeGender;
}
