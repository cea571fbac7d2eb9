/*
 * A single callback: the list passes in a batch of MotionEntity rows, and the implementation adds
 * its ad rows to that same list.
 */
package com.ralrarix.motorfans.cars;

import com.ralrarix.motorfans.entity.MotionEntity;

import java.util.List;

/**
 * Given by the motor detail page to its 摩友说 list: puts the page's own ad rows into a batch.
 */
public interface MotorDetailModAdInterface {
    void insertModAd(List<MotionEntity> list);
}
