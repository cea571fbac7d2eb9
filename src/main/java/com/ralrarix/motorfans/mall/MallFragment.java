/*
 * Shows the shop home page in a YouzanBrowser and keeps that browser in step with the fragment
 * lifecycle. initView creates the presenter and the web view client and clears hasLoadedUrl.
 * onStart loads MALL_URL only while that flag is false. Pause, resume and destroy are passed on to
 * the browser. Of the MallContract.View methods, syncToken hands the token to the browser and
 * syncNullToken does nothing.
 */
package com.ralrarix.motorfans.mall;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.mall.mvp.MallContract;
import com.ralrarix.motorfans.mall.mvp.MallPresenter;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.basic.YouzanBrowser;

import mallpage.MallSubscriber;
import mallpage.MallWebViewClient;

/**
 * Store page shown in a YouzanBrowser web view. The URL is loaded once per view of the fragment.
 */
public class MallFragment extends CommonFragment implements MallContract.View {

    /* 商店页地址 */
    public static final String MALL_URL = "https://h5.youzan.com/wscshop/showcase/homepage?alias=SHOP_ALIAS";
    public MallPresenter presenter;
    /**
     * Wall-clock milliseconds taken when onCreate ran; read through getCreateTime.
     */
    public long createTime;
    public boolean hasLoadedUrl; // 是否已执行过 {@loadUrl} 函数

    public static MallFragment newInstance() {
        return new MallFragment();
    }

    @BindView(R.id.mLayoutRoot)
    public FrameLayout mLayoutRoot;

    @BindView(R.id.mYouZanBrowser)
    public YouzanBrowser mYouZanBrowser;

    @BindView(R.id.mImageLoading)
    public ImageView mImageLoading;

    @Override
    public int setContentViewId() {
        return R.layout.fragment_mall;
    }

    @Override
    public void getIntentInfo() {

    }

    @Override
    public void initListener() {
        mYouZanBrowser.subscribe(new MallSubscriber(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initPresenter() {
        presenter = new MallPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so it already holds a value during whatever the base class
        // does on creation.
        this.createTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        initPresenter();
        hasLoadedUrl = false; // a new view holds a new browser, which has loaded nothing yet

        mYouZanBrowser.setWebViewClient(new MallWebViewClient(this));
    }

    @Override
    public void onDestroy() {
        // The browser is destroyed first, then the presenter is released, and the base class tears
        // down last.
        mYouZanBrowser.destroy();
        presenter.onDestroy();
        super.onDestroy();
    }


    @Override
    public void onPause() {
        WebView browser = this.mYouZanBrowser;
        if (browser != null) {
            // WebView.pauseTimers is process-wide, so it pauses JavaScript timers in every WebView
            // of the app, not just this one; resumeTimers in onResume undoes it. The null check
            // covers a browser field cleared by the view binding's unbind.
            browser.pauseTimers();
            mYouZanBrowser.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        WebView browser = this.mYouZanBrowser;
        if (browser != null) {
            browser.resumeTimers();
            mYouZanBrowser.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Only the first onStart of each view loads the URL. Later starts keep whatever page the
        // user navigated to.
        if (!hasLoadedUrl) {
            mYouZanBrowser.loadUrl(MALL_URL);
            hasLoadedUrl = true;
        }
    }

    @Override
    public void syncToken(YouzanToken token) {
        mYouZanBrowser.sync(token);
    }

    @Override
    public void syncNullToken() {
    }

    public static long getCreateTime(MallFragment mallFragment) {
        return mallFragment.createTime;
    }

    public static MallPresenter getPresenter(MallFragment mallFragment) {
        return mallFragment.presenter;
    }
}
