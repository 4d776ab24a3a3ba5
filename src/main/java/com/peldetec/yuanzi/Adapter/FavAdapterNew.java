/*
 * Shows a user's favourites in a RecyclerView with two kinds of row: items that carry mall-basic
 * data use the mall-union layout, and all others use the product layout. updata hands in the list,
 * getItemViewType and onCreateDataViewHolder pick the layout, and onBindDataViewHolder fills in
 * prices, images, tags and the selection checkbox. Each item's collect-shop check status drives
 * selection: 0 hides the checkbox and passes row clicks to the registered OnClickListener, while 1
 * and -1 show it checked or unchecked. Toggling a checkbox writes 1 or -1 back into the shared
 * list and posts "CHANGE" on the default EventBus.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.Activity.MallReturnMoneyManager;
import com.peldetec.yuanzi.Bean.Fav;
import com.peldetec.yuanzi.Bean.MallUnionProductBasic;
import com.peldetec.yuanzi.GlobalLication;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;
import com.peldetec.yuanzi.module.common.helper.SpannableHelperKt;
import com.peldetec.yuanzi.module.common.utils.StringUtils;
import com.peldetec.yuanzi.module.common.utils.StringUtilsKt;
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FavAdapterNew extends BaseAdapter<String, RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_QUARELIX = 1;
    private static final int VIEW_TYPE_MALL_UNION = 2;

    private LayoutInflater inflater;
    private GridLayoutManager mLayoutManager;
    /**
     * Kept by reference, not copied, so the checkbox listeners' status writes land in the caller's
     * own items.
     */
    private List<Fav.CollectShopListBean> list;
    private Context context;
    /**
     * Receives row clicks only for items whose check status is 0.
     */
    private OnClickListener onClickListener;

    /**
     * The rounded title span is built once from the application context, and every mall-union
     * title reuses that one instance.
     */
    public FavAdapterNew(Context context, GridLayoutManager mLayoutManager) {
        this.inflater = LayoutInflater.from(context);
        this.mLayoutManager = mLayoutManager;
        this.context = context;
        roundBackgroundColorSpan =
                new RoundBackgroundColorSpan(ContextCompat.getColor(GlobalLication.getContext(), R.color.color_D22E1B),
                        ContextCompat.getColor(GlobalLication.getContext(), R.color.color_D22E1B),
                        (int) GlobalLication.getContext().getResources().getDimension(R.dimen.qb_px_24));
    }

    /**
     * Replaces the whole list and redraws every row; there are no per-item change notifications.
     */
    public void updata(List<Fav.CollectShopListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Decided only by getMallBasic(). onCreateDataViewHolder maps every type other than
     * VIEW_TYPE_QUARELIX to the mall layout, so the two must stay in step.
     */
    @Override
    public int getItemViewType(int position) {
        if (list.get(position).getMallBasic() != null) {
            return VIEW_TYPE_MALL_UNION;
        } else {
            return VIEW_TYPE_QUARELIX;
        }
    }

    @Override
    public int getItemCount() {
        // Before the first updata the list is null, and the adapter reports no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_QUARELIX) {
            View view = inflater.inflate(R.layout.item_fav_list, parent, false);
            return new QuarelixViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_mall_union_commodity_linear, parent, false);
            return new MallUnionHolder(view);
        }
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof QuarelixViewHolder) {
            final QuarelixViewHolder quarelixHolder = (QuarelixViewHolder) holder;
            // The position is captured at bind time, so the click acts on whichever item this
            // binding was made for.
            quarelixHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a nonzero status the row acts as a toggle: flipping cbItem fires its
                    // listener, which stores 1 or -1 and posts CHANGE.
                    if (list.get(position).getCollectShop().getCheckStatus() != 0) {
                        if (quarelixHolder.cbItem.isChecked()) {
                            quarelixHolder.cbItem.setChecked(false);
                        } else {
                            quarelixHolder.cbItem.setChecked(true);
                        }
                    } else {
                        onClickListener.onClick(position);
                    }
                }
            });

            // Set before the checkbox is touched below, because setChecked fires the holder's
            // listener when the state changes, and that listener writes to list.get(position).
            quarelixHolder.position = position;
            if (list.get(position).getProduct() != null) {
                quarelixHolder.tvTitle.setText(list.get(position).getProduct().getProductName());
                double price = Double.valueOf(list.get(position).getSkuList().get(0).getSkuPrice()).doubleValue();
                BigDecimal priceDecimal = new BigDecimal(price);
                quarelixHolder.tvPrice.setText(String.valueOf(priceDecimal.setScale(2, BigDecimal.ROUND_DOWN)));

                // A non-empty activity price becomes the shown price, and the first SKU's regular
                // price moves into the struck-through original-price view.
                if (!TextUtils.isEmpty(list.get(position).getSkuList().get(0).getSkuActivityPrice())) {
                    quarelixHolder.tvOriginalPrice.setVisibility(View.VISIBLE);
                    quarelixHolder.tvPrice.setText(StringUtilsKt.formatMoney(list.get(position).getSkuList().get(0).getSkuActivityPrice()));
                    quarelixHolder.tvOriginalPrice.setText("¥" + StringUtilsKt.formatMoney(list.get(position).getSkuList().get(0).getSkuPrice()));
                    // OR-ing in the strike-through flag keeps whatever paint flags the view
                    // already had.
                    quarelixHolder.tvOriginalPrice.setPaintFlags(quarelixHolder.tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    quarelixHolder.tvOriginalPrice.setVisibility(View.GONE);
                    quarelixHolder.tvPrice.setText(StringUtilsKt.formatMoney(list.get(position).getSkuList().get(0).getSkuPrice()));
                }

                // Only the first product image is loaded; ic_no_picture shows if loading fails.
                Glide.with(context)
                        .load(list.get(position).getProductImgs().get(0).getProductImg())
                        .error(R.drawable.ic_no_picture)
                        .into(quarelixHolder.ivCover);

                int mall = list.get(position).getProduct().getMall();
                // Mall values 1, 2 and 3 show the fixed tag text; any other value hides the tag.
                if (mall == 1 || mall == 2 || mall == 3) {
                    quarelixHolder.tvTitleTag.setVisibility(View.VISIBLE);
                    quarelixHolder.tvTitleTag.setText("好物聚");
                } else {
                    quarelixHolder.tvTitleTag.setVisibility(View.GONE);
                }
            }

            // Status 0 hides the box, 1 shows it checked and -1 shows it unchecked; any other
            // value leaves the recycled holder's box as it was.
            if (list.get(position).getCollectShop().getCheckStatus() == 0) {
                quarelixHolder.cbItem.setVisibility(View.GONE);
            } else if (list.get(position).getCollectShop().getCheckStatus() == 1) {
                quarelixHolder.cbItem.setChecked(true);
                quarelixHolder.cbItem.setVisibility(View.VISIBLE);
            } else if (list.get(position).getCollectShop().getCheckStatus() == -1) {
                quarelixHolder.cbItem.setVisibility(View.VISIBLE);
                quarelixHolder.cbItem.setChecked(false);
            }

            // A positive buy number fills the limited_time_num format with that number as text,
            // for example 3 becomes "3"; zero or less hides the line.
            if (list.get(position).getProduct().getBuyNum() > 0) {
                quarelixHolder.tvLimitNum.setVisibility(View.VISIBLE);
                quarelixHolder.tvLimitNum.setText(String.format(context.getString(R.string.limited_time_num), list.get(position).getProduct().getBuyNum() + ""));
            } else {
                quarelixHolder.tvLimitNum.setVisibility(View.GONE);
            }

            // With a label URL the title is redrawn with the label image, replacing the plain name
            // set earlier.
            if (list.get(position).getProduct().getProductLabelUrl() != null) {
                SpannableHelperKt.showImageWithText(list.get(position).getProduct().getProductName(), "", list.get(position).getProduct().getProductLabelUrl(), quarelixHolder.tvTitle, R.dimen.sp_16);
            } else {
                quarelixHolder.tvTitle.setText(list.get(position).getProduct().getProductName());
            }

        } else if (holder instanceof MallUnionHolder) {
            final MallUnionHolder mallUnionHolder = (MallUnionHolder) holder;
            // Same toggle-or-forward rule as the product row, keyed on the captured position.
            mallUnionHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).getCollectShop().getCheckStatus() != 0) {
                        if (mallUnionHolder.cbItem.isChecked()) {
                            mallUnionHolder.cbItem.setChecked(false);
                        } else {
                            mallUnionHolder.cbItem.setChecked(true);
                        }
                    } else {
                        onClickListener.onClick(position);
                    }
                }
            });

            // Must be set before the checkbox state below, because the checked-change listener
            // reads this field.
            mallUnionHolder.position = position;
            if (list.get(position).getMallBasic() != null) {
                mallUnionHolder.tvTitle.setText(list.get(position).getMallBasic().getProductName());

                // The discount price wins when present. For example, a discount of "89.9" against
                // a price of "99" shows 89.9 here.
                if (TextUtils.isEmpty(list.get(position).getMallBasic().getProductDiscountPrice())) {
                    mallUnionHolder.tvPrice.setText("¥" + StringUtils.stringToBigDecimalStr(list.get(position).getMallBasic().getProductPrice(), 2));
                } else {
                    mallUnionHolder.tvPrice.setText("¥" + StringUtils.stringToBigDecimalStr(list.get(position).getMallBasic().getProductDiscountPrice(), 2));
                }

                // The regular price always fills the struck-through view, even when no discount
                // exists and both views show the same amount.
                mallUnionHolder.tvOriginalPrice.setText("¥" + StringUtils.stringToBigDecimalStr(list.get(position).getMallBasic().getProductPrice(), 2));
                //设置中划线
                mallUnionHolder.tvOriginalPrice.setPaintFlags(mallUnionHolder.tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                // The coupon value is shown with a yen prefix through the same two-place
                // conversion as the prices.
                mallUnionHolder.tvTicketMoney.setText("¥" + StringUtils.stringToBigDecimalStr(list.get(position).getMallBasic().getCouponValue(), 2));

                // INVISIBLE rather than GONE keeps the sales line's space, so empty and non-empty
                // rows keep the same layout.
                if (TextUtils.isEmpty(list.get(position).getMallBasic().getProductSales())) {
                    mallUnionHolder.tvSoldNum.setVisibility(View.INVISIBLE);
                } else {
                    mallUnionHolder.tvSoldNum.setVisibility(View.VISIBLE);
                    mallUnionHolder.tvSoldNum.setText("已售" + StringUtils.formatNullString(list.get(position).getMallBasic().getProductSales()));
                }

                Glide.with(context)
                        .load(list.get(position).getMallBasic().getProductLogo())
                        .error(R.drawable.ic_no_picture)
                        .into(mallUnionHolder.ivCover);

                // Replaces the plain title set above with a site-prefixed, span-decorated one.
                setProductName(mallUnionHolder.tvTitle, list.get(position).getMallBasic());
            }

            if (list.get(position).getCollectShop().getCheckStatus() == 0) {
                mallUnionHolder.cbItem.setVisibility(View.GONE);
            } else if (list.get(position).getCollectShop().getCheckStatus() == 1) {
                mallUnionHolder.cbItem.setChecked(true);
                mallUnionHolder.cbItem.setVisibility(View.VISIBLE);
            } else if (list.get(position).getCollectShop().getCheckStatus() == -1) {
                mallUnionHolder.cbItem.setVisibility(View.VISIBLE);
                mallUnionHolder.cbItem.setChecked(false);
            }
        }
    }

    /**
     * The listener must be set before a row with status 0 is clicked, since the click handler
     * calls it directly.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Called with the bound position when a row is clicked outside selection mode.
     */
    public interface OnClickListener {
        void onClick(int position);
    }

    /**
     * Row holder for items without mall-basic data; its position field ties the checkbox listener
     * to the item bound last.
     */
    class QuarelixViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_item)
        CheckBox cbItem; // 选择框
        @BindView(yuanzi.world.com.R.id.iv_cover)
        XCRoundRectImageView ivCover; // 封面图片
        @BindView(yuanzi.world.com.R.id.tv_title)
        TextView tvTitle; // 标题
        @BindView(yuanzi.world.com.R.id.tv_price)
        TextView tvPrice; // 价格
        @BindView(R.id.tv_title_tag)
        TextView tvTitleTag;
        @BindView(R.id.tv_limit_num)
        TextView tvLimitNum;
        @BindView(R.id.tv_original_price)
        TextView tvOriginalPrice;

        /**
         * Updated on every bind; the checkbox listener reads it at the moment the box changes.
         */
        int position;

        public QuarelixViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Runs after ButterKnife.bind because cbItem is still null before the binding fills
            // it.
            setListener();
        }

        private void setListener() {
            cbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Checked maps to 1 and unchecked to -1, the same values the bind step
                        // reads back to set the box.
                        list.get(position).getCollectShop().setCheckStatus(1);
                    } else {
                        list.get(position).getCollectShop().setCheckStatus(-1);
                    }
                    // Posted on every change, including changes made by setChecked during binding,
                    // so String subscribers hear about programmatic changes too.
                    EventBus.getDefault().post("CHANGE");
                }
            });
        }
    }

    /**
     * Row holder for items with mall-basic data; it follows the same position and listener pattern
     * as the product holder.
     */
    class MallUnionHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_item)
        CheckBox cbItem; // 选择框
        @BindView(yuanzi.world.com.R.id.iv_cover)
        XCRoundRectImageView ivCover; // 封面图片
        @BindView(yuanzi.world.com.R.id.tv_name)
        TextView tvTitle; // 标题
        @BindView(yuanzi.world.com.R.id.tv_price)
        TextView tvPrice; // 价格
        @BindView(R.id.tv_original_price)
        TextView tvOriginalPrice; // 原价
        @BindView(R.id.tv_ticket_money)
        TextView tvTicketMoney; // 优惠券金额
        @BindView(R.id.tv_sold_num)
        TextView tvSoldNum; // 卖出多少

        int position;

        public MallUnionHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
            setListener();
        }

        private void setListener() {
            cbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unlike the product holder, a failure while writing the status is printed and
                    // swallowed, and CHANGE is still posted afterwards.
                    try {
                        if (isChecked) {
                            list.get(position).getCollectShop().setCheckStatus(1);
                        } else {
                            list.get(position).getCollectShop().setCheckStatus(-1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EventBus.getDefault().post("CHANGE");
                }
            });
        }
    }

    /**
     * Shared by every mall-union title; it is built in the constructor with the same colour for
     * both colour arguments.
     */
    protected RoundBackgroundColorSpan roundBackgroundColorSpan;

    /**
     * The title is the site name followed by the product name. For a three-character site name and
     * the name "Shoe", the text is seven characters long and the span covers characters 0 to 3.
     */
    private void setProductName(TextView tvTitle, final MallUnionProductBasic.ReturnListBean productBasic) {
        // The site name is looked up from the product's site value through MallReturnMoneyManager.
        String site = MallReturnMoneyManager.INSTANCE.getMallSiteName(productBasic.getSite());
        String title = site + productBasic.getProductName();
        SpannableString spannableString = new SpannableString(title);
        // The span covers just the site prefix; exclusive-inclusive means text inserted at its end
        // would join the span.
        spannableString.setSpan(roundBackgroundColorSpan, 0, site.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvTitle.setText(spannableString);

        // With a label URL, the title is rebuilt from the name and the site passed separately,
        // together with the label image.
        if (productBasic.getProductLabelUrl() != null) {

            SpannableHelperKt.showImageWithText(productBasic.getProductName(), site, productBasic.getProductLabelUrl(), tvTitle, R.dimen.sp_16);

        } else {
            tvTitle.setText(spannableString);

        }

    }

}
