/*
 * Gives a RecyclerView item clicks without changing its adapter. The constructor registers a
 * child-attach listener, and that listener gives every child a click handler as it attaches. On a
 * click, the handler looks up the child's adapter position and passes it to whatever listener is
 * set at that moment. Callers create the support with addTo and then chain setOnItemClickListener.
 */
package com.zenderen.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item clicks for a RecyclerView: each attached item view reports its adapter position.
 */
public class RecyclerViewItemClickSupport {
    /**
     * Receives the RecyclerView, the clicked item's adapter position and the clicked child view.
     */
    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView recyclerView;
    /**
     * Read on every click rather than captured, so the listener can be set, replaced or cleared
     * after views are already attached.
     */
    private OnItemClickListener listener;

    private RecyclerViewItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // A detached view keeps its click handler; the handler is set again when the view is
        // reattached.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(v -> {
                    int position = RecyclerViewItemClickSupport.this.recyclerView.getChildAdapterPosition(v);
                    // getChildAdapterPosition returns NO_POSITION for a view whose item is being
                    // removed or whose adapter data is pending an update, so such clicks are
                    // dropped rather than reported with -1.
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClicked(RecyclerViewItemClickSupport.this.recyclerView, position, v);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    public static RecyclerViewItemClickSupport addTo(RecyclerView view) {
        return new RecyclerViewItemClickSupport(view);
    }

    public RecyclerViewItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }
}
