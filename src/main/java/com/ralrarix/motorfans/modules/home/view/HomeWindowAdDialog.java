/*
 * Shows a centered, dimmed ad popup with an image and a close button. onCreate removes the title,
 * sets the layout, then sizes the window from the screen width and wires up the views. When an ad
 * is present, the image loads ad.pic and a tap opens ad.link through the home router.
 */
package com.ralrarix.motorfans.modules.home.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenderen.android.util.ScreenUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.home.HomeNavigator;
import com.ralrarix.motorfans.modules.home.RouteCenter;
import com.ralrarix.motorfans.modules.home.RouterContract;
import com.ralrarix.motorfans.modules.home.center.bean.WindowAdVo;

public class HomeWindowAdDialog extends Dialog {


    public ImageView image;
    public WindowAdVo ad;

    public HomeWindowAdDialog(@NonNull Context context,@NonNull WindowAdVo ad) {
        this(context, false, null, ad);
    }

    public HomeWindowAdDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener,@NonNull WindowAdVo ad) {
        super(context, cancelable, cancelListener);
        this.ad = ad;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.item_home_window_ad_dialog);

        // Runs after setContentView, because the findViewById calls inside need the inflated
        // layout.
        setupWindow();
    }

    private void setupWindow() {
        // 宽, 不算透明边宽90 图片宽高比 765/900
        int width = ScreenUtil.getScreenWidth(getContext()) - Utility.dip2px(90);

        // 高, 透明边宽55
        int height = (int) (width / 0.85f + Utility.dip2px(55));

        getWindow().setWindowAnimations(R.style.DefaultAlphaHolderDialogAnimation);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // For a 1080 px screen at density 3, width = 1080 - 270 = 810 and height = (int)(810 /
        // 0.85 + 165) = 1117.
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
        getWindow().setDimAmount(0.4f);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        image = findViewById(R.id.fbi_center);
        findViewById(R.id.close).setOnClickListener(v -> dismiss());

        // Without an ad, the close button still works, but the image stays empty and has no click
        // handler.
        if (ad != null){
            ImageLoader.Factory.with(image).loadImg(image, ad.pic, R.drawable.place_holder_rect);
            image.setOnClickListener(v -> {
                // The route is tagged with the home splash source before navigating.
                RouteCenter center = HomeNavigator.Router.key(ad.link)
                        .valFrom(RouterContract.ValFrom.FROM_HOME_ACT_SPLASH);
                center.navigate();
            });
        }
    }

}
