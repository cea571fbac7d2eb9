/*
 * Adds nothing beyond the Context constructor; being declared in the androidx.recyclerview.widget
 * package gives it access to that package's package-private RecyclerView members.
 */
package androidx.recyclerview.widget;

import android.content.Context;

/**
 * A RecyclerView that is never shown: it stands in as the owner of view holders (ad rows) that a
 * ListView adapter shows.
 */
public class FakeRecyclerViewOwner extends RecyclerView {

    public FakeRecyclerViewOwner(Context context) {
        super(context);
    }
}
