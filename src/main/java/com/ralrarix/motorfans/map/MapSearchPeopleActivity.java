/*
 * Opens the nearby riders page. newInstance passes an optional place as latitude and longitude
 * extras, and the page itself shows only a fixed title.
 */
package com.ralrarix.motorfans.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps.model.LatLng;

/**
 * The 附近摩友 (riders near a place) page.
 */
public class MapSearchPeopleActivity extends AppCompatActivity {

    public static void newInstance(Context context, LatLng latLng) {
        Intent intent = new Intent(context, MapSearchPeopleActivity.class);
        // A null latLng leaves out both coordinate extras, rather than sending zeros.
        if (latLng != null) {
            intent.putExtra("latitude", latLng.latitude);
            intent.putExtra("longitude", latLng.longitude);
        }
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("附近摩友");
        setContentView(title);
    }
}
