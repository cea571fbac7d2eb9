/*
 * One group of energy tasks. Each MotorTask carries finished and required counts, the earn amount
 * and a status code.
 */
package com.ralrarix.motorfans.entity.energy;

import java.util.List;

/**
 * The energy tasks, by group.
 */
public class EnergyTasksEntity {
    public String groupName;
    public List<MotorTask> tasks;

    public static class MotorTask {
        public String taskName;
        public int finished;
        public int required;
        public int earn;
        public String taskId;
        /** 0 open, 1 done and collectable, 2 collected */
        public int status;
        public String type;
    }
}
