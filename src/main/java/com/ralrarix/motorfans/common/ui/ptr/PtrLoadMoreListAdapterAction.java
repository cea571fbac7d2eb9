/*
 * Minimal row-list contract that the list controllers use on their adapters.
 */
package com.ralrarix.motorfans.common.ui.ptr;

import java.util.List;

/**
 * What the list controllers need of their adapter.
 */
public interface PtrLoadMoreListAdapterAction<B> {
    List<B> getData();

    void clearData();

    void appendData(List<B> data);
}
