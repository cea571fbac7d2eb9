/*
 * Wraps one MotorTask as a row item for the Pandora data set and pairs it with
 * MotorTaskVHCreator.VH. setToViewHolder is how the list hands the item to its holder for binding.
 */
package com.ralrarix.motorfans.mine.adapter;

import com.ralrarix.motorfans.entity.energy.EnergyTasksEntity;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * A task row: name, earned energy, progress and its action.
 */
public interface MotorTaskVO2 extends DataSet.Data<MotorTaskVO2.Impl, MotorTaskVHCreator.VH> {
    String getTaskName();

    String getEarn();

    class Impl implements MotorTaskVO2 {
        public final EnergyTasksEntity.MotorTask task;

        public Impl(EnergyTasksEntity.MotorTask task) {
            this.task = task;
        }

        @Override
        public String getTaskName() {
            return task.taskName;
        }

        @Override
        public String getEarn() {
            // Prefixes a plus sign, so earn 5 shows "+5".
            return "+" + task.earn;
        }

        @Override
        public void setToViewHolder(MotorTaskVHCreator.VH viewHolder) {
            viewHolder.setData(this);
        }
    }
}
