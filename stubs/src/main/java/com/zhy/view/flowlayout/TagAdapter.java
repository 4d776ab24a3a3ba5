package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Replacement for hongyang's TagAdapter (com.zhy:flowlayout-lib, not served here): the tags of a
 * TagFlowLayout, one view each from getView; notifyDataChanged makes the layout build them again.
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    private TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void notifyDataChanged() {
        if (layout != null) {
            layout.changeAdapter();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
