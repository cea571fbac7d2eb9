/*
 * Shows the scores given to one store. The Companion starts the page with shopId, name and
 * brandAuth as extras. onCreate reads only "name" and shows it as the page's whole content in a
 * single TextView.
 */
package com.ralrarix.motorfans.modules.carbarn.score;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The scores users gave a store.
 */
public class ScoreDisplayActivity extends AppCompatActivity {

    /**
     * A static Companion instance lets callers write
     * ScoreDisplayActivity.Companion.launchStoreDisplay, the same call shape as a Kotlin
     * companion.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void launchStoreDisplay(Context context, String shopId, String name, boolean brandAuth) {
            context.startActivity(new Intent(context, ScoreDisplayActivity.class)
                    .putExtra("shopId", shopId).putExtra("name", name).putExtra("brandAuth", brandAuth));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("name"));
        setContentView(title);
    }
}
