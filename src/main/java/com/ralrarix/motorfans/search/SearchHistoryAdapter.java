/*
 * List adapter for saved search entries, where each row shows an entry's name and a delete button.
 * getView reuses rows through a ViewHolder2 kept in the view tag. It also puts the row position
 * and SearchEntity onto the delete view, so the listener it attaches receives them with the
 * clicked view. deleteItem removes an entry from the backing list and redraws it.
 */
package com.ralrarix.motorfans.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.adapter.SingleDataSetListAdapter;
import com.ralrarix.motorfans.dbcache.entity.SearchEntity;

import searchhistory.DeleteClickListener;

import java.util.List;

public class SearchHistoryAdapter extends SingleDataSetListAdapter<SearchEntity> {
    public View.OnClickListener delClickListener;

    /**
     * 数据赋值
     *
     * @param mData
     * @param mContext
     */
    public SearchHistoryAdapter(List<SearchEntity> mData, Context mContext) {
        super(mData, mContext);
    }

    @Override
    public void clearData() {
        super.clearData();
    }

    /**
     * pos must be a valid index into mData, and notifyDataSetChanged then rebinds the visible rows
     * so the positions tagged on delete views match again.
     */
    public void deleteItem(int pos) {
        mData.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * 列表布局更新
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder2 mHolder;

        SearchEntity bean = getItem(position);

        // A recycled row already carries its ViewHolder2 in its tag, so only a new row is inflated
        // and its views looked up.
        if (convertView != null) {
            mHolder = (ViewHolder2) convertView.getTag();
        } else {
            mHolder = new ViewHolder2();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage_search, parent, false);
            mHolder.nameView = (TextView) convertView.findViewById(R.id.item_homepage_search_text);
            mHolder.deleteView = convertView.findViewById(R.id.item_homepage_search_delete);
            convertView.setTag(mHolder);
        }

        if (bean != null) {
            mHolder.nameView.setText(bean.getName());
            // The tags are rewritten on every bind because a recycled delete view may have served
            // another position; if bean is null the row keeps its previous text and tags.
            mHolder.deleteView.setTag(R.id.position_tag, position);
            mHolder.deleteView.setTag(R.id.bean_tad, bean);
            mHolder.deleteView.setOnClickListener(new DeleteClickListener(this));
        }
        return convertView;
    }

    public void setDelClickListener(View.OnClickListener listener) {
        this.delClickListener = listener;
    }

    class ViewHolder2 {

        public TextView nameView;    //搜索文字
        public View deleteView;       //删除按钮

    }
}
