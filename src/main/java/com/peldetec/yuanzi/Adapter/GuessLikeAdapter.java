/*
 * Lists "guess you like" products, each row showing a logo, a name and a yen price in one layout.
 * A top line appears only above the first row, and a reminder appears under the last row only
 * while showRemind is set. Tapping a row opens CommodityActivity with that product's id in the
 * "id" extra.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.Bean.GuessBean;
import com.peldetec.yuanzi.CommodityActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.ExchangeRate;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;

import java.util.List;

public class GuessLikeAdapter extends BaseAdapter<GuessBean, RecyclerView.ViewHolder> {
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Public and set through updata or setList; only updata also redraws the rows.
     */
    public List<GuessBean> list;

    public GuessLikeAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void updata(List<GuessBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // No rows are shown until a list has been given.
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gusee_like_item_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    @CallSuper
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Only position 0 shows the top line, so a recycled holder must hide it for every other
        // row.
        if (position == 0) {
            viewHolder.topLineView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.topLineView.setVisibility(View.GONE);
        }

        Glide.with(context).load(list.get(position).getProductLogo()).into(viewHolder.logoView);
        viewHolder.nameView.setText(list.get(position).getProductName());
        double productPrice = list.get(position).getProductPrice();
        // The double is appended as Java prints it. For example, 12.5 gives "¥12.5" and 12.0 gives
        // "¥12.0".
        SpannableString priceString = new SpannableString("¥" + productPrice);
        // Shrinks only the first character, the yen sign, to 70% of the text size.
        priceString.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        viewHolder.priceView.setText(priceString);

        Double.valueOf(list.get(position).getQuarelixGiftRatio()).doubleValue();
        Double.valueOf(list.get(position).getProductPrice()).doubleValue();
        ExchangeRate.getRate();

        // The position is stored in the tag, and the click reads it back at tap time, so the
        // product id comes from the row this view was last bound to.
        viewHolder.itemContainer.setTag(position);
        viewHolder.itemContainer.setOnClickListener((v) -> {
            int index = (int) v.getTag();
            context.startActivity(new Intent(context, CommodityActivity.class)
                    .putExtra("id", list.get(index).getProductId()));
        });
        // The reminder shows only on the final row, and only when showRemind is true; every other
        // row hides it.
        if (position == (list.size() - 1) && showRemind) {
            viewHolder.remindView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.remindView.setVisibility(View.GONE);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.top_line_view)
        public TextView topLineView;
        @BindView(R.id.logo_view)
        public XCRoundRectImageView logoView;
        @BindView(R.id.name_view)
        public TextView nameView;
        @BindView(R.id.remind_view)
        public TextView remindView;
        @BindView(R.id.price_view)
        public TextView priceView;
        @BindView(R.id.item_container)
        public LinearLayout itemContainer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public List<GuessBean> getList() {
        return list;
    }

    /**
     * Unlike updata, this does not refresh the rows, so the caller has to notify the adapter.
     */
    public void setList(List<GuessBean> list) {
        this.list = list;
    }

    public boolean isShowRemind() {
        return showRemind;
    }

    /**
     * Takes effect only when the last row is bound again.
     */
    public void setShowRemind(boolean showRemind) {
        this.showRemind = showRemind;
    }

    /**
     * False by default, so the reminder stays hidden until it is turned on.
     */
    private boolean showRemind;
}
