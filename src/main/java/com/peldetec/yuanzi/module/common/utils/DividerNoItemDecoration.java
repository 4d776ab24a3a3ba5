/*
 * Adds a gap below each RecyclerView item and paints a drawable there when one was given. Chosen
 * adapter positions, and optionally the last item, are skipped. getItemOffsets reserves the gap,
 * which is the drawable's intrinsic height if a drawable is set and the fixed height otherwise.
 * onDraw paints beneath each visible child using the same skip test. Both methods use adapter
 * positions, so the skip list follows the data rather than the on-screen order.
 */
package com.peldetec.yuanzi.module.common.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DividerNoItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Starts empty so contains() works before any setter runs. setNoDividerIndex stores the given
     * list itself, so it must not be null.
     */
    private List<Integer> mNoDividerIds = new ArrayList<>();
    private boolean mNoDividerLastItem = false;
    private Drawable mDividerDrawable;
    private int mDividerHeight;

    public DividerNoItemDecoration(Drawable dividerDrawable) {
        mDividerDrawable = dividerDrawable;
    }

    public DividerNoItemDecoration(int dividerHeight) {
        mDividerHeight = dividerHeight;
    }

    public void setNoDividerIndex(Integer... indexs) {
        setNoDividerIndex(Arrays.asList(indexs));
    }

    public void setNoDividerIndex(List<Integer> indexs) {
        mNoDividerIds = indexs;
    }

    public void setNoDividerLastItem() {
        setNoDividerLastItem(true);
    }

    public void setNoDividerLastItem(boolean noLastItem) {
        mNoDividerLastItem = noLastItem;
    }

    public void setDividerHeight(int dividerHeight) {
        mDividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getAdapter() == null) {
            return;
        }

        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view with no adapter
        // position. That matches no listed index unless -1 was listed, so such a view still gets a
        // gap.
        int position = parent.getChildAdapterPosition(view);
        if (mNoDividerIds.contains(position)
                || mNoDividerLastItem && position == parent.getAdapter().getItemCount() - 1) {
            // The base implementation sets outRect to all zeros, leaving no gap under this item.
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }

        // The drawable's height wins over mDividerHeight: with a 2px drawable and a height of 10,
        // the gap is 2px.
        outRect.set(0, 0, 0, mDividerDrawable != null ? mDividerDrawable.getIntrinsicHeight() : mDividerHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // When only a height was given, nothing is painted and the gap shows whatever is drawn
        // behind the list.
        if (mDividerDrawable == null) {
            return;
        }
        parent.setVisibility(View.VISIBLE);
        // The divider spans the list's width inside its left and right padding.
        int dividerLeft = parent.getPaddingLeft();
        int dividerRight = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View childView = parent.getChildAt(i);
            // 与 getItemOffsets 一致，按 adapter 位置判断
            int position = parent.getChildAdapterPosition(childView);
            // The same skip test as getItemOffsets keeps painting and gaps in step.
            if (mNoDividerIds.contains(position) || (mNoDividerLastItem && position == parent.getAdapter().getItemCount() - 1)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
            // Starts below the child's bottom margin, so the divider sits where getItemOffsets
            // added space.
            int dividerTop = childView.getBottom() + params.bottomMargin;
            int dividerBottom = dividerTop + mDividerDrawable.getIntrinsicHeight() + mDividerHeight;
            mDividerDrawable.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            mDividerDrawable.draw(c);
        }
    }
}
