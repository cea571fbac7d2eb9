package com.ralrarix.motorfans.modules.home.center.bean;

import com.ralrarix.motorfans.modules.home.moment.topic.vh.NearByVH2;
import com.ralrarix.motorfans.modules.home.moment.topic.vh.NearByVO2;

import java.util.List;

/**
 * Riders near the user (Gson): their count and the first few.
 */
public class NearByRidingEntity implements NearByVO2 {
    public int totalNums;
    public List<User> list;

    public static class User {
        public int uid;
        public String username;
        public String avatar;
    }

    @Override
    public int getTotalNums() {
        return totalNums;
    }

    @Override
    public List<?> getList() {
        return list;
    }

    @Override
    public void setToViewHolder(NearByVH2 holder) {
        holder.setData(this);
    }
}
