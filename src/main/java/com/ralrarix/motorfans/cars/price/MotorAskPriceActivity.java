/*
 * Opens the price-asking page for one store. actionStart packs the store's id and name and the
 * place's city and coordinates into the intent. onCreate shows only a title text built from the
 * store name.
 */
package com.ralrarix.motorfans.cars.price;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrarix.motorfans.cars.vo.Agency;
import com.ralrarix.motorfans.modules.home.moment.bean.LatAndLonEntity;

/**
 * Asking a store for a price (询价), from the given place.
 */
public class MotorAskPriceActivity extends AppCompatActivity {

    /**
     * agency and location must both be non-null because their fields are read directly.
     */
    public static void actionStart(Activity activity, Agency agency, LatAndLonEntity location) {
        Intent intent = new Intent(activity, MotorAskPriceActivity.class);
        // shopId is an int field, so it goes in as an int extra and must be read back with
        // getIntExtra.
        intent.putExtra("shopId", agency.shopId);
        intent.putExtra("shopName", agency.shopName);
        intent.putExtra("city", location.city);
        intent.putExtra("lat", location.lat);
        intent.putExtra("lon", location.lon);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        // Without a shopName extra, string concatenation gives the title "询价 null".
        title.setText("询价 " + getIntent().getStringExtra("shopName"));
        setContentView(title);
    }
}
