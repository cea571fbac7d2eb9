/*
 * Reply of one page of topics: SimpleResult's code and message plus one ShortTopic per entry with
 * its title, logo, intro and new flag.
 */
package com.ralrarix.motorfans.entity.shorttopic;

import com.ralrarix.motorfans.entity.SimpleResult;

import java.util.List;

/**
 * A page of topics (Gson), e.g. the hot topic ranking.
 */
public class ShortTopicEntity extends SimpleResult {
    public List<ShortTopic> data;

    public static class ShortTopic {
        public int id;
        public String title;
        public String logo;
        public boolean isNew;
        public String intro;
        public String shortType;
    }
}
