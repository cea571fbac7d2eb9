/*
 * Ad record stored through LitePal and parsed by Gson; it is filled from a BannerEntity and
 * matched back to banners by link and type, while lastShowTime is kept apart from the copied
 * fields.
 */
package com.ralrarix.motorfans.modules.home.center.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.LitePalSupport;

@Keep
public class WindowAdVo extends LitePalSupport {

  public int id;
  public String link;
  public String pic;
  public String platform;
  public int relatedId;
  public int sort;
  public String subject;
  public String type;
  public int status;
  public String appId;
  public String browser;
  public String frequency;
  @SerializedName("relatedType")
  public String relatedType;

  /**
   * Not touched by copyFrom, so refreshing an ad's content keeps its last display time.
   */
  public long lastShowTime;

  public void copyFrom(BannerEntity entity) {
    this.id = entity.getId();
    this.link = entity.getLink();
    this.pic = entity.getPic();
    this.platform = entity.getPlatform();
    this.relatedId = entity.getRelatedid();
    this.sort = entity.getSort();
    this.subject = entity.getSubject();
    this.type = entity.getType();
    this.status = entity.getStatus();
    this.appId = entity.getAppId();
    this.browser = entity.getBrowser();
    this.frequency = entity.getFrequency();
    this.relatedType = entity.getRelatedType();
  }

  public boolean equalsBanner(BannerEntity entity) {
    // Matches on link and type only, and throws NullPointerException if this record's link or type
    // is null.
    if (this.link.equals(entity.getLink())
            && this.type.equals(entity.getType())) {
      return true;
    } else {
      return false;
    }
  }
}
