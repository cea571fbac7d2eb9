/*
 * The contract a label page's host implements so its tabs can pull their rows without a request.
 * LabelListFragment casts its activity to this type.
 */
package com.ralrarix.motorfans.home.jsi;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * What the label page's tabs ask their host for: the first page of a label's posts, loaded with
 * the label.
 */
public interface LabelListBridge {
    List<DataSet.Data> getFirstPageData(int labelId);
}
