/*
 * Big-style Mtg row holder. Its Creator wraps an empty frame from emptyRow, so the only difference
 * from the left and right kinds is its class.
 */
package com.ralrarix.motorfans.ad.mtg.vh;

import android.view.View;
import android.view.ViewGroup;

/**
 * Mtg ad row, big style.
 */
public class MtgAdBigVH2 extends AbsMtgAdVH2 {

    public MtgAdBigVH2(View itemView) {
        super(itemView);
    }

    public static class Creator extends AbsMtgAdVH2.Creator {
        public Creator(Object itemInteract) {
            super(itemInteract);
        }

        @Override
        public AbsMtgAdVH2 createViewHolder(ViewGroup parent) {
            return new MtgAdBigVH2(emptyRow(parent));
        }
    }
}
