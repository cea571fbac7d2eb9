/*
 * Handles the user actions on moment rows in the index feeds. Opening a row sends a base-item
 * hook, a click-through update and a track event through the presenter, in that order, and then
 * opens the detail page. Like and follow each check login, call the moment API on the IO
 * schedulers, and post the returned item on EventBus so that other lists showing it can update.
 */
package indexfeed;

import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;
import com.ralrarix.motorfans.group.GroupEvent;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.detail.ImagePreviewActivity;
import com.ralrarix.motorfans.modules.detail.MomentDetailActivity;
import com.ralrarix.motorfans.modules.detail.bean.AllImagesDto;
import com.ralrarix.motorfans.modules.home.IndexActionSyncPresenter;
import com.ralrarix.motorfans.modules.home.IndexDVPresenter;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.moment.MomentApi;
import com.ralrarix.motorfans.modules.moment.vh.MomentItemVH2;
import com.ralrarix.motorfans.modules.moment.vh.MomentItemVO2;
import com.ralrarix.motorfans.modules.moment.voImpl.BaseItemVo;
import com.ralrarix.motorfans.util.Check;

import org.greenrobot.eventbus.EventBus;

/**
 * Taps on the moment rows of the index feeds: open (counted and tracked), pictures, like and follow.
 */
public class IndexMomentItemInteract implements MomentItemVH2.ItemInteract {
    /**
     * Provides the context for navigation and the static forwarding hooks.
     */
    private final IndexDVPresenter presenter;

    public IndexMomentItemInteract(IndexDVPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(MomentItemVO2 vo) {
        IndexItemEntity item = vo.getIndexItemEntity();
        // The base-item hook runs only for values of type BaseItemVo; all other row values skip
        // it.
        if (vo instanceof BaseItemVo) {
            IndexDVPresenter.forwardBaseItem(presenter, (BaseItemVo) vo);
        }
        // The counting and tracking calls happen before navigation, so they are sent even though a
        // new screen then opens.
        IndexDVPresenter.forwardCtrUpdate(presenter, String.valueOf(item.id), item.type);
        IndexDVPresenter.forwardItemTrack(presenter, String.valueOf(item.id), item.type);
        MomentDetailActivity.jumpTo(presenter.context, item);
    }

    @Override
    public void onPraiseClick(MomentItemVO2 vo) {
        // A guest gets a toast and no request is made; nothing opens the login page here.
        if (!Check.checkIsLogin()) {
            OrangeToast.showToast("请先登录");
            return;
        }
        MomentApi.Factory.getInstance().praise(String.valueOf(vo.getIndexItemEntity().id))
                .compose(RxSchedulers.applyFlowableIo())
                .subscribe(new CommonRetrofitSubscriber<IndexItemEntity>() {
                    @Override
                    public void onSuccess(IndexItemEntity data) {
                        // The false flag marks this event as a like update; the follow path posts
                        // true.
                        EventBus.getDefault().post(new IndexActionSyncPresenter.ActionEvent(data, false));
                    }
                });
    }

    @Override
    public void onFollowClick(MomentItemVO2 vo, GroupEvent followEvent) {
        if (!Check.checkIsLogin()) {
            OrangeToast.showToast("请先登录");
            return;
        }
        // The follow is tracked before the request is sent, so it is logged even when the request
        // fails.
        if (followEvent != null) {
            MotorLogManager.track(followEvent.recommendUserFollowEvent);
        }
        // The id sent is the moment item's id, the same one the like path uses.
        MomentApi.Factory.getInstance().follow(String.valueOf(vo.getIndexItemEntity().id))
                .compose(RxSchedulers.applyFlowableIo())
                .subscribe(new CommonRetrofitSubscriber<IndexItemEntity>() {
                    @Override
                    public void onSuccess(IndexItemEntity data) {
                        EventBus.getDefault().post(new IndexActionSyncPresenter.ActionEvent(data, true));
                    }
                });
    }

    @Override
    public void onItemImageClick(int position, AllImagesDto<ImageEntity> images) {
        // Image preview needs an activity context, so one is looked up from the presenter's
        // context; the last argument is passed through as is.
        ImagePreviewActivity.newInstance(ApplicationContext.getActivityContext(presenter.context), images, position, false);
    }
}
