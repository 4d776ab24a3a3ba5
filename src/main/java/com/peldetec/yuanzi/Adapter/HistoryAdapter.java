/*
 * Shows browsing history as one flat list of mixed date-header rows and product rows, told apart
 * by each bean's type. setData and addData fill the list and redraw everything, and the base
 * adapter's create and bind hooks then pick a layout per row type and fill it. In selection mode,
 * checking a product box writes a check status back to the bean and posts "CHANGE" on the default
 * EventBus. getHistoryData exposes that same live list.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.Bean.MallHistory;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;
import com.peldetec.yuanzi.module.common.helper.SpannableHelperKt;
import com.peldetec.yuanzi.module.common.utils.StringUtilsKt;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HistoryAdapter extends BaseAdapter<String, RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Holds header and product beans together in display order.
     */
    private List<MallHistory.DateBrowsingHistoryListBean> list;


    /**
     * Gets the position of a product row tapped while its check status is 0. When it is null, such
     * taps do nothing.
     */
    private OnClickListener onClickListener;

    public HistoryAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        list = new ArrayList<>();
    }

    public static final int ITEM_VIEW_TYPE_NORMAL = 0;

    public static final int ITEM_VIEW_TYPE_TITLE = 1;


    @Override
    public void setData(List data) {
        // Keeps the passed list object itself, so later addData calls and check-status writes also
        // change the caller's list.
        this.list = data;
        notifyDataSetChanged();
    }

    public void addData(List data) {
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    public List<MallHistory.DateBrowsingHistoryListBean> getHistoryData() {
        return this.list;
    }


    @Override
    public int getItemViewType(int position) {
        // A type of 1 marks a date header, and every other value is drawn as a product row.
        if (list.get(position).getType() == 1) {
            return ITEM_VIEW_TYPE_TITLE;
        }
        return ITEM_VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // A null list, which setData(null) can leave behind, counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_VIEW_TYPE_TITLE) {
            View view = inflater.inflate(R.layout.item_title, parent, false);
            return new TitleViewHolder(view);
        }
        View view = inflater.inflate(R.layout.item_fav_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof TitleViewHolder) {
            // Among consecutive rows that share a date, only the first shows its header. If rows 3
            // and 4 carry the same date, row 4's container is hidden but still gets its text.
            // Position 0 has no previous row, so it is always shown.
            if (position == 0) {
                ((TitleViewHolder) viewHolder).titleContainer.setVisibility(View.VISIBLE);
            } else if (list.get(position).getBrowsingHistoryDate().equals(list.get(position - 1).getBrowsingHistoryDate())) {
                ((TitleViewHolder) viewHolder).titleContainer.setVisibility(View.GONE);
            } else {
                ((TitleViewHolder) viewHolder).titleContainer.setVisibility(View.VISIBLE);
            }

            ((TitleViewHolder) viewHolder).tvTitle.setText(list.get(position).getBrowsingHistoryDate());
        } else {
            // A product row's divider is hidden when the next row is a header, so a date group
            // ends without a line. The last row keeps its line.
            if (position == list.size() - 1) {
                ((ViewHolder) viewHolder).bottomLineView.setVisibility(View.VISIBLE);
            } else if (getItemViewType(position + 1) == ITEM_VIEW_TYPE_TITLE) {
                ((ViewHolder) viewHolder).bottomLineView.setVisibility(View.GONE);
            } else {
                ((ViewHolder) viewHolder).bottomLineView.setVisibility(View.VISIBLE);
            }
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.tvTitle.setText(String.valueOf(list.get(position).getProductName()));
            // The sale price is used only when it is non-empty and differs as text from the
            // product price. With price "99" and activity price "79", the main text shows 79
            // formatted, and a struck-through "¥"-prefixed 99 appears. Equal strings fall back to
            // the plain price.
            if (!TextUtils.isEmpty(list.get(position).getProductActivityPrice()) && !list.get(position).getProductPrice().equals(list.get(position).getProductActivityPrice())) {
                holder.tvOriginalPrice.setVisibility(View.VISIBLE);
                holder.tvPrice.setText(StringUtilsKt.formatMoney(list.get(position).getProductActivityPrice()));
                holder.tvOriginalPrice.setText("¥" + StringUtilsKt.formatMoney(list.get(position).getProductPrice()));
                holder.tvOriginalPrice.setPaintFlags(holder.tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.tvOriginalPrice.setVisibility(View.GONE);
                holder.tvPrice.setText(StringUtilsKt.formatMoney(list.get(position).getProductPrice()));
            }
            Glide.with(context).load(list.get(position).getProductImg()).into(holder.ivCover);
            // The old listener is removed before the checked state is restored. Otherwise a
            // recycled holder would fire the previous row's listener, rewrite that row's status
            // and post an event.
            holder.cbItem.setOnCheckedChangeListener(null);
            // Status 0 hides the box, 1 shows it checked and -1 shows it unchecked. Any other
            // value leaves the box as the recycled holder had it.
            if (list.get(position).getCheckStatus() == 0) {
                holder.cbItem.setVisibility(View.GONE);
            } else if (list.get(position).getCheckStatus() == 1) {
                holder.cbItem.setChecked(true);
                holder.cbItem.setVisibility(View.VISIBLE);
            } else if (list.get(position).getCheckStatus() == -1) {
                holder.cbItem.setVisibility(View.VISIBLE);
                holder.cbItem.setChecked(false);
            }
            holder.cbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    try {
                        if (isChecked) {
                            list.get(position).setCheckStatus(1);
                        } else {
                            list.get(position).setCheckStatus(-1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                    // This is posted outside the try, so the event goes out on every toggle even
                    // if the status write failed.
                    EventBus.getDefault().post("CHANGE");
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In selection mode a tap toggles the box, which runs the listener above, and
                    // the tap is not passed on. With status 0, the position goes to
                    // onClickListener.
                    if (list.get(position).getCheckStatus() != 0) {
                        if (holder.cbItem.isChecked()) {
                            holder.cbItem.setChecked(false);
                        } else {
                            holder.cbItem.setChecked(true);
                        }
                        return;
                    }
                    if (onClickListener != null) {
                        onClickListener.onClick(position);
                    }
                }
            });
            // Mall values 1, 2 and 3 show the same fixed tag text, and any other value hides the
            // tag.
            if (list.get(position).getMall() == 1 || list.get(position).getMall() == 2 || list.get(position).getMall() == 3) {
                holder.tvTitleTag.setVisibility(View.VISIBLE);
                holder.tvTitleTag.setText("好物聚");
            } else {
                holder.tvTitleTag.setVisibility(View.GONE);
            }
            if (list.get(position).getBuyNum() > 0) {
                holder.tvLimitNum.setVisibility(View.VISIBLE);
                // The buy count is turned into a string and placed into the limited_time_num
                // format. A count of 0 or below hides the view.
                holder.tvLimitNum.setText(String.format(context.getString(R.string.limited_time_num), list.get(position).getBuyNum() + ""));
            } else {
                holder.tvLimitNum.setVisibility(View.GONE);
            }
            // With a label URL, showImageWithText renders the name together with the label image
            // at the sp_16 size. Without one, the plain name replaces the title text set earlier.
            if (list.get(position).getProductLabelUrl() != null) {
                SpannableHelperKt.showImageWithText(list.get(position).getProductName(), "", list.get(position).getProductLabelUrl(), holder.tvTitle, R.dimen.sp_16);
            } else {
                holder.tvTitle.setText(list.get(position).getProductName());
            }
        }


    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick(int position);
    }

    /**
     * Holder for a product row. ButterKnife.bind fills the annotated fields through
     * HistoryAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_item)
        CheckBox cbItem;
        @BindView(yuanzi.world.com.R.id.iv_cover)
        XCRoundRectImageView ivCover;
        @BindView(yuanzi.world.com.R.id.tv_title)
        TextView tvTitle;
        @BindView(yuanzi.world.com.R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_title_tag)
        TextView tvTitleTag;
        @BindView(R.id.tv_original_price)
        TextView tvOriginalPrice;
        @BindView(R.id.tv_limit_num)
        TextView tvLimitNum;
        @BindView(R.id.bottom_line_view)
        View bottomLineView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a date header. ButterKnife.bind fills its two fields through
     * HistoryAdapter$TitleViewHolder_ViewBinding.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_container)
        LinearLayout titleContainer;
        @BindView(yuanzi.world.com.R.id.tv_title)
        TextView tvTitle;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
