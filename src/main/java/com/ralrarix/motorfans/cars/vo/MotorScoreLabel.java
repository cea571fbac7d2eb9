/*
 * Plain fields for one motor's score summary, keyed by goodId, with its MotorTagLabel list and no
 * logic.
 */
package com.ralrarix.motorfans.cars.vo;

import java.util.List;

/**
 * A motor's score (我为车打分): the average score, how many scored it, and its labels.
 */
public class MotorScoreLabel {
    public int goodId;
    public float score;
    public int scoreCnt;
    public List<MotorTagLabel> labels;
}
