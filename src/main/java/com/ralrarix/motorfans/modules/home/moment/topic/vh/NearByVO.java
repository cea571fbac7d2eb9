/*
 * Handles the nearby card's entries through NearByVH2.ItemInteract. The holder passes its views in
 * through notifyFindView, and the navigate methods use findView as the context to open the
 * discover page, the publish screen or the map of nearby riders. onAction is only stored here, for
 * the host to use.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.vh;

import android.app.Activity;
import android.view.View;

import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.group.publish.CommonPublishActivity;
import com.ralrarix.motorfans.map.MapSearchPeopleActivity;
import com.ralrarix.motorfans.modules.home.moment.find.MomentFindActivity;
import com.ralrarix.motorfans.modules.home.moment.topic.widget.NearByUserView;
import com.ralrarix.motorfans.util.LocationManager;
import com.zenderen.android.util.ApplicationContext;

/**
 * What the nearby card's entries open: the discover page, a new moment (login first) and the
 * riders-nearby map. The host hears of changes through OnAction.
 */
public class NearByVO implements NearByVH2.ItemInteract {
    public final int type;
    public OnAction onAction;
    public View findView;
    public NearByUserView nearByUserView;

    public NearByVO(int type) {
        this.type = type;
    }

    public void setOnAction(OnAction onAction) {
        this.onAction = onAction;
    }

    @Override
    public void navigate2NewMomentActivity() {
        // Finds the activity behind findView and ignores the tap when there is none; a logged-out
        // user is sent to login and the publish screen does not open on that tap.
        Activity activity = ApplicationContext.getActivityContext(findView);
        if (activity == null) return;
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(activity);
            return;
        }
        CommonPublishActivity.startGroupPublishActivity(activity);
    }

    @Override
    public void navigate2FindActivity() {
        // findView must already be set by notifyFindView; before that, this call and the map call
        // throw NullPointerException.
        MomentFindActivity.actionStart(findView.getContext());
    }

    @Override
    public void navigate2NearByActivity() {
        // Passes the cached location, which can be null when none is known.
        MapSearchPeopleActivity.newInstance(findView.getContext(), LocationManager.getInstance().getLatestLatLngFromCache());
    }

    @Override
    public void notifyFindView(View findView, NearByUserView nearByUserView) {
        this.findView = findView;
        this.nearByUserView = nearByUserView;
    }

    public interface OnAction {
        void onChange();

        void updateFollowStatue(int status, int id);
    }
}
