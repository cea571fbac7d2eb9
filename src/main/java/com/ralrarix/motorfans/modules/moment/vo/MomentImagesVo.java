package com.ralrarix.motorfans.modules.moment.vo;

import com.ralrarix.motorfans.entity.base.IndexItemEntity;

/**
 * A moment whose pictures were tapped.
 */
public interface MomentImagesVo {
    IndexItemEntity getIndexItemEntity();
}
