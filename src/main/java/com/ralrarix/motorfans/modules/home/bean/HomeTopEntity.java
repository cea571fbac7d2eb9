/*
 * Bean for the home page top section, holding a list of brands and a description. The getters
 * never return null: a missing list gives an empty list and a missing description gives "".
 */
package com.ralrarix.motorfans.modules.home.bean;

import androidx.annotation.Keep;

import com.ralrarix.motorfans.entity.base.BrandEntity;

import java.util.ArrayList;

@Keep
public class HomeTopEntity {
    public ArrayList<BrandEntity> conf;
    public String description;

    public ArrayList<BrandEntity> getConf() {
        // When `conf` is null, a new empty list is returned each call and is not stored, so adding
        // to it leaves the entity unchanged.
        return this.conf == null ? new ArrayList() : this.conf;
    }

    public String getDescription() {
        return this.description == null ? "" : this.description;
    }

    public void setConf(ArrayList<BrandEntity> conf) {
        this.conf = conf;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
