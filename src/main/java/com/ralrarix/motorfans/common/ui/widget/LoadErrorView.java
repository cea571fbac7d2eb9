/*
 * Displays either a loading indicator or an error panel, both inflated from one layout into this
 * view. The view starts in the loading state. showErrorView switches to the error panel and can
 * also set the message and icon. The retry button forwards taps to an optional listener.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralrarix.motorfans.R;

public class LoadErrorView extends LinearLayout {
    public View loadingView;
    public View errorView;
    public TextView errorText;
    public ImageView errorImage;
    public View retryButton;
    public OnClickRetryListener retryListener;
    /**
     * These are state codes for showErrorView. Only page_no_net selects a distinct icon, and every
     * other code gets the no-connection icon.
     */
    public static final int page_loading=1;
    public static final int page_no_net=2;
    public static final int page_connect_timeout =3;
    public static final int page_server_error =4;

    public LoadErrorView(Context context) {
        this(context,null);
    }

    public LoadErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews(){
        inflate(getContext(), R.layout.load_error_layout,this);
        loadingView = findViewById(R.id.progress_root);
        errorView = findViewById(R.id.layout_load_error);
        errorText = findViewById(R.id.tv_error_tips);
        errorImage = findViewById(R.id.img_error);
        retryButton = findViewById(R.id.btn_refresh);

        // The initial state is set here, with loading shown and the error panel hidden.
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        // A tap is ignored when no retry listener has been set.
        retryButton.setOnClickListener(v -> {
            if(retryListener!=null){
                retryListener.onRetry();
            }
        });
    }

    public void showErrorView(){
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides loading, shows the error panel, and replaces the message with retryTips. The icon
     * depends on the code alone: no-wifi for page_no_net, and no-connection for anything else,
     * including page_loading.
     */
    public void showErrorView(int code,String retryTips){
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorText.setText(retryTips);
        if(code == page_no_net){
            errorImage.setImageResource(R.drawable.error_no_wifi_icon);
        }else{
            errorImage.setImageResource(R.drawable.error_no_connect_icon);
        }
    }

    public void setOnClickRetryListener(OnClickRetryListener l){
        retryListener = l;
    }

    public interface OnClickRetryListener{
        void onRetry();
    }
}
