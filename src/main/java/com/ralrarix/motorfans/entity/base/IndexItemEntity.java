/*
 * Server shape of one home-feed item, Serializable as a whole. getIndexItemVo maps the type string
 * to the row object that draws the item and passes this entity to that row's constructor. The
 * checks run in a fixed order, and any type that no check matches becomes a content row.
 */
package com.ralrarix.motorfans.entity.base;

import com.ralrarix.motorfans.modules.home.recommend.CollectionHelper;
import com.ralrarix.motorfans.modules.home.vo.IndexAdvertisingVoImpl;
import com.ralrarix.motorfans.modules.home.vo.IndexCollectionVoImpl;
import com.ralrarix.motorfans.modules.home.vo.IndexContentVoImpl;
import com.ralrarix.motorfans.modules.moment.voImpl.MomentWholeVo;

import osp.leobert.android.pandora.rv.DataSet;

import indexfeed.IndexEmptyDvRelation;
import indexfeed.IndexTitleDvRelation;

import java.io.Serializable;
import java.util.List;

/**
 * One item of the home feeds as the server sends it; type decides the row that shows it:
 * moments, titles, empty notes, ads (banner_detail), collections and content.
 */
public class IndexItemEntity implements Serializable {
    public String type;
    public long id;
    public String title;
    public String content;
    public String img;
    public int autherid;
    public String auther;
    public int digest;
    public String lastScore;
    public long dateline;
    public int praise;
    public int praised;
    public int replycnt;
    public int followType;
    public String link;
    /** an ad's: what its link is ("link", or the type of the screen it opens) */
    public String bannerType;
    public String relatedType;
    public List<ImageEntity> image;
    /** the car the content names, if any (its page hands it to the feed's car tip) */
    public String carId;
    public String carName;

    public int getDigest() {
        return digest;
    }

    public DataSet.Data getIndexItemVo() {
        if (type == null) {
            // A null type gives no row at all, unlike an unknown type, which falls through to
            // content.
            return null;
        }
        if ("moment_detail".equals(type)) {
            return new MomentWholeVo(this);
        }
        if ("title_detail".equals(type)) {
            return new IndexTitleDvRelation.TitleVo(this);
        }
        if ("empty_detail".equals(type)) {
            return new IndexEmptyDvRelation.EmptyVo(this);
        }
        if ("banner_detail".equals(type)) {
            return new IndexAdvertisingVoImpl(this);
        }
        // Runs after the four fixed types, so a collection type can never take over one of them.
        // Anything left, for example an unknown "xyz", becomes an IndexContentVoImpl.
        if (CollectionHelper.isCollectionType(type)) {
            return new IndexCollectionVoImpl(this);
        }
        return new IndexContentVoImpl(this);
    }
}
