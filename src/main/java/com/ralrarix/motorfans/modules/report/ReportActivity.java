/*
 * Hosts the report screen. startActivity packs the target user's id and name, the related id and
 * the id type into the intent, and makeFragment reads them back to build a ReportFragment with the
 * same values. The title bar's right text is labelled submit and forwards to the fragment's
 * httpImgs, while onCreate hides the done view and showRightViewVisible returns false. Pressing
 * back hides the soft keyboard before the screen finishes.
 */
package com.ralrarix.motorfans.modules.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleAndFragmentActivity;
import com.ralrarix.motorfans.util.SoftInputUtil;

public class ReportActivity extends BaseSimpleTitleAndFragmentActivity{

    public static final String INTENT_RELATEDID  = "relatedid";
    public static final String INTENT_IDTYPE     = "idtype";
    public static final String INTENT_AUTHER_ID  = "auther_id";
    public static final String INTENT_AUTHER_NAME = "auther_name";

    public String idType;
    public int relatedId;
    public String autherId;
    public String autherName;

    public ReportFragment fragment;

    /**
     * 举报的目的地
     */
    public static void startActivity(Context context, String targetUserId, String targetUserName, int relatedid, String idtype){
        // These keys must match the ones makeFragment reads back and the ones
        // ReportFragment.readArguments reads from its arguments.
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(INTENT_RELATEDID,relatedid);
        intent.putExtra(INTENT_IDTYPE,idtype);
        intent.putExtra(INTENT_AUTHER_ID,targetUserId);
        intent.putExtra(INTENT_AUTHER_NAME,targetUserName);

        context.startActivity(intent);
    }

    @Override
    public void clickBack() {
        // Hiding the keyboard is wrapped so that a failure there is only printed and finish still
        // runs.
        try {
            SoftInputUtil.hideSoftInput(getWindow().getDecorView());
        } catch (Exception e) {
            e.printStackTrace();
        }

        finish();
    }

    @Override
    public String getCustomTitle() {
        return getResources().getString(R.string.title_report);
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public BaseFragment makeFragment() {
        // A missing related id becomes -1, and missing string extras come back as null.
        relatedId = getIntent().getIntExtra(INTENT_RELATEDID, -1);
        idType = getIntent().getStringExtra(INTENT_IDTYPE);
        autherId = getIntent().getStringExtra(INTENT_AUTHER_ID);
        autherName = getIntent().getStringExtra(INTENT_AUTHER_NAME);

        // The fragment is kept in a field so onRightTextClick can reach it, which means
        // makeFragment has to run before any submit tap.
        fragment = ReportFragment.newInstance(relatedId,idType,autherId,autherName);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rightView = findViewById(R.id.text_releasenote_done);
        rightView.setVisibility(View.GONE);
    }

    @Override
    public void onRightTextClick() {
        // Submitting is delegated entirely to the fragment, which ignores taps while a submit is
        // already running.
        fragment.httpImgs();
    }

    @Override
    public String getRightTitle() {
        return "提交";
    }

    @Override
    public boolean showRightViewVisible() {
        return false;
    }
}
