/*
 * Gson data model for a user in moments: avatar, name, follow state, follow id, signature and
 * certifications, with @Keep protecting it from shrinking.
 */
package com.ralrarix.motorfans.modules.moment.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity;

import java.util.List;

@Keep
public class UserBean {

    public String avatar;

    /** 用户姓名 */
    public String name;

    /** 用户关注状态 */
    public int followType = 2;

    public int followId;

    /**
     * 用户签名
     */
    public String signature;

    /**
     * Maps the JSON key certifyList, and the list stays null when the key is absent.
     */
    @SerializedName("certifyList")
    public List<AuthorCertifyEntity> certifyList;

}
