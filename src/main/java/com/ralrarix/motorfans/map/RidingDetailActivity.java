/*
 * Starts the ride detail page with the ride id as an int extra under EXTRA_ID; whatever reads the
 * id must use that same key.
 */
package com.ralrarix.motorfans.map;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The detail page of a ride (relatedid of a riding_detail post), loaded from the network.
 */
public class RidingDetailActivity extends AppCompatActivity {
    public static final String EXTRA_ID = "id";

    public static void startByNet(Context context, int id) {
        context.startActivity(new Intent(context, RidingDetailActivity.class).putExtra(EXTRA_ID, id));
    }
}
