package com.ralrarix.motorfans.modules.home.moment;

import com.ralrarix.motorfans.modules.home.bean.MessageEntity;
import com.zenderen.android.mvp.IBaseView;

public interface HomeMomentContact {

    interface View extends IBaseView {
        void switchViewPager(int position);

        void showMessage(MessageEntity entity);

        void showMineMessageNote();
    }

    interface Presenter {
        void checkMineNewDote(int mineNotify);

        void getMessageStatusFromNet();
    }
}
