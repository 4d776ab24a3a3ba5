/*
 * Popup with a partial shadow that shows material categories in a three-column grid and reports
 * the tapped cell's position. The list and listener come from the three-argument constructor;
 * onCreate builds the grid, hooks a close button to dismiss, and fills a BaseQuickAdapter whose
 * cells show each category's kind name.
 */
package com.peldetec.yuanzi.Dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.orhanobut.logger.Logger;
import com.peldetec.yuanzi.Bean.MallUnionMaterialSort;
import com.peldetec.yuanzi.module.common.utils.SpaceItemDecoration;

import java.util.List;

import yuanzi.world.com.R;

public class MallUnionClassifyDialog extends PartShadowPopupView {

    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<MallUnionMaterialSort.MaterialSortListBean, BaseViewHolder> mAdapter;
    /**
     * Read at click time, so a listener set after onCreate still takes effect; while it is null,
     * taps do nothing.
     */
    private OnItemClickListener mOnItemClickListener;
    private List<MallUnionMaterialSort.MaterialSortListBean> listData;

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int index);
    }

    public MallUnionClassifyDialog(@NonNull Context context, OnItemClickListener onItemClickListener, List<MallUnionMaterialSort.MaterialSortListBean> data) {
        super(context);
        mOnItemClickListener = onItemClickListener;
        listData = data;
    }

    /**
     * Leaves both the listener and the list unset.
     */
    public MallUnionClassifyDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return com.peldetec.yuanzi.R.layout.dialog_mall_union_classify;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRecyclerView = findViewById(com.peldetec.yuanzi.R.id.classify_rv);
        // Three cells per row; for example 7 categories lay out as rows of 3, 3 and 1.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(30));
        mAdapter = new BaseQuickAdapter<MallUnionMaterialSort.MaterialSortListBean, BaseViewHolder>(com.peldetec.yuanzi.R.layout.item_mall_union_classify_grid) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, MallUnionMaterialSort.MaterialSortListBean item) {
                helper.setText(R.id.tv_name, item.getKindName());
            }
        };
        // No header is added, so position equals the index into listData; tapping the third cell
        // calls onClick(2).
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(position);
            }
        });
        // listData must be non-null here, as it is both added and logged without a check.
        mAdapter.addData(listData);
        Logger.i(listData.toString());
        mRecyclerView.setAdapter(mAdapter);
    }
}
