/*
 * Shows one feed item's author, title and text. The item arrives as a Serializable extra through
 * jumpTo, and getIntentInfo reads it back. initView relies on that read having happened first:
 * with no item it finishes the page. If HomeMotorLinkHandler holds the feed item that opened this
 * page, initView passes it this item's car as a ContentBean.
 */
package com.ralrarix.motorfans.modules.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.TextView;

import com.zenderen.android.framework.CommonActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.home.HomeMotorLinkHandler;
import com.ralrarix.motorfans.modules.moment.voImpl.BaseItemVo;

/**
 * The page of one feed item: its author, title and text; it hands the car its content names to
 * the feed (HomeMotorLinkHandler).
 */
public class MomentDetailActivity extends CommonActivity {
    private static final String EXTRA_ITEM = "intent_item";
    private IndexItemEntity item;

    public static void jumpTo(Context context, IndexItemEntity item) {
        Intent intent = new Intent(context, MomentDetailActivity.class);
        intent.putExtra(EXTRA_ITEM, item);
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK. An Activity context keeps the page on the current task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void getIntentInfo() {
        item = (IndexItemEntity) getIntent().getSerializableExtra(EXTRA_ITEM);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_moment_detail;
    }

    @Override
    protected void initView() {
        // A missing or unreadable extra leaves item null, so the page closes instead of binding
        // empty views.
        if (item == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.moment_detail_author)).setText(item.auther);
        ((TextView) findViewById(R.id.moment_detail_title)).setText(item.title);
        ((TextView) findViewById(R.id.moment_detail_content)).setText(item.content);
        // the car the content names goes under the recommend feed's item that opened this page
        Pair<BaseItemVo, ContentBean> opened = HomeMotorLinkHandler.getInstance().getData();
        // The car is handed over only when the stored feed item's id matches this page's item. For
        // example, opened for id 42 and showing id 42 with carName "CB400" sets the car; a
        // different id or an empty carName leaves the handler unchanged. opened.first must not be
        // null here.
        if (opened != null && opened.first.item.id == item.id && !TextUtils.isEmpty(item.carName)) {
            ContentBean car = new ContentBean();
            car.carId = item.carId;
            car.carName = item.carName;
            HomeMotorLinkHandler.getInstance().setContentBean(car);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }
}
