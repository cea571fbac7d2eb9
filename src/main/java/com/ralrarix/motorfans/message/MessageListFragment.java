/*
 * Gives each message-centre page a list whose rows can be opened, or selected and deleted in edit
 * mode. Subclasses supply loading, row text, opening, deleting and mark-all-read. The
 * CommonFragment hooks run in order: setContentViewId picks the layout, initView binds the
 * adapter, initListener attaches the tap handler, and initData calls load(). Each subclass's load
 * hands its result to show(). The data list, the selected set and the edit flag are shared by the
 * adapter, the tap handler and the edit-bar methods, and each change ends with
 * notifyDataSetChanged so rows redraw.
 */
package com.ralrarix.motorfans.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.android.util.RxDisposableHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A page of the message centre: a list whose rows can be selected in edit mode and deleted. A tap
 * outside edit mode opens the row.
 */
public abstract class MessageListFragment<T> extends CommonFragment {
    public ListView listView;
    public TextView cueView;
    public final List<T> data = new ArrayList<>();
    /**
     * Items checked in edit mode, compared by T's equals and hashCode; controlDelete hands
     * delete() a copy of this set.
     */
    public final Set<T> selected = new HashSet<>();
    public boolean edit;
    /**
     * Holds the subscriptions that subclasses start in load, open and delete; onDestroy disposes
     * them so no response reaches the fragment after it is gone.
     */
    public RxDisposableHelper disposableHelper = new RxDisposableHelper();

    public final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public T getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given, and every bind resets the checkbox's
            // visibility and checked state, so a reused row never shows another item's state.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_row, parent, false);
            CheckBox check = view.findViewById(R.id.message_check);
            check.setVisibility(edit ? View.VISIBLE : View.GONE);
            check.setChecked(selected.contains(getItem(position)));
            ((TextView) view.findViewById(R.id.message_text)).setText(text(getItem(position)));
            return view;
        }
    };

    /** Loads the list again. */
    public abstract void load();

    /**
     * Gives each row's text and is called on every bind.
     */
    public abstract CharSequence text(T item);

    /**
     * Called only outside edit mode, from a row tap.
     */
    public abstract void open(T item);

    /**
     * Receives a copy of the selection, and only when at least one item is selected.
     */
    public abstract void delete(List<T> items);

    public abstract void controlAllRead();

    @Override
    public int setContentViewId() {
        return R.layout.fragment_message_list;
    }

    @Override
    public void getIntentInfo() {
    }

    @Override
    public void initView() {
        // getView() has to be non-null here, so this runs only after the fragment's view exists.
        listView = getView().findViewById(R.id.message_list);
        cueView = getView().findViewById(R.id.message_cue);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener((parent, view, position, id) -> {
            T item = data.get(position);
            if (!edit) {
                open(item);
            } else if (!selected.remove(item)) {
                selected.add(item);
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void initData() {
        load();
    }

    public void show(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // Drops selections whose item no longer equals any loaded item, so a reload never leaves
        // hidden items selected for deletion.
        selected.retainAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Entering or leaving edit mode always starts with nothing selected.
     */
    public void updateListEdit(boolean edit) {
        this.edit = edit;
        selected.clear();
        adapter.notifyDataSetChanged();
    }

    public void updateAllSelect(boolean all) {
        selected.clear();
        if (all) {
            selected.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    public boolean checkDatasEmpty() {
        return data.isEmpty();
    }

    public void controlDelete() {
        // With nothing selected, a toast is the only effect and delete() is not called.
        if (selected.isEmpty()) {
            OrangeToast.showToast("请选择要删除的消息");
            return;
        }
        // Passes a copy, so taps that change the selection later do not alter the list the
        // subclass is sending.
        delete(new ArrayList<>(selected));
    }

    /**
     * Reads the signed-in user's uid and turns it into the string form that the message API calls
     * take.
     */
    public static String uid() {
        return String.valueOf(IUserInfoHolder.userInfo.getUid());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposableHelper.dispose();
    }
}
