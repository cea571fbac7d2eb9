/*
 * The callback a task row uses to hand its action to the page; EnergySignPresenter matches the
 * code against task ids.
 */
package com.ralrarix.motorfans.mine.adapter;

import com.ralrarix.motorfans.mine.mvp.EnergySignContract;

/**
 * What a task row does on its action: the mission code is the task's id.
 */
public interface MotorTaskItemInteract {
    void doMissionAction(String missionCode);

    EnergySignContract.Presenter presenter();
}
