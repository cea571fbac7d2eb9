/*
 * Wraps a group name as a row item for the Pandora data set, tied to TaskGroupVHCreator.VH;
 * setToViewHolder binds it.
 */
package com.ralrarix.motorfans.mine.adapter;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * A group title above its task rows.
 */
public interface TaskGroupVO2 extends DataSet.Data<TaskGroupVO2.Impl, TaskGroupVHCreator.VH> {
    class Impl implements TaskGroupVO2 {
        public final String groupName;

        public Impl(String groupName) {
            this.groupName = groupName;
        }

        @Override
        public void setToViewHolder(TaskGroupVHCreator.VH viewHolder) {
            viewHolder.setData(this);
        }
    }
}
