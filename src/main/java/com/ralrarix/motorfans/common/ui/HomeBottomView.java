/*
 * Builds the app's bottom navigation bar as a RelativeLayout that inflates its own tab layout and
 * has ButterKnife fill its view fields and click wiring. A tab click enters onTabClick, which may
 * repaint the highlight through showTabView, and then passes a BottomIndex value to the one
 * registered IOnClickListener. A stored preference flag decides whether the store tab shows its
 * "new" dot, and the first store click clears that flag for good. The center image switches
 * between a static drawable and a Glide-loaded animated GIF, and centerGifRunning records which of
 * the two is showing.
 */
package com.ralrarix.motorfans.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;

import java.util.List;

public class HomeBottomView extends RelativeLayout {

    public static final int TAB_COUNT = 5;

    /**
     * May stay null, so every dispatch in onTabClick checks it before calling.
     */
    public IOnClickListener onClickListener;

    @BindView(R.id.v_gif_center) public ImageView vCenterIV;
    /**
     * The order of these ids fixes the list positions 0 to 3 that showTabView addresses with
     * literal indexes.
     */
    @BindViews({R.id.v_tab_img_home, R.id.v_tab_img_motor_circle, R.id.v_tab_img_my, R.id.v_tab_img_new_request})
    public List<ImageView> imageViews;
    /**
     * Positions follow the id order, so textViews.get(INDEX_CAR) is position 1, the motor circle
     * label.
     */
    @BindViews({R.id.v_tab_txt_home, R.id.v_tab_txt_motor_circle, R.id.v_tab_txt_my, R.id.v_tab_txt_new_request})
    public List<TextView> textViews;
    @BindView(R.id.v_store_new) public ImageView vStoreNewIV;

    /**
     * Makes startCenterGif and setDefaultCenterImg act only when the state actually changes, so
     * calling startCenterGif repeatedly does not start the Glide load again.
     */
    public boolean centerGifRunning = false;

    public HomeBottomView(Context context) {
        this(context, null);
    }

    public HomeBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so each instance inflates and binds exactly once.
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the layout's children directly to this RelativeLayout.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_bottom_tab, this);
        // Must run before any bound field is used, because it fills the image and text fields and
        // attaches the tab click listeners.
        ButterKnife.bind(this, root);

        // At start only the home label is marked selected, and the icons keep whatever the layout
        // gives them until showTabView first runs.
        textViews.get(BottomIndex.INDEX_HOME).setSelected(true);
        refreshStoreDot();
    }

    private void refreshStoreDot(){
        // Defaults to true, so the dot shows until a store click writes false under the same key.
        boolean storeDot = (Boolean) SharePrefrenceUtil.getInstance().read("key_home_bottom_store", true);
        if(storeDot){
            displayStoreDot();
        }else {
            unDisplayStoreDot();
        }
    }

    @OnClick({R.id.tab_home, R.id.tab_motor_circle, R.id.tab_my, R.id.tab_new_request, R.id.v_tab_store})
    public void onTabClick(View v) {
        switch (v.getId()) {
            case R.id.tab_home:
                showTabView(BottomIndex.INDEX_HOME);
                if (onClickListener != null) {
                    onClickListener.iOnClick(BottomIndex.INDEX_HOME);
                }
                break;
            case R.id.tab_motor_circle:
                showTabView(BottomIndex.INDEX_CAR);
                if (onClickListener != null) {
                    onClickListener.iOnClick(BottomIndex.INDEX_CAR);
                }
                break;
            case R.id.v_tab_store:
                // The false value is saved before the dot is hidden, so later instances read it at
                // refreshStoreDot and keep the dot hidden.
                SharePrefrenceUtil.getInstance().keep("key_home_bottom_store", false);
                unDisplayStoreDot();
                showTabView(BottomIndex.INDEX_STORE);
                if (onClickListener != null) {
                    onClickListener.iOnClick(BottomIndex.INDEX_STORE);
                }
                break;
            // This case and the next only notify the listener and do not call showTabView, so the
            // current highlight stays as it is.
            case R.id.tab_my:
                if (onClickListener != null) {
                    onClickListener.iOnClick(BottomIndex.INDEX_NEW);
                }
                break;
            case R.id.tab_new_request:
                if (onClickListener != null) {
                    onClickListener.iOnClick(BottomIndex.INDEX_CENTER);
                }
                break;
            default:
                break;
        }
    }


    public void setDefaultCenterImg(){
        // Does nothing unless the GIF is showing. Setting a resource replaces the image that Glide
        // loaded.
        if (centerGifRunning){
            centerGifRunning=!centerGifRunning;
            vCenterIV.setImageResource(R.drawable.bg_tab_home_edition);
        }
    }

    public void startCenterGif(){
        if (!centerGifRunning){
            // The flag flips before the load starts, so a second call made while the GIF is
            // loading returns at once.
            centerGifRunning=!centerGifRunning;
            // Crops each frame to a circle and caches the transformed resource on disk, so later
            // loads skip the crop.
            RequestOptions options = new RequestOptions()
                    .transform(new CircleCrop())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // with(vCenterIV) ties the request to that view, and into() loads the GIF into the
            // same view.
            GlideApp
                    .with(vCenterIV).asGif()
                    .load(R.drawable.v6_diamond).apply(options)
                    .into(vCenterIV);
        }
    }

    public void setIOnClickListener(IOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface IOnClickListener {
        /**
         * Receives one of the BottomIndex constants, 0 to 4.
         */
        void iOnClick(@BottomIndex int index);
    }


    /**
     * Lets lint check that int arguments annotated with BottomIndex are one of these five values.
     */
    @IntDef({BottomIndex.INDEX_HOME,
            BottomIndex.INDEX_CAR,
            BottomIndex.INDEX_CENTER,
            BottomIndex.INDEX_NEW,
            BottomIndex.INDEX_STORE
    })
    public @interface BottomIndex {
        int INDEX_HOME = 0;
        int INDEX_CAR = 1;
        int INDEX_CENTER = 2;
        int INDEX_NEW = 3;
        int INDEX_STORE = 4;
    }

    /**
     * First puts all four icons back to their resting drawables and clears every label's
     * selection, then highlights one tab. For example, INDEX_CAR sets icon 1 and selects label 1,
     * while INDEX_CENTER leaves everything in the reset state.
     */
    public void showTabView(@BottomIndex int index) {
        imageViews.get(0).setImageResource(R.drawable.shouye);
        imageViews.get(1).setImageResource(R.drawable.fajian_);
        imageViews.get(2).setImageResource(R.drawable.fajian);
        imageViews.get(3).setImageResource(R.drawable.wode);
        for (TextView textView : textViews) {
            textView.setSelected(false);
        }
        switch (index) {
            case BottomIndex.INDEX_HOME:
                imageViews.get(0).setImageResource(R.drawable.shouye_);
                textViews.get(BottomIndex.INDEX_HOME).setSelected(true);
                break;
            case BottomIndex.INDEX_CAR:
                imageViews.get(1).setImageResource(R.drawable.fajian_0);
                textViews.get(BottomIndex.INDEX_CAR).setSelected(true);
                break;
            case BottomIndex.INDEX_CENTER:

                break;
            case BottomIndex.INDEX_NEW:
                imageViews.get(2).setImageResource(R.drawable.fajian_1);
                textViews.get(BottomIndex.INDEX_CENTER).setSelected(true);
                break;
            case BottomIndex.INDEX_STORE:
                imageViews.get(3).setImageResource(R.drawable.wode_);
                textViews.get(3).setSelected(true);
                break;
        }
    }

    public void displayStoreDot(){
        vStoreNewIV.setVisibility(VISIBLE);
    }

    public void unDisplayStoreDot(){
        // GONE also removes the dot from layout, not just from view.
        vStoreNewIV.setVisibility(GONE);
    }
}
