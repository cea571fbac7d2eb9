/*
 * Shows either a loading state or an error state. It inflates lyt_loadview into itself and starts
 * with the loading child visible and the error child gone. showErrorView swaps them and can also
 * set the error text and pick an image by code. The retry button gets a RetryClickListener built
 * with this view, and a caller-supplied OnClickRetryListener is kept in retryListener.
 */
package com.ralrarix.motorfans.common.ui.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralrarix.motorfans.R;

import loadview.RetryClickListener;

public class MLoadView extends LinearLayout {
    /**
     * These are set once in initViews, and every method below assumes the layout has these ids; a
     * missing one leaves a null view that throws on first use.
     */
    public View loadingView, errorView, retryButton;
    public TextView errorText;
    public ImageView errorImage;

    public OnClickRetryListener retryListener;


    public MLoadView(Context context) {
        this(context, null);
    }


    public MLoadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Passing this as the parent attaches the layout's children directly to this view before
        // the lookups below.
        MLoadView.inflate(getContext(), R.layout.lyt_loadview, this);
        loadingView  = findViewById(R.id.loading);
        errorView    = findViewById(R.id.error);
        errorText    = findViewById(R.id.error_text);
        errorImage   = findViewById(R.id.error_logo);
        retryButton  = findViewById(R.id.retry_button);

        loadingView.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);

        retryButton.setOnClickListener(new RetryClickListener(this));
    }

    public interface OnClickRetryListener {
        void onRetry();
    }

    public void setOnClickRetryListener(OnClickRetryListener listener) {
        this.retryListener = listener;
    }

    /**
     * The text and image from any earlier call stay unchanged.
     */
    public void showErrorView() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }


    public void showErrorView(int errorCode, String errorText) {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        this.errorText.setText(errorText);

        // Code 2 picks the ic_no_network drawable; every other value, including 0, uses no_error.
        if (errorCode == 2) {
            this.errorImage.setImageResource(R.drawable.ic_no_network);
        } else {
            this.errorImage.setImageResource(R.drawable.no_error);
        }
    }
}
