/*
 * Holds six counter and identity fields as strings. The getters turn null into an empty string,
 * and the setters store values as given.
 */
package com.ralrarix.motorfans.data.ctr;

import androidx.annotation.Keep;

@Keep
public class CtrUpdateEntity {
    public String click_times;
    public String exposure_times;
    public String page_id;
    public String reality_id;
    public String reality_name;
    public String reality_type;

    /**
     * Reading the public field directly skips this null-to-empty rule; a field set to null through
     * its setter reads back as "" only through the getter.
     */
    public String getClick_times() {
        return click_times == null ? "" : click_times;
    }

    public String getExposure_times() {
        return exposure_times == null ? "" : exposure_times;
    }

    public String getPage_id() {
        return page_id == null ? "" : page_id;
    }

    public String getReality_id() {
        return reality_id == null ? "" : reality_id;
    }

    public String getReality_name() {
        return reality_name == null ? "" : reality_name;
    }

    public String getReality_type() {
        return reality_type == null ? "" : reality_type;
    }

    public void setClick_times(String click_times) {
        this.click_times = click_times;
    }

    public void setExposure_times(String exposure_times) {
        this.exposure_times = exposure_times;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public void setReality_id(String reality_id) {
        this.reality_id = reality_id;
    }

    public void setReality_name(String reality_name) {
        this.reality_name = reality_name;
    }

    public void setReality_type(String reality_type) {
        this.reality_type = reality_type;
    }
}
