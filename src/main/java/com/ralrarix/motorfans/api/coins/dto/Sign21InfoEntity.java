/*
 * Plain public fields filled from a response, with no check on their ranges.
 */
package com.ralrarix.motorfans.api.coins.dto;

/**
 * The 21-day sign prize: days signed in the run and its status (3 claimable, 4 claimed, else running).
 */
public class Sign21InfoEntity {
    public int signDays;
    public int status;
}
