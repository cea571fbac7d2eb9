/*
 * List adapter that draws each chat message as a row, picking the own-message or other-side layout
 * by comparing authorid with the uid from IUserInfoHolder. getView sorts each message into one of
 * three kinds: a message with image tags, a local-file image, or plain text. It shows the
 * timestamp only after a gap from the previous row, and attaches click listeners built from this
 * adapter and the row position. parseImageSize reads a width and height from an image URL's query
 * and turns them into a display size in dp.
 */
package com.ralrarix.motorfans.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.ui.widget.ArticleView;
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.common.utils.ForumUtil;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.ArticleEntity;
import com.ralrarix.motorfans.entity.ChatDetailEntity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.spdao.DayNightDao;

import chatpage.ChatImageClickListener;
import chatpage.ChatAvatarClickListener;

import java.io.File;
import java.util.ArrayList;

public class ChatDetailAdapter extends BasePtrLoadMoreListAdapter<ChatDetailEntity.DataBean.UcpmMessageList>
        implements View.OnClickListener {

    /**
     * Used to inflate rows and load images; exposed through getContext.
     */
    public Context context;

    public ChatDetailAdapter(Context context) {
        this.context = context;

    }

    public ArrayList<Integer> sWidth = new ArrayList<>();
    public ArrayList<Integer> sHeight = new ArrayList<>();

    public static Context getContext(ChatDetailAdapter adapter) {
        return adapter.context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view and ViewHolder are made on every call; convertView is not reused, and the
        // holder stored as the tag is never read back in this class.
        ViewHolder viewHolder = new ViewHolder();
        View view;
        ChatDetailEntity.DataBean.UcpmMessageList messageList = getItem(position);

        if (messageList.authorid == IUserInfoHolder.userInfo.getUid()) {// 自己发的消息
            view = LayoutInflater.from(context).inflate(R.layout.listitem_chat_detail_me, null);
        } else {// 对方发的消息
            view = LayoutInflater.from(context).inflate(R.layout.listitem_chat_detail_opp, null);
        }

        viewHolder.messageLayout = (LinearLayout) view.findViewById(R.id.messageLayout);
        viewHolder.messageView = (TextView) view.findViewById(R.id.message);
        viewHolder.timeView = (TextView) view.findViewById(R.id.timeTxt);
        viewHolder.articleView = view.findViewById(R.id.articleView);
        viewHolder.genderView = view.findViewById(R.id.messageGender);
        viewHolder.photoView = view.findViewById(R.id.messageImg);
        viewHolder.photoLayout = view.findViewById(R.id.messageImageLayout);
        viewHolder.headerLine = view.findViewById(R.id.header_line);

        String message = messageList.message;
        // Both tags must be present; a message with only one of them falls through to the {lee}
        // check or to plain text.
        if (message.contains("[img]") && message.contains("[/img]")) { // 是图片消息

            ArrayList<String> photoUrls = new ArrayList<String>();
            ArrayList<String> videoUrls = new ArrayList<>();

            // The empty photoUrls and videoUrls lists are passed along with the message; the
            // returned content and both lists together form the ArticleEntity below.
            String content = ForumUtil.replaceHtmlContent(message, photoUrls, videoUrls);
            ArticleEntity articleEntity = new ArticleEntity();
            articleEntity.photoUrls = photoUrls;
            articleEntity.videoUrls = videoUrls;
            articleEntity.content = content;

            if (content.equals(ForumUtil.IMAGE_MARK)) { // 内容为该标记时按单张图片显示
                viewHolder.photoLayout.setVisibility(View.VISIBLE);
                viewHolder.messageLayout.setVisibility(View.GONE);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewHolder.photoView.getLayoutParams();

                // parseImageSize returns {width, height} in dp, which dip2px converts to pixels; a
                // wide image becomes 140 by 105 dp. The URL is parsed twice, once per side, with
                // the same result.
                params.height = Utility.dip2px(parseImageSize(photoUrls.get(0))[1]);
                params.width = Utility.dip2px(parseImageSize(photoUrls.get(0))[0]);

                viewHolder.photoView.setLayoutParams(params);

                // Only the first URL is loaded, converted through GlideUrlFactory.webp,
                // center-cropped and given corners rounded by 20.
                ImageLoader.Factory.with(context).custom(viewHolder.photoView)
                        .load(GlideUrlFactory.webp(photoUrls.get(0))) //默认展示第一张图
                        .placeholder(DayNightDao.getPlaceHolderDrawableId())
                        .fallback(DayNightDao.getLoadFailedLargeImageId())
                        .error(DayNightDao.getLoadFailedLargeImageId())
                        .transforms(new CenterCrop(), new RoundedCorners(20))
                        .into(viewHolder.photoView);

            } else {

                viewHolder.photoLayout.setVisibility(View.GONE);
                viewHolder.messageLayout.setVisibility(View.VISIBLE);

                viewHolder.articleView.setVisibility(View.VISIBLE);
                viewHolder.messageView.setVisibility(View.GONE);
                viewHolder.articleView.setData(articleEntity);

                // Own messages get the left-rounded background and the other side's messages the
                // right-rounded one.
                if (messageList.authorid == IUserInfoHolder.userInfo.getUid()) {
                    viewHolder.articleView.setBackgroundResource(R.drawable.chat_left_round_more_rect_normal);
                } else {
                    viewHolder.articleView.setBackgroundResource(R.drawable.chat_right_round_more_rect_normal);
                }
            }
        } else if (message.contains("{lee}")) {// 是图片消息
            // The {lee} and {/lee} markers are removed, and the rest of the message is used as a
            // local file path.
            ImageLoader.Factory.with(context).custom(viewHolder.photoView)
                    .load(new File(getItem(position).message.replace("{lee}","").replace("{/lee}","")))
                    .placeholder(DayNightDao.getPlaceHolderDrawableId())
                    .fallback(DayNightDao.getLoadFailedLargeImageId())
                    .error(DayNightDao.getLoadFailedLargeImageId())
                    .transforms(new CenterCrop(), new RoundedCorners(20))
                    .into(viewHolder.photoView);
            viewHolder.photoLayout.setVisibility(View.VISIBLE);
            viewHolder.messageLayout.setVisibility(View.GONE);

        } else { // 是纯文本消息

            viewHolder.photoLayout.setVisibility(View.GONE);
            viewHolder.messageLayout.setVisibility(View.VISIBLE);

            viewHolder.messageView.setText(getItem(position).message);
            viewHolder.articleView.setVisibility(View.GONE);
        }

        // Only the first row shows the header line.
        if (position == 0) {
            viewHolder.headerLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.headerLine.setVisibility(View.GONE);
        }

        viewHolder.photoView.setOnClickListener(new ChatImageClickListener(this, position));

        // 判断是否需要显示聊天中时间
        if (position == 0) {
            viewHolder.timeView.setText(DateUtils
                    .getArticleDate(getItem(position).dateline));
        } else {
            if ((getItem(position).dateline
                    - getItem(position - 1)
                    .dateline) > 300) { // 与上一条间隔超过300时显示
                viewHolder.timeView.setVisibility(View.VISIBLE);
                viewHolder.timeView.setText(DateUtils
                        .getArticleDate(getItem(position).dateline));

            } else {
                viewHolder.timeView.setVisibility(View.GONE);
            }
        }

        viewHolder.genderView.setOnClickListener(new ChatAvatarClickListener(this, position));

        if (messageList.authorid == IUserInfoHolder.userInfo.getUid()){ // 自己头像
            // The same first argument, 3, is passed for both sides; only the avatar source
            // differs.
            viewHolder.genderView.setData(3, IUserInfoHolder.userInfo.getAvatar());
        }else { // 对方用户头像
            viewHolder.genderView.setData(3, messageList.oppositeAvatar);
        }

        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    // 从图片地址的参数中解析宽高，返回显示尺寸
    private int[] parseImageSize(String baseUrl) {
        int[] sizes = {105, 140}; // 地址未带宽高时按竖图显示
        try {
            if (baseUrl.contains("?")) {
                // Worked example: a URL ending in "?w800_600" gives paramStr "w800_600". Its first
                // character is skipped, so wStr is "800" and hStr is "600", and because 800 > 600
                // the result is {140, 105}. A square one such as "?x500_500" gives {210, 210}.
                String paramStr = baseUrl.substring(baseUrl.lastIndexOf("?") + 1);
                // With no "_" in the query, lastIndexOf returns -1 and substring throws
                // StringIndexOutOfBoundsException. A non-numeric part throws
                // NumberFormatException. Both are caught below, which falls back to the portrait
                // size.
                String wStr = paramStr.substring(1, paramStr.lastIndexOf("_"));
                String hStr = paramStr.substring(paramStr.lastIndexOf("_") + 1, paramStr.length());
                int w = Integer.valueOf(wStr);
                int h = Integer.valueOf(hStr);

                if (w > h) { // 横图
                    sizes[0] = 140;
                    sizes[1] = 105;
                } else if (w == h) { // 方图
                    sizes[0] = 105 * 2;
                    sizes[1] = 105 * 2;
                } else { // 竖图
                    sizes[0] = 105;
                    sizes[1] = 140;
                }

            }

        } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
            // 解析失败时默认返回竖图参数
            e.printStackTrace();
            sizes[0] = 105;
            sizes[1] = 140;

        }

        return sizes;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Holds the view references of one row as found in getView.
     */
    public static class ViewHolder {
        public LinearLayout messageLayout;
        public TextView messageView;
        public TextView timeView;
        public ArticleView articleView;
        public MotorGenderView genderView;
        public ImageView photoView;
        public View photoLayout, headerLine;
    }
}
