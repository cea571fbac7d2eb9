/*
 * Shows a list of map app names. A tap first reports the picked index to the optional OnItemClick,
 * then builds a geo: view intent from the stored coordinates and place name, and starts it only if
 * some installed app can handle it. SimpleItemClickImpl is a ready OnItemClick that logs a
 * tracking event and ignores which item was picked.
 */
package com.ralrarix.motorfans.map.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;

import androidx.appcompat.app.AlertDialog;

import com.amap.api.maps.model.LatLng;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

/**
 * Lets the user pick a map app to navigate to a place. The map apps are outside the app: the pick
 * is handed to the system as a geo: link, which the chosen (or any) map app opens.
 */
public class MapSelectDialog {
    /**
     * The index passed to OnItemClick is the position in this array, so the second name gives 1.
     */
    public static final String[] MAPS = {"高德地图", "百度地图", "腾讯地图"};

    public interface OnItemClick {
        void onItemClick(int which);
    }

    /** Logs the pick under the event id with its parameters. */
    public static class SimpleItemClickImpl implements OnItemClick {
        private final String eventId;
        /**
         * Stored as given, so the same pairs are sent with every click.
         */
        private final Pair<String, String>[] params;

        @SafeVarargs
        public SimpleItemClickImpl(String eventId, Pair<String, String>... params) {
            this.eventId = eventId;
            this.params = params;
        }

        @Override
        public void onItemClick(int which) {
            MotorLogManager.track(eventId, params);
        }
    }

    private final Context context;
    private final String name;
    private final LatLng latLng;
    private final OnItemClick onItemClick;
    /**
     * Public and replaced on each show(), so it holds the dialog shown last; it is null until
     * show() first runs.
     */
    public AlertDialog dialog;

    public MapSelectDialog(Context context, String name, LatLng latLng, OnItemClick onItemClick) {
        this.context = context;
        this.name = name;
        this.latLng = latLng;
        this.onItemClick = onItemClick;
    }

    public void show() {
        dialog = new AlertDialog.Builder(context)
                .setItems(MAPS, (d, which) -> {
                    // The listener runs before the intent is built, so the pick is logged even
                    // when no map app can open it.
                    if (onItemClick != null) onItemClick.onItemClick(which);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latLng.latitude + ","
                            + latLng.longitude + "?q=" + Uri.encode(name)));
                    // resolveActivity returns null when no installed app handles the intent;
                    // nothing starts then, and startActivity cannot throw
                    // ActivityNotFoundException.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }
                })
                .show();
    }
}
