package com.ralrarix.motorfans.search;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The search screen: hosts the result fragments; the event key of its entry (extra
 * search_event) is what the result tabs track each search under.
 */
public class SearchMainActivity extends AppCompatActivity {
    public static final String EXTRA_SEARCH_EVENT = "search_event";

    public FrameLayout vContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vContainer = new FrameLayout(this);
        vContainer.setId(com.ralrarix.motorfans.R.id.search_result_container);
        setContentView(vContainer);
    }

    /** The event key searches are tracked under, or null. */
    public String fetchSearchEvent() {
        return getIntent().getStringExtra(EXTRA_SEARCH_EVENT);
    }
}
