/*
 * Drives the notifications page. load() makes two independent requests: one for the unread counts
 * shown in cueView, one for the system-notification list handed to show(). Opening an item,
 * reading all and deleting each go through done(). done() runs the server change and then calls
 * load(), so the read dots and counts come back fresh from the server.
 */
package com.ralrarix.motorfans.message.notify;

import android.view.View;

import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.message.MessageListFragment;
import com.ralrarix.motorfans.message.MotorMessageApi;
import com.ralrarix.motorfans.message.entity.MessageInformCueEntity;
import com.ralrarix.motorfans.message.entity.MessageNotifyEntity;
import com.zenderen.android.http.Result;
import com.zenderen.android.http.RxSchedulers;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications page: the unread counts of each kind above the system notifications. Opening
 * one marks it read; read all marks every notification read.
 */
public class MessageNotifyListFragment extends MessageListFragment<MessageNotifyEntity> {

    public static MessageNotifyListFragment newInstance() {
        return new MessageNotifyListFragment();
    }

    public void refreshAll() {
        load();
    }

    @Override
    public void load() {
        MotorMessageApi api = MotorMessageApi.Factory.getInstance();
        // The two requests are not ordered, so the counts may arrive before or after the list.
        disposableHelper.addDisposable(api.httpInformCue(uid())
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<MessageInformCueEntity>() {
                    @Override
                    public void onSuccess(MessageInformCueEntity cue) {
                        // cueView becomes visible only once the counts arrive.
                        cueView.setVisibility(View.VISIBLE);
                        cueView.setText("通知 " + cue.getOfficialCnt() + "  赞 " + cue.getPraFacCnt()
                                + "  关注 " + cue.getFollowsCnt());
                    }
                }));
        disposableHelper.addDisposable(api.getNewsNotifyList(1, uid(), MotorMessageApi.NotifyType.TYPE_NOTIFY)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<MessageNotifyEntity>>() {
                    @Override
                    public void onSuccess(List<MessageNotifyEntity> list) {
                        show(list);
                    }
                }));
    }

    @Override
    public CharSequence text(MessageNotifyEntity item) {
        // Items with hasRead 0 get a dot prefix; any other value shows the plain content.
        return (item.hasRead == 0 ? "● " : "") + item.content;
    }

    @Override
    public void open(MessageNotifyEntity item) {
        // Sends the single id as an array string; for example, id 42 becomes "[42]".
        done(MotorMessageApi.Factory.getInstance().httpPublisHasRead(uid(), "[" + item.id + "]"));
    }

    @Override
    public void controlAllRead() {
        // httpAllMsgRead gets an empty string in place of an id list.
        done(MotorMessageApi.Factory.getInstance().httpAllMsgRead(uid(), ""));
    }

    @Override
    public void delete(List<MessageNotifyEntity> items) {
        List<Integer> ids = new ArrayList<>();
        for (MessageNotifyEntity item : items) {
            ids.add(item.id);
        }
        // Uses the same id-array form as open, built by Gson so it can hold many ids.
        done(MotorMessageApi.Factory.getInstance().httpDeleteMessage(uid(), Utility.getGson().toJson(ids)));
    }

    /** Runs the change, then loads the page again. */
    private void done(Flowable<Result<String>> change) {
        disposableHelper.addDisposable(change.compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        load();
                    }
                }));
    }
}
