/*
 * Wraps a post's images in a Serializable list for the image preview. toDto copies them from a
 * MotionEntity.
 */
package com.ralrarix.motorfans.modules.detail.bean;

import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.entity.base.ImageEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * All images of a post, for the image preview.
 */
public class AllImagesDto<T> implements Serializable {
    public List<T> images = new ArrayList<>();

    public static AllImagesDto<ImageEntity> toDto(MotionEntity entity) {
        AllImagesDto<ImageEntity> dto = new AllImagesDto<>();
        // A null image list gives an empty dto rather than a null one, so callers can iterate
        // without checking.
        if (entity.image != null) dto.images.addAll(entity.image);
        return dto;
    }
}
