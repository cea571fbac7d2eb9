/*
 * Binds one comment row. setData reads optional author-tag markup in the reply title and shows it
 * as a coloured "name:  content" line, then fills the time, body, like count and icon, and the
 * author certify view. Each clickable view gets a listener object that holds this holder. Those
 * listeners reach the item and the host through the static accessors. CommentVH_ViewBinding fills
 * the @BindView fields, and Creator builds holders that share one ItemInteract.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import callbacks.CommentAvatarClickListener;
import callbacks.CommentContentClickListener;
import callbacks.CommentLikeClickListener;
import callbacks.CommentReplyClickListener;
import callbacks.CommentRootClickListener;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.modules.global.time.TimeFormatChain;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import osp.leobert.android.vh.reporter.ViewHolder;

@Deprecated
@ViewHolder(
        usage = "Detail *文章各类详情*",
        version = 1,
        alias = "[deprecated]文章-评论列表item")
public class CommentVH extends AbsViewHolder<CommentVO> {
    @BindView(R.id.id_time)
    public TextView idTime;

    @BindView(R.id.title_repaly)
    public TextView titleRepaly;

    @BindView(R.id.id_content)
    public TextView idContent;

    @BindView(R.id.id_like_ic)
    public ImageView idLikeIc;

    @BindView(R.id.id_like)
    public TextView idLike;

    @BindView(R.id.id_reply)
    public View idReply;

    @BindView(R.id.id_comment_like)
    public LinearLayout idCommentLike;

    @BindView(R.id.view_root)
    public LinearLayout viewRoot;

    @BindView(R.id.authorCertifyView)
    public MotorAuthorCertifyView2 certifyView;

    /**
     * Item last passed to setData. When it is null, setData changes nothing, so every view keeps
     * what the previous bind set.
     */
    public CommentVO data;

    /**
     * Host callbacks given by the Creator. This class never calls them itself; it only exposes
     * them through interactOf.
     */
    public final ItemInteract interact;

    public CommentVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
    }

    // Static accessors for the listener classes.
    public static ItemInteract interactOf(CommentVH vh) {
        return vh.interact;
    }

    public static CommentVO dataOf(CommentVH vh) {
        return vh.data;
    }

    public static Context contextOf(CommentVH vh) {
        return vh.getContext();
    }

    /**
     * Returns the text after the closing author tag when all three markers are present, and
     * otherwise the input unchanged. Example: "[auther]12#Tom[/auther]hello" splits on '#' into
     * "[auther]12" and "Tom[/auther]hello". The closing tag then becomes '#', giving "Tom#hello",
     * and index 1 yields "hello".
     */
    public String getComtent(String commentStr) {
        if ((commentStr.contains("[auther]")) && (commentStr.contains("#")) && (commentStr.contains("[/auther]"))) {
            String[] splitStr = commentStr.split("#");
            return splitStr[1].replace("[/auther]", "#").split("#")[1];
        }
        return commentStr;
    }

    /**
     * Uses the same marker test as getComtent. For "[auther]12#Tom[/auther]hello" it keeps the
     * part before the first '#' and strips the opening tag, returning "12".
     */
    public String getReplayId(String commentStr) {
        if ((commentStr.contains("[auther]")) && (commentStr.contains("#")) && (commentStr.contains("[/auther]"))) {
            String[] splitStr = commentStr.split("#");
            return splitStr[0].replace("[auther]", "");
        }
        return commentStr;
    }

    /**
     * Returns {name, content}, and both stay null when no tag pair matches. The non-greedy pattern
     * takes the first pair: for "[auther]12#Tom[/auther]hello" the match is removed to leave
     * content "hello", and the inner "12#Tom" gives name "Tom". An inner text without '#' becomes
     * the whole name.
     */
    public String[] getTitle(String commentStr) {
        String title[] = new String[2];
        Pattern pattern = Pattern.compile("\\[auther](.*?)\\[/auther]");
        Matcher matcher = pattern.matcher(commentStr);
        if (matcher.find()) {
            String tempStr = matcher.group(0);
            if (!TextUtils.isEmpty(tempStr) && tempStr.contains("[auther]") && tempStr.contains("[/auther]")) {
                if (commentStr.contains(tempStr)) {
                    title[1] = commentStr.replace(tempStr, "");
                } else {
                    title[1] = "";
                }
                tempStr = tempStr.replace("[auther]", "").replace("[/auther]", "");
                if (tempStr.contains("#")) {
                    // For an inner text like "12#", split drops the trailing empty piece and
                    // leaves one element, so index 1 throws and the name falls back to "".
                    try {
                        title[0] = tempStr.split("#")[1];
                    } catch (Exception e) {
                        e.printStackTrace();
                        title[0] = "";
                    }
                } else {
                    title[0] = tempStr;
                }
            }
        }
        return title;
    }

    /**
     * The title line is shown only when the title has non-whitespace text. Click listeners are
     * built anew on every bind and receive this holder, not the item.
     */
    @Override
    public void setData(CommentVO data) {
        this.data = data;

        if (this.data != null) {
            if (!TextUtils.isEmpty(this.data.getTitle()) && !TextUtils.isEmpty(this.data.getTitle().trim())) {
                String title[] = getTitle(this.data.getTitle());
                // Example: name "Tom:  " has length 6, so the blue span covers 0..6 and the grey
                // span covers 6 to 6 plus the content length.
                // Without an author tag the whole title is the content, with no name.
                final String name = title[0] == null ? "" : title[0] + ":  ";
                String content = title[1] == null ? this.data.getTitle() : title[1];
                final SpannableStringBuilder sp = new SpannableStringBuilder(name + content);
                ForegroundColorSpan foreName = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_3385ff));
                sp.setSpan(foreName, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan foreContent = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_777777));
                sp.setSpan(foreContent, name.length(), name.length() + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleRepaly.setText(sp);
                titleRepaly.setVisibility(View.VISIBLE);
            } else {
                titleRepaly.setVisibility(View.GONE);
            }

            idTime.setText(TimeFormatChain.getDefaultHandler().format(this.data.getReplyTime()));
            idContent.setText(this.data.getContent());
            viewRoot.setOnClickListener(new CommentRootClickListener(this));
            idContent.setOnClickListener(new CommentContentClickListener(this));

            idLike.setText(this.data.getPraiseCount());

            // Any non-zero praiseStatus shows the liked icon.
            if (this.data.getPraiseStatus() == 0) {
                idLikeIc.setImageResource(R.drawable.like_normal);
            } else {
                idLikeIc.setImageResource(R.drawable.like);
            }
            idLikeIc.setOnClickListener(new CommentLikeClickListener(this));
            // The item is stored under R.id.tag_data on the like icon and the reply view, so code
            // that holds only the view can get it back.
            idLikeIc.setTag(R.id.tag_data, this.data);

            idReply.setTag(R.id.tag_data, this.data);
            idReply.setOnClickListener(new CommentReplyClickListener(this));

            // An id of 0 hides the whole like block, and any other id shows it again; both
            // branches are needed because holders are reused.
            if (this.data.getId()==0) {
                idCommentLike.setVisibility(View.GONE);
            }else{
                idCommentLike.setVisibility(View.VISIBLE);
            }

            certifyView.getImageAvatarView().setOnClickListener(new CommentAvatarClickListener(this, this.data.getUserGender()));
            certifyView.setData(
                    String.valueOf(this.data.getUserId()),
                    this.data.getUserName(),
                    this.data.getUserIcon(),
                    this.data.getGender(),
                    this.data.getCertifyList());
        }
    }

    public interface ItemInteract {
        void onLikeClicked(CommentVO data, ImageView view, int position);

        void onReplyClicked(CommentVO data);

        void onItemClicked(CommentVO data, int position);
    }

    /**
     * Inflating with a null parent means the root's layout_ attributes from the XML are not turned
     * into layout params.
     */
    public static final class Creator extends ViewHolderCreator {
        public final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_comment, null);
            return new CommentVH(itemView, interact);
        }
    }
}
