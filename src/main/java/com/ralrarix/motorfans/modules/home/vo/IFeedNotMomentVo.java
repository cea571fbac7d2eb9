/*
 * Sets out what a feed row that is not a moment must answer: its links, title, hint, original
 * flag, author, tags, digest, type and paradigm flag. Subclasses implement the getters.
 */
package com.ralrarix.motorfans.modules.home.vo;

import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.entity.base.ItemEntityDTO;
import com.ralrarix.motorfans.modules.detail.bean.LabelOrCircleEntity;

import java.util.List;

/**
 * A feed row that is not a moment (such as an ad): its type, tags and paradigm flag, and what a
 * feed row shows.
 */
public abstract class IFeedNotMomentVo {
    /**
     * The public tags, type and paradigm fields sit next to the abstract getTags, getType and
     * paradigm, but nothing here makes those getters return these fields; each subclass decides.
     */
    public List<LabelOrCircleEntity> tags;
    public String type;
    public boolean paradigm;

    public abstract List<ItemEntityDTO.Link> getLink();

    public abstract CharSequence getTitle();

    public abstract CharSequence getHintInfo();

    public abstract boolean isOriginal();

    public abstract AuthorEntity getUserInfo();

    public abstract List<LabelOrCircleEntity> getTags();

    public abstract int getDigest();

    public abstract String getType();

    public abstract boolean paradigm();
}
