/*
 * Fills the private-messages list from page 1 of getNewsPMSList and deletes chats by their plid.
 * Every request runs through disposableHelper. A successful delete calls load() again, so the list
 * shows what the server holds after a change.
 */
package com.ralrarix.motorfans.message.chat;

import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.message.ChatDetailActivity;
import com.ralrarix.motorfans.message.MessageListFragment;
import com.ralrarix.motorfans.message.MotorMessageApi;
import com.ralrarix.motorfans.message.entity.MessageChatEntityItem;
import com.ralrarix.motorfans.modules.home.HomeMessageManager;
import com.zenderen.android.http.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The private-messages page: one row per chat (its last message); a tap opens the chat.
 */
public class MessageNewListFragment extends MessageListFragment<MessageChatEntityItem> {

    public static MessageNewListFragment newInstance() {
        return new MessageNewListFragment();
    }

    public void allRefresh() {
        load();
    }

    @Override
    public void load() {
        // Always asks for page 1 only, and the result replaces the whole list through show().
        disposableHelper.addDisposable(MotorMessageApi.Factory.getInstance().getNewsPMSList(1, uid())
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<MessageChatEntityItem>>() {
                    @Override
                    public void onSuccess(List<MessageChatEntityItem> list) {
                        show(list);
                    }
                }));
    }

    @Override
    public CharSequence text(MessageChatEntityItem item) {
        // The row text is the sender name and the message joined by a full-width colon.
        return item.username + "：" + item.message;
    }

    @Override
    public void open(MessageChatEntityItem item) {
        // Opens the chat by the other user's uid, not by the thread's plid.
        ChatDetailActivity.actionStart(getContext(), item.uid);
    }

    /** Chats keep no read state in this list: only the unread count of the messages tab is cleared. */
    @Override
    public void controlAllRead() {
        HomeMessageManager.getInstance().getMsgEntity().normMessage = 0;
    }

    @Override
    public void delete(List<MessageChatEntityItem> items) {
        // Collects the plid of each selected chat; Gson then turns, for example, plids 3 and 7
        // into the string "[3,7]" for httpDeletePms.
        List<Integer> plids = new ArrayList<>();
        for (MessageChatEntityItem item : items) {
            plids.add(item.plid);
        }
        disposableHelper.addDisposable(MotorMessageApi.Factory.getInstance().httpDeletePms(uid(), Utility.getGson().toJson(plids))
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        load();
                    }
                }));
    }
}
