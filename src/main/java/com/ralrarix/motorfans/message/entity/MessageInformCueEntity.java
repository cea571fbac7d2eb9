/*
 * Gson maps the new-reminder response into this class, one group per category: follows, official
 * and praise. Each group has an int count, a status string and, for some groups, a recent
 * description. Reflection-based parsing depends on @Keep, which stops shrinking from renaming or
 * removing the fields. The String getters return an empty string in place of null. The int fields
 * stay 0 when their key is absent from the JSON.
 */
package com.ralrarix.motorfans.message.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 消息推送新提醒
 */
@Keep
public class MessageInformCueEntity {

    @SerializedName("followsCnt")
    public int followsCnt;
    @SerializedName("followsStatus")
    public String followsStatus;
    @SerializedName("officialCnt")
    public int officialCnt;
    @SerializedName("officialStatus")
    public String officialStatus;
    /**
     * The count key is "praFacCnt" but the status key is "praiseFacStatus". The two spellings
     * differ and must be kept exactly as the server sends them.
     */
    @SerializedName("praFacCnt")
    public int praFacCnt;
    @SerializedName("praiseFacStatus")
    public String praiseFacStatus;
    @SerializedName("recFollowDesc")
    public String recFollowDesc;
    @SerializedName("recPraFacDesc")
    public String recPraFacDesc;
    @SerializedName("recSysMsgDesc")
    public String recSysMsgDesc;

    public int getFollowsCnt() {
        return followsCnt;
    }

    public void setFollowsCnt(int followsCnt) {
        this.followsCnt = followsCnt;
    }

    /**
     * The null check lets callers compare or concatenate the result without a null guard, e.g. a
     * missing followsStatus yields "".
     */
    public String getFollowsStatus() {
        return followsStatus == null ? "" : followsStatus;
    }

    public void setFollowsStatus(String followsStatus) {
        this.followsStatus = followsStatus;
    }

    public int getOfficialCnt() {
        return officialCnt;
    }

    public void setOfficialCnt(int officialCnt) {
        this.officialCnt = officialCnt;
    }

    public String getOfficialStatus() {
        return officialStatus == null ? "" : officialStatus;
    }

    public void setOfficialStatus(String officialStatus) {
        this.officialStatus = officialStatus;
    }

    public int getPraFacCnt() {
        return praFacCnt;
    }

    public void setPraFacCnt(int praFacCnt) {
        this.praFacCnt = praFacCnt;
    }

    public String getPraiseFacStatus() {
        return praiseFacStatus == null ? "" : praiseFacStatus;
    }

    public void setPraiseFacStatus(String praiseFacStatus) {
        this.praiseFacStatus = praiseFacStatus;
    }

    public String getRecFollowDesc() {
        return recFollowDesc == null ? "" : recFollowDesc;
    }

    public void setRecFollowDesc(String recFollowDesc) {
        this.recFollowDesc = recFollowDesc;
    }

    public String getRecPraFacDesc() {
        return recPraFacDesc == null ? "" : recPraFacDesc;
    }

    public void setRecPraFacDesc(String recPraFacDesc) {
        this.recPraFacDesc = recPraFacDesc;
    }

    public String getRecSysMsgDesc() {
        return recSysMsgDesc == null ? "" : recSysMsgDesc;
    }

    public void setRecSysMsgDesc(String recSysMsgDesc) {
        this.recSysMsgDesc = recSysMsgDesc;
    }
}
