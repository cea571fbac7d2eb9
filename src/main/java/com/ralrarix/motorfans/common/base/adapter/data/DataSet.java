/*
 * Keeps a list's rows together with a table of row classes and holder creators, and notifies
 * observers when the rows change. RvAdapter first asks getItemViewTypeV2 for a row's type, then
 * has createViewHolderV2 build a holder of that type, and the row then binds itself into it.
 * Relations must be registered before the adapter asks for types, or the lookup throws.
 */
package com.ralrarix.motorfans.common.base.adapter.data;

import android.view.ViewGroup;

import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a list screen. Each row's class is registered with the creator of its view holder; the
 * view type of a row is the index of its registration.
 */
public abstract class DataSet {

    /**
     * Each row implements this so the adapter can hand it any holder and let the row fill it.
     */
    public interface Data<D, VH extends AbsViewHolder> {
        void setToViewHolder(VH viewHolder);
    }

    /** A kind of row: its data class and the creator of its view holder. */
    public interface DVRelation<T> {
        Class<T> getDataClz();

        ViewHolderCreator getVhCreator();
    }

    public interface DataObserver {
        void onDataSetChanged();
    }

    private final List<DataObserver> observers = new ArrayList<>();
    /**
     * Index-aligned with creators: entry i in each list belongs to the same registration, and i is
     * the view type.
     */
    private final List<Class<?>> dataClasses = new ArrayList<>();
    private final List<ViewHolderCreator> creators = new ArrayList<>();

    public void addDataObserver(DataObserver observer) {
        observers.add(observer);
    }

    public void notifyChanged() {
        for (DataObserver observer : observers) {
            observer.onDataSetChanged();
        }
    }

    public abstract int getCount();

    public abstract Data getItem(int position);

    /**
     * Duplicates are kept, but a repeated class is never matched again because the lookup returns
     * the first match.
     */
    public void registerDVRelation(Class<?> dataClass, ViewHolderCreator creator) {
        dataClasses.add(dataClass);
        creators.add(creator);
    }

    public void registerDVRelation(DVRelation<?> relation) {
        registerDVRelation(relation.getDataClz(), relation.getVhCreator());
    }

    public int getItemViewTypeV2(int position) {
        Data item = getItem(position);
        // The first match wins, and isInstance also accepts subclasses, so register a subclass
        // before its superclass. With Base at 0 and Sub at 1, a Sub row still gets type 0.
        for (int i = 0; i < dataClasses.size(); i++) {
            if (dataClasses.get(i).isInstance(item)) return i;
        }
        // A row whose class was never registered fails here, as soon as RecyclerView asks for its
        // type.
        throw new IllegalStateException("no view holder registered for " + item.getClass().getName());
    }

    public AbsViewHolder createViewHolderV2(ViewGroup parent, int viewType) {
        // A viewType outside the registrations throws IndexOutOfBoundsException.
        return creators.get(viewType).createViewHolder(parent);
    }

    /**
     * Rows held in one list. setData/appendData notify the observers; clear does not.
     */
    public static class ListDataSet<T extends Data> extends DataSet {
        private final List<T> items = new ArrayList<>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Data getItem(int position) {
            return items.get(position);
        }

        /**
         * Returns the live list, not a copy, and changes made through it notify no observer.
         */
        public List<T> getData() {
            return items;
        }

        public void clear() {
            items.clear();
        }

        public void setData(List<T> data) {
            // Clears first and lets appendData notify, so observers hear once, after the new rows
            // are in.
            items.clear();
            appendData(data);
        }

        public void appendData(List<T> data) {
            // A null list adds nothing but the observers are still notified, so setData(null)
            // empties the list and redraws it.
            if (data != null) {
                items.addAll(data);
            }
            notifyChanged();
        }
    }
}
