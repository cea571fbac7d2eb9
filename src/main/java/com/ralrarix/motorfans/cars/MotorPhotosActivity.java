/*
 * Opens a page for one store, passing shopId and shopName as extras. onCreate shows only shopName,
 * in a plain TextView.
 */
package com.ralrarix.motorfans.cars;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The photos of a store.
 */
public class MotorPhotosActivity extends AppCompatActivity {

    public static void newInstanceForAgency(Context context, int shopId, String shopName) {
        Intent intent = new Intent(context, MotorPhotosActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("shopName", shopName);
        // This call adds no FLAG_ACTIVITY_NEW_TASK, unlike MotorAgencyListActivity.newInstance, so
        // context should be an Activity.
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("shopName"));
        setContentView(title);
    }
}
