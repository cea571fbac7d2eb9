/*
 * Forwards a debounced tap on the title bar's back view to ChatDetailActivity.onViewClick, passing
 * the view along since the more view uses the same handler.
 */
package chatpage;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ralrarix.motorfans.message.ChatDetailActivity;
import com.ralrarix.motorfans.message.ChatDetailActivity_ViewBinding;

/**
 * Click listener set by ChatDetailActivity_ViewBinding on the title bar's back view: hands the tap
 * to onViewClick.
 */
public class ChatBackClickListener extends DebouncingOnClickListener {
    private final ChatDetailActivity target;

    public ChatBackClickListener(ChatDetailActivity_ViewBinding binding, ChatDetailActivity target) {
        this.target = target;
    }

    /**
     * Reached through DebouncingOnClickListener, so quick repeat taps are dropped.
     */
    @Override
    public void doClick(View v) {
        target.onViewClick(v);
    }
}
