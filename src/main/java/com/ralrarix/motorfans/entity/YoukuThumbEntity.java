/*
 * Holds one video's thumbnail metadata, with a nested UserBean for its user. Every field is public
 * and also has a plain getter and setter, so both kinds of access read and write the same value
 * with no validation. Strings and lists start as null and ints as 0 until set, so readers must
 * handle missing values. Fields named with underscores keep them in their accessor names, e.g.
 * getView_count().
 */
package com.ralrarix.motorfans.entity;

import java.util.List;

/**
 * Description: <优酷视频缩略图实体><br>
 */
public class YoukuThumbEntity {

    /**
     * bigThumbnail and thumbnail are separate strings; nothing here links one to the other or
     * derives either one.
     */
    public String bigThumbnail;
    public String category;
    public String copyright_type;
    public String created;
    public String description;
    public String duration;
    public String id;
    public String link;
    public String player;
    public String public_type;
    public String published;
    public String state;
    public String tags;
    public String thumbnail;
    public String title;
    /**
     * Null unless set; getUser() returns it as is, so callers must check it before reading id,
     * link or name.
     */
    public UserBean user;
    /**
     * A primitive int, so an unset count reads as 0 and cannot be told apart from a real zero.
     */
    public int view_count;
    /**
     * Both lists are stored by reference: setOperation_limit and setStreamtypes keep the caller's
     * own list, so later changes to it show through the getters.
     */
    public List<String> operation_limit;
    public List<String> streamtypes;

    public String getBigThumbnail() {
        return bigThumbnail;
    }

    public void setBigThumbnail(String bigThumbnail) {
        this.bigThumbnail = bigThumbnail;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCopyright_type() {
        return copyright_type;
    }

    public void setCopyright_type(String copyright_type) {
        this.copyright_type = copyright_type;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public String getPublic_type() {
        return public_type;
    }

    public void setPublic_type(String public_type) {
        this.public_type = public_type;
    }

    public String getPublished() {
        return published;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this entity.
     */
    public List<String> getOperation_limit() {
        return operation_limit;
    }

    public void setOperation_limit(List<String> operation_limit) {
        this.operation_limit = operation_limit;
    }

    public List<String> getStreamtypes() {
        return streamtypes;
    }

    public void setStreamtypes(List<String> streamtypes) {
        this.streamtypes = streamtypes;
    }

    /**
     * Static nested class, so it can be created without an enclosing YoukuThumbEntity; it follows
     * the same public-field plus getter/setter pattern.
     */
    public static class UserBean {

        /**
         * An int here, unlike the outer class's String id; an unset value reads as 0.
         */
        public int id;
        public String link;
        public String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
