/*
 * Holder for the load-more footer row. It looks up its progress bar and message view once, at
 * construction. setData shows the progress bar only in loading state 1 and sets the message text.
 * Creator inflates the footer layout for this holder.
 */
package com.ralrarix.motorfans.common.base.adapter.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.data.DataSetLM;

@Deprecated
public class LoadingMoreFooterViewHolder extends AbsViewHolder<DataSetLM.FooterData> {
    public TextView messageView;
    public ProgressBar progressBar;

    public LoadingMoreFooterViewHolder(View v) {
        super(v);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        messageView = (TextView) v.findViewById(R.id.messageView);
    }

    @Override
    public void setData(DataSetLM.FooterData dat) {

        // 1: 正在加载
        if(dat.getState()==1){
            progressBar.setVisibility(View.VISIBLE);
        }else {
            progressBar.setVisibility(View.GONE);
        }

        // A null message leaves the text view empty.
        messageView.setText(dat.getMessage());
    }

    public static final class Creator extends ViewHolderCreator {

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // Inflating with a null root drops the layout params declared on the footer layout's
            // root element.
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.arl_default_footer,null);
            return new LoadingMoreFooterViewHolder(rootView);
        }
    }
}
