/*
 * Opens a page for one store. newInstance packs the store's id, name, address, coordinates and
 * appointment flag as intent extras, and onCreate reads back only the name and the address.
 */
package com.ralrarix.motorfans.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A store's place: its name and address.
 */
public class MapLocationActivity extends AppCompatActivity {

    public static void newInstance(Context context, int shopId, String shopName, String address,
                                   double lat, double lon, boolean canAppoint) {
        // The extra keys written here must match the keys onCreate reads.
        Intent intent = new Intent(context, MapLocationActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("shopName", shopName);
        intent.putExtra("address", address);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        intent.putExtra("canAppoint", canAppoint);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        // The name and the address are joined by a newline in a single TextView; if an extra is
        // missing, string concatenation shows it as "null".
        title.setText(getIntent().getStringExtra("shopName") + "\n" + getIntent().getStringExtra("address"));
        setContentView(title);
    }
}
