/*
 * Glide request listener for the topic logo. On failure it shows the letter view and fills it with
 * the first character of the trimmed topic title, or leaves it empty when there is no title. Both
 * callbacks return false, so Glide goes on handling the result itself.
 */
package listeners;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralrarix.motorfans.group.ShortTopicDetailActivity2;

/**
 * A topic logo that fails to load leaves the placeholder with the title's first letter on it.
 */
public class ShortTopicLogoRequestListener implements RequestListener<Drawable> {
    private final ShortTopicDetailActivity2 activity;
    private final TextView letterView;

    public ShortTopicLogoRequestListener(ShortTopicDetailActivity2 activity, TextView letterView) {
        this.activity = activity;
        this.letterView = letterView;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        String title = activity.topicDetail == null ? null : activity.topicDetail.title;
        letterView.setVisibility(View.VISIBLE);
        // A null, empty or blank title gives an empty string; "  Moto" is trimmed to "Moto" and
        // gives "M".
        letterView.setText(TextUtils.isEmpty(title) || title.trim().isEmpty() ? "" : title.trim().substring(0, 1));
        // Returning false lets Glide carry on with its own failure handling on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Success needs nothing here; returning false lets Glide set the drawable on the target as
        // usual.
        return false;
    }
}
