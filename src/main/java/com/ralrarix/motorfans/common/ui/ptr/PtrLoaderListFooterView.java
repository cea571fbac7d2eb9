/*
 * A footer that a load-more container drives through its LoadMoreUIHandler callbacks. One inflated
 * layout holds three sections: an idle/loading row, an empty-or-error panel and a "no more" row,
 * and it stays hidden until the first callback calls showContainer. Each callback first sets the
 * state through updateFootViewState, the one place that switches section visibility, and then
 * fills in texts and images. initView reads retryText and retryClickListener, so they must be
 * assigned before it runs, as the seven-argument constructor does.
 */
package com.ralrarix.motorfans.common.ui.ptr;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avatarqing.lib.loadmore.LoadMoreContainer;
import com.avatarqing.lib.loadmore.LoadMoreUIHandler;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;

public class PtrLoaderListFooterView extends LinearLayout implements LoadMoreUIHandler {
    public View contentView;
    public View progressView;
    public TextView statusText;
    public View idleView;
    public View noMoreView;
    public TextView noMoreTextView;
    public Button retryButton;
    public View emptyErrorView;
    public ImageView emptyImageView;
    public TextView emptyTextView;
    public String errorText;
    public String loadingText;
    public String waitToLoadText;
    /**
     * Any value other than SHOW_EMPTY_ERROR_VIEW or SHOW_NO_MORE_VIEW, including -1, falls into
     * the idle/loading branch of updateFootViewState.
     */
    public int footViewState = SHOW_LOADING_VIEW;
    public String noMoreText = null;
    public String emptyText = null;
    // 默认是显示下拉到加载的
    public boolean showIdleView = true;
    /**
     * Stays 0 unless a constructor sets it, and onLoadFinish then hides the empty image because it
     * only shows ids above 0.
     */
    public int emptyImageResId;
    public static final int SHOW_LOADING_VIEW = 1;
    public static final int SHOW_EMPTY_ERROR_VIEW = 2;
    public static final int SHOW_NO_MORE_VIEW = 3;

    public String retryText;
    public OnClickListener retryClickListener;

    public PtrLoaderListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PtrLoaderListFooterView(Context context) {
        super(context);
        initView();
    }

    public PtrLoaderListFooterView(Context context, String noMoreText) {
        super(context);
        initView();
        this.noMoreText = noMoreText;
    }

    public PtrLoaderListFooterView(Context context, String emptyText, int emptyImageResId, String noMoreText) {
        super(context);
        initView();
        this.emptyText = emptyText;
        this.emptyImageResId = emptyImageResId;
        this.noMoreText = noMoreText;
    }

    public PtrLoaderListFooterView(Context context, String emptyText, int emptyImageResId, String noMoreText,
                                   boolean showIdleView) {
        // An empty retryText and a null listener fail the check in initView, so no retry button is
        // wired.
        this(context, emptyText, emptyImageResId, noMoreText, showIdleView, "", null);
    }

    public PtrLoaderListFooterView(Context context
            , String emptyText
            , int emptyImageResId
            , String noMoreText
            , boolean showIdleView
            , String retryText
            , OnClickListener retryOnClickListener) {
        super(context);
        this.retryText = retryText;
        this.retryClickListener = retryOnClickListener;
        initView();
        this.emptyText = emptyText;
        this.emptyImageResId = emptyImageResId;
        this.noMoreText = noMoreText;
        this.showIdleView = showIdleView;

        // The -1 state marks a footer without an idle row, and getFootViewShowWitch reports it.
        if (!showIdleView) {
            footViewState = -1;
        }
    }

    private void initView() {

        Resources res = getResources();

        errorText = res.getString(R.string.listview_loading_error);
        waitToLoadText = res.getString(R.string.listview_loader_more_normal);
        loadingText = res.getString(R.string.listview_loading);


        // The layout is inflated without a parent and then added with explicit
        // MATCH_PARENT/WRAP_CONTENT params, because a null root drops the XML root's layout
        // params.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.custom_ptr_loding_list_view, null);
        idleView = contentView.findViewById(R.id.idle_layout);
        noMoreView = contentView.findViewById(R.id.no_more_layout);
        noMoreTextView = contentView.findViewById(R.id.no_more_text);
        emptyErrorView = contentView.findViewById(R.id.empty_error_layout);
        emptyImageView = contentView.findViewById(R.id.empty_error_image);
        emptyTextView = contentView.findViewById(R.id.empty_error_text);

        // The button is only looked up and wired when there is both a listener and non-empty text;
        // otherwise retryButton stays null.
        if (retryClickListener != null && !TextUtils.isEmpty(retryText)) {
            retryButton = contentView.findViewById(R.id.btn_retry);
            retryButton.setVisibility(View.VISIBLE);
            retryButton.setText(retryText);
            retryButton.setOnClickListener(retryClickListener);
        }


        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(contentView, params);
        // These lookups search this view, so they only work after contentView has been added.
        progressView = findViewById(R.id.loading_icon);
        statusText = (TextView) findViewById(R.id.loading_text);

        // INVISIBLE keeps the footer's space but shows nothing until a callback calls
        // showContainer.
        contentView.setVisibility(INVISIBLE);

        if (!showIdleView) {
            idleView.setVisibility(GONE);
        } else {
            idleView.setVisibility(VISIBLE);
        }
        noMoreView.setVisibility(GONE);
        emptyErrorView.setVisibility(GONE);


    }

    private void showContainer() {
        contentView.setVisibility(VISIBLE);
    }


    @Override
    public void onLoading(LoadMoreContainer container) {
        showContainer();

        updateFootViewState(SHOW_LOADING_VIEW);
        statusText.setVisibility(VISIBLE);
        progressView.setVisibility(VISIBLE);
        statusText.setText(loadingText);
        // The tag holds the current status text as a plain String.
        setTag(statusText.getText().toString());
    }

    public static PtrLoaderListFooterView getDefault(Context context) {
        // The fourth argument doubles as the no-more text, and showIdleView is true.
        return new PtrLoaderListFooterView(context, context.getResources().getString(R.string.listview_loading_empty),
                R.drawable.def_ptr_layout_empty_view, "没有更多数据了!", true);
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        showContainer();
        updateFootViewState(SHOW_LOADING_VIEW);
        statusText.setVisibility(VISIBLE);
        progressView.setVisibility(GONE);
        statusText.setText(waitToLoadText);
        setTag(statusText.getText().toString());
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {

        showContainer();

        if (empty) {
            updateFootViewState(SHOW_EMPTY_ERROR_VIEW);

            // A resource id of 0, the field default, means no image, so the image view is removed.
            if (emptyImageResId > 0) {
                emptyImageView.setImageResource(emptyImageResId);
                emptyImageView.setVisibility(VISIBLE);
            } else {
                emptyImageView.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(emptyText)) {
                emptyTextView.setText(emptyText);
            } else {
                emptyTextView.setText("暂无数据");
            }

            Debug.i("AggLoaderMoreFooterView2", " ADAPTER is empty");

            return;
        }

        // Not empty but the last page. If noMoreText is empty, the old text is kept, but
        // updateFootViewState hides the row anyway.
        if (!hasMore) {
            if (!TextUtils.isEmpty(noMoreText)) {
                noMoreTextView.setText(noMoreText);
            }
            updateFootViewState(SHOW_NO_MORE_VIEW);
            Debug.i("AggLoaderMoreFooterView2", " no more data");
            return;
        }

        // More pages remain, so the footer goes back to the idle row, or to -1 when idle is
        // disabled.
        if (!showIdleView) {
            updateFootViewState(-1);
        } else {
            updateFootViewState(SHOW_LOADING_VIEW);
        }
        Debug.i("AggLoaderMoreFooterView2", " load ... data");
    }

    @Override
    public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
        showContainer();
        updateFootViewState(SHOW_LOADING_VIEW);
        statusText.setVisibility(VISIBLE);
        progressView.setVisibility(GONE);
        // The status shows errorText after Utility.getHighLightKeyWord processes it with the
        // colour and the keyword 点击. The progress spinner is hidden.
        statusText.setText(Utility.getHighLightKeyWord(getResources().getColor(R.color.color_ui_fg_144dd1),
                errorText, "点击"));
    }

    /**
     * 显示切换
     *
     * @param state
     */
    public void updateFootViewState(int state) {
        // Example: state 3 with noMoreText null hides all three sections. State 1 with
        // showIdleView false also hides all three.
        footViewState = state;

        if (footViewState == SHOW_EMPTY_ERROR_VIEW) {
            idleView.setVisibility(GONE);
            emptyErrorView.setVisibility(VISIBLE);
            noMoreView.setVisibility(GONE);
        } else if (footViewState == SHOW_NO_MORE_VIEW) {
            idleView.setVisibility(GONE);
            emptyErrorView.setVisibility(GONE);
            if (TextUtils.isEmpty(noMoreText)) {
                noMoreView.setVisibility(GONE);
            } else {
                noMoreView.setVisibility(VISIBLE);
            }
        } else {

            if (!showIdleView) {
                idleView.setVisibility(GONE);
            } else {
                idleView.setVisibility(VISIBLE);
            }
            emptyErrorView.setVisibility(GONE);
            noMoreView.setVisibility(GONE);
        }
    }

    /**
     * refresh 请求数据有错误的时候调用这个方法
     */
    public void onRefreshError(int errorCode, String errorMessage) {

        showContainer();
        updateFootViewState(SHOW_EMPTY_ERROR_VIEW);
        // Error code 2 is treated as empty data and gets the empty image. Every other code gets
        // the error image.
        if (errorCode == 2) {//空数据
            emptyImageView.setImageResource(R.drawable.def_ptr_layout_empty_view);
        } else {
            emptyImageView.setImageResource(R.drawable.def_ptr_layout_error_view);
        }
        // onLoadFinish hides the image for a footer without an empty image.
        emptyImageView.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(errorMessage)) {
            emptyTextView.setText(errorMessage);
        } else {
            // A null or empty message falls back to the network/server error string.
            emptyTextView.setText(getResources().getString(R.string.listview_loading_error_network_server));
        }
    }

    // 有些情况不属于错误，这个时候就要把ContainerFooterView 隐藏起来
    public void hideContainer() {
        // GONE gives up the footer's space. The next callback's showContainer makes it VISIBLE
        // again.
        contentView.setVisibility(GONE);
    }


    // 获取列表底部的类型
    public int getFootViewShowWitch() {
        return footViewState;
    }

    public void setEmptyTxt(String emptyStr) {
        // Null or empty input is ignored and the previous text is kept. The new text is only read
        // on the next empty onLoadFinish.
        if (!TextUtils.isEmpty(emptyStr)) {
            this.emptyText = emptyStr;
        }
    }
}
