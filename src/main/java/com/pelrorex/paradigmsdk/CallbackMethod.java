package com.pelrorex.paradigmsdk;

import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * 回调函数接口
 */
public interface CallbackMethod {
    /**
     * 获取返回值
     * @param response 推荐结果列表，可能为null
     */
    void recommendationCompletionHandler(@Nullable ArrayList<ParadigmRecomItem> response);
}
