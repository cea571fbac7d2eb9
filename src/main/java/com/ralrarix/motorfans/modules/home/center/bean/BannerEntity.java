package com.ralrarix.motorfans.modules.home.center.bean;

/**
 * A banner (action 20002v2): its picture and where it leads.
 */
public class BannerEntity {
    public int id;
    public String link;
    public String pic;
    public String img;
    public String platform;
    public int relatedid;
    public int sort;
    public String subject;
    public String type;
    public int status;
    public String appId;
    public String browser;
    public String frequency;
    public String relatedType;

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getPic() {
        return pic;
    }

    public String getPlatform() {
        return platform;
    }

    public int getRelatedid() {
        return relatedid;
    }

    public int getSort() {
        return sort;
    }

    public String getSubject() {
        return subject;
    }

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getAppId() {
        return appId;
    }

    public String getBrowser() {
        return browser;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getRelatedType() {
        return relatedType;
    }
}
