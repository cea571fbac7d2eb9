/*
 * Opens a preview of all pictures in one chat message, taking their links from its HTML.
 */
package chatpage;

import android.view.View;

import com.ralrarix.motorfans.common.ui.widget.ActivityNavigator;
import com.ralrarix.motorfans.common.utils.ForumUtil;
import com.ralrarix.motorfans.message.ChatDetailAdapter;

import java.util.ArrayList;

/**
 * A tap on a chat row's picture shows the pictures of that message.
 */
public class ChatImageClickListener implements View.OnClickListener {
    private final ChatDetailAdapter adapter;
    private final int position;

    public ChatImageClickListener(ChatDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> photoUrls = new ArrayList<>();
        // replaceHtmlContent fills photoUrls from the message; the second list is made only to
        // satisfy the call and is dropped.
        ForumUtil.replaceHtmlContent(adapter.getItem(position).message, photoUrls, new ArrayList<>());
        // A message without pictures opens nothing.
        if (!photoUrls.isEmpty()) {
            // The preview always starts at the first picture, whichever one was tapped.
            ActivityNavigator.toImagePreview(ChatDetailAdapter.getContext(adapter), photoUrls, 0);
        }
    }
}
