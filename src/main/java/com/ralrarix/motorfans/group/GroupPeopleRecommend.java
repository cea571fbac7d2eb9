/*
 * Keeps one shared set of recommended people and starts a web request to refresh it. The first
 * getInstance call builds the instance, and its constructor immediately starts a request.
 */
package com.ralrarix.motorfans.group;

import callbacks.GroupPeopleResponseCallback;

import com.ralrarix.motorfans.entity.shorttopic.ShortTopicPeopleRecEntity;
import com.ralrarix.motorfans.http.WebApi;

/**
 * 1. 该类用于保存推荐的用户
 * 2. 对外提供请求更新推荐用户，读取推荐用户接口
 * 3. 记录是否正在刷新数据
 *
 */
public class GroupPeopleRecommend {

    public ShortTopicPeopleRecEntity recPeople;//对外提供读写
    public boolean refreshing;//防止多个方法调用

    /**
     * 多线程考虑
     */
    public static GroupPeopleRecommend instance;

    public static synchronized GroupPeopleRecommend getInstance() {
        if (instance == null) {
            instance = new GroupPeopleRecommend();
        }
        return instance;
    }

    public ShortTopicPeopleRecEntity getRecPeople() {
        return recPeople;
    }

    public boolean getRefreshing() {
        return refreshing;
    }

    public GroupPeopleRecommend() {
        refreshGroupPeople(true);//构造时即刷新一次
    }

    /**
     * 更新推荐人--外部调用
     */
    public void refreshGroupPeople(final boolean refresh) {
        // While refreshing is true, calls return without sending a request. Nothing in this class
        // clears the flag, so after the first call, further refreshes depend on code outside this
        // class resetting it.
        if (refreshing) return;
        refreshing = true;
        //接口更新
        WebApi.getGroupRecommendPeople(new GroupPeopleResponseCallback(this,refresh));
    }
}
