/*
 * Sends the more view's tap through the same onViewClick handler as the back view, which tells
 * them apart by the view.
 */
package chatpage;

import com.ralrarix.motorfans.message.ChatDetailActivity;
import com.ralrarix.motorfans.message.ChatDetailActivity_ViewBinding;

/**
 * Click listener set by ChatDetailActivity_ViewBinding on the title bar's more view: hands the tap
 * to onViewClick, as the back view's does.
 */
public class ChatMoreClickListener extends ChatBackClickListener {

    public ChatMoreClickListener(ChatDetailActivity_ViewBinding binding, ChatDetailActivity target) {
        super(binding, target);
    }
}
