package com.ralrarix.motorfans.modules.carbarn.pick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The 选车 page.
 */
public class PickMotorActivity extends AppCompatActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PickMotorActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("选车");
        setContentView(title);
    }
}
