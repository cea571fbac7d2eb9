/*
 * MVP view side of a topic page: it receives either the loaded detail or a failure code string.
 */
package com.ralrarix.motorfans.group.mvp;

import com.ralrarix.motorfans.group.vo.ShortTopicDetailVo;
import com.zenderen.android.mvp.IBaseView;

public interface ShortTopicDetailContract {

    interface View extends IBaseView {
        void showTopicDetail(ShortTopicDetailVo vo);

        void showTopicDetailFailed(String code);
    }
}
