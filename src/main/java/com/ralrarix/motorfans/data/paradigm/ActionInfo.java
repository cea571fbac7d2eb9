/*
 * Describes one user action on an item. It is built through a nested fluent builder whose setters
 * each return the builder for chaining, and build copies all ten fields into a fresh ActionInfo.
 */
package com.ralrarix.motorfans.data.paradigm;

import androidx.annotation.Keep;

@Keep
public class ActionInfo {

    /**
     * Expected to hold one of the Action constants, though any String compiles.
     */
    @Action
    public String action;
    /**
     * Stays 0 when withActionTime is never called, while unset string fields stay null.
     */
    public long   actionTime;
    public String context;
    public String deviceId;
    public String duration;
    public String itemId;
    public String itemSetId;
    public String lib;
    public String sceneId;
    public String userId;

    /**
     * Its fields mirror ActionInfo one for one; a field added here must also be copied in build,
     * or it is silently dropped from the result.
     */
    public static final class ActionInfoBuilder {
        public String action;
        public long   actionTime;
        public String context;
        public String deviceId;
        public String duration;
        public String itemId;
        public String itemSetId;
        public String lib;
        public String sceneId;
        public String userId;

        /**
         * Starts from an empty builder, so every field not set keeps its default value.
         */
        public static ActionInfoBuilder anActionInfo() {return new ActionInfoBuilder();}

        public ActionInfoBuilder withAction(String action) {
            this.action = action;
            return this;
        }

        public ActionInfoBuilder withActionTime(long actionTime) {
            this.actionTime = actionTime;
            return this;
        }

        public ActionInfoBuilder withContext(String context) {
            this.context = context;
            return this;
        }

        public ActionInfoBuilder withDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public ActionInfoBuilder withDuration(String duration) {
            this.duration = duration;
            return this;
        }

        public ActionInfoBuilder withItemId(String itemId) {
            this.itemId = itemId;
            return this;
        }

        public ActionInfoBuilder withItemSetId(String itemSetId) {
            this.itemSetId = itemSetId;
            return this;
        }

        public ActionInfoBuilder withLib(String lib) {
            this.lib = lib;
            return this;
        }

        public ActionInfoBuilder withSceneId(String sceneId) {
            this.sceneId = sceneId;
            return this;
        }

        public ActionInfoBuilder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Each call makes a new object from the builder's current values. One builder can
         * therefore produce several ActionInfo instances, and later with-calls don't change ones
         * already built.
         */
        public ActionInfo build() {
            ActionInfo actionInfo = new ActionInfo();
            actionInfo.itemSetId = this.itemSetId;
            actionInfo.sceneId = this.sceneId;
            actionInfo.deviceId = this.deviceId;
            actionInfo.action = this.action;
            actionInfo.context = this.context;
            actionInfo.lib = this.lib;
            actionInfo.actionTime = this.actionTime;
            actionInfo.userId = this.userId;
            actionInfo.itemId = this.itemId;
            actionInfo.duration = this.duration;
            return actionInfo;
        }
    }
}
