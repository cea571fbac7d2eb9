package com.ralrarix.motorfans;

/**
 * Permission name strings under the com.ralrarix.motorcheku prefix rather than this package; compared
 * as exact text, so keep them verbatim.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.ralrarix.motorcheku.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.ralrarix.motorcheku.permission.JPUSH_MESSAGE";
        public static final String MESSAGE = "com.ralrarix.motorcheku.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.ralrarix.motorcheku.permission.MIPUSH_RECEIVE";
        public static final String MOTOR_PUSH_RECEIVE = "com.ralrarix.motorcheku.permission.MOTOR_PUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.ralrarix.motorcheku.permission.PROCESS_PUSH_MSG";
    }
}
