/*
 * Wraps the Sign21InfoEntity as a row item for the Pandora data set, and setToViewHolder hands it
 * to Task21SignVHCreator.VH. EnergySignPresenter puts it first in the task list once that info has
 * been fetched.
 */
package com.ralrarix.motorfans.mine.adapter;

import com.ralrarix.motorfans.api.coins.dto.Sign21InfoEntity;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * The 21-day sign prize row.
 */
public interface Task21SignVO2 extends DataSet.Data<Task21SignVO2.Impl, Task21SignVHCreator.VH> {
    class Impl implements Task21SignVO2 {
        public final Sign21InfoEntity sign21Info;

        public Impl(Sign21InfoEntity sign21Info) {
            this.sign21Info = sign21Info;
        }

        @Override
        public void setToViewHolder(Task21SignVHCreator.VH viewHolder) {
            viewHolder.setData(this);
        }
    }
}
