package com.ralrarix.motorfans.cars;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The 经销商 page.
 */
public class MotorAgencyListActivity extends AppCompatActivity {

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, MotorAgencyListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("经销商");
        setContentView(title);
    }
}
