/*
 * Opens the profile of the author of the chat message at a fixed row position.
 */
package chatpage;

import android.view.View;

import com.ralrarix.motorfans.message.ChatDetailAdapter;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;

/**
 * A tap on a chat row's avatar opens the profile of the message's author.
 */
public class ChatAvatarClickListener implements View.OnClickListener {
    private final ChatDetailAdapter adapter;
    private final int position;

    public ChatAvatarClickListener(ChatDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The context comes from the adapter through ChatDetailAdapter.getContext; authorid is
        // that of the item at the fixed position.
        UserBio2Activity.startActivity(ChatDetailAdapter.getContext(adapter), adapter.getItem(position).authorid);
    }
}
