/*
 * Shows the cart items being submitted as rows that each hold cover, name, price, attributes, a
 * quantity picker, limit and shortage notices, an ease-buy row and a nested gift list. Callers
 * supply the items through update, and the flag passed there decides whether a bind redraws the
 * whole row or only its goods-type, shortage and gift parts. Each holder's quantity picker writes
 * the chosen count back into the ShoppingCart at the holder's stored position. It then posts
 * "SUBMIT" on the default EventBus or rescales the gift counts in place. Ease-buy taps go to an
 * optional listener.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.Bean.GiftBean;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.ExchangeRate;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;
import com.peldetec.yuanzi.module.common.helper.SpannableHelperKt;
import com.peldetec.yuanzi.module.common.utils.StringUtilsKt;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;
import com.peldetec.yuanzi.module.common.widget.Num;
import com.peldetec.yuanzi.module.mall.mallcart.databean.ShopCartBeanKt.ShoppingCart;
import com.peldetec.yuanzi.view.MaxRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class SubmitFromCartAdapter extends BaseAdapter<String, SubmitFromCartAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<ShoppingCart> cartList;
    /**
     * When true, binds skip the product details and refresh only the views that follow the first
     * block.
     */
    private boolean isSkuNotify = false;

    /**
     * Replaces the whole list and redraws every row, so callers must pass the list the picker
     * should edit.
     */
    public void update(List<ShoppingCart> cartList, boolean isSkuNotify) {
        this.cartList = cartList;
        this.isSkuNotify = isSkuNotify;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first update, yields no rows.
        return cartList == null ? 0 : cartList.size();
    }

    public SubmitFromCartAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Holds only the most recently created holder, and showNotEnoughProducts acts on that one.
     */
    private ViewHolder holder;

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_submit_commodity, parent, false);
        holder = new ViewHolder(inflate);
        return holder;
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, final int position) {
        // The holder's position, which the quantity listener uses to index cartList, is refreshed
        // only on this path.
        if (!isSkuNotify) {
            holder.position = position;
            // The stock value is parsed as an integer to cap the picker, so non-numeric stock
            // throws NumberFormatException.
            holder.npNumber.setMaxValue(Integer.valueOf(cartList.get(position).getProduct().getProductStock()));
            holder.tvCommodityName.setText(cartList.get(position).getProduct().getProductName());
            // The price is shown with two decimals, rounding half down, so 12.345 shows as 12.34
            // and 12.346 as 12.35.
            holder.tvPrice.setText("" + new BigDecimal(cartList.get(position).getSku().getSkuPrice()).setScale(2, BigDecimal.ROUND_HALF_DOWN));
            holder.npNumber.setNum(cartList.get(position).getProduct().getCustomNumber());
            // Quarelix scales with price over the exchange rate; given 0.1, price 20 and rate 5 give
            // 0.4.
            double quarelix = Double.valueOf(cartList.get(position).getSku().getGivenQuarelix()) * Double.valueOf(cartList.get(position).getSku().getSkuPrice()) / ExchangeRate.getRate();
            StringUtilsKt.formatQuarelix(quarelix);
            holder.tvAttr.setText(cartList.get(position).getSkuValueString());

            // Loads the first product image, so every item must carry at least one image.
            Glide.with(context).load(cartList.get(position).getProductImgs().get(0).getProductImg()).into(holder.ivCover);

            int limitNum = cartList.get(position).getBuyNum();//这里拿到的是限时购买数
            // Only isLimit() == 1 shows the limit notice, filled with the buy number; any other
            // value hides it.
            if (cartList.get(position).isLimit() == 1) {
                holder.tvLimitNum.setVisibility(View.VISIBLE);
                holder.tvLimitNum.setText(String.format(context.getString(R.string.limited_time_num), limitNum + ""));
            } else {
                holder.tvLimitNum.setVisibility(View.GONE);
            }

            // With a label URL, this replaces the plain name set above with the name plus the
            // label image at the sp_16 size.
            if(cartList.get(position).getProduct().getProductLabelUrl() != null){
                SpannableHelperKt.showImageWithText(cartList.get(position).getProduct().getProductName(), "", cartList.get(position).getProduct().getProductLabelUrl(), holder.tvCommodityName, R.dimen.sp_16);
            }else {
                holder.tvCommodityName.setText(cartList.get(position).getProduct().getProductName());
            }
        }
        int goodsType = cartList.get(position).getGoodsType();
        // Goods type 1 swaps the quantity picker for the ease-buy title, rate and button; every
        // other type shows the picker and hides them.
        if (goodsType == 1) {
            holder.easeBuyTitle.setVisibility(View.VISIBLE);
            holder.easeBuyCount.setVisibility(View.VISIBLE);
            holder.easeBuyView.setVisibility(View.VISIBLE);
            holder.npNumber.setVisibility(View.GONE);
            Random rand = new Random();
            int topHintCount = rand.nextInt(12);
            String purchaseRate = cartList.get(position).getPurchaseRate();
            holder.easeBuyCount.setText(purchaseRate + "%的用户购买了此商品");
            // The item's selection flag sets both the button text and its selected state, so the
            // row follows the model on each rebind.
            if (cartList.get(position).getGoodsSelect()) {
                holder.easeBuyView.setText("已买");
                holder.easeBuyView.setSelected(true);
            } else {
                holder.easeBuyView.setText("买");
                holder.easeBuyView.setSelected(false);
            }
        } else {
            holder.easeBuyTitle.setVisibility(View.GONE);
            holder.easeBuyCount.setVisibility(View.GONE);
            holder.easeBuyView.setVisibility(View.GONE);
            holder.npNumber.setVisibility(View.VISIBLE);
        }
        // The click reads the position from the tag at tap time, and each bind sets a fresh tag
        // and listener so recycled views report their current row.
        holder.easeBuyView.setTag(position);
        holder.easeBuyView.setOnClickListener(v -> {
            int buyPosition = (int) v.getTag();
            if (listener != null) {
                listener.onEaseBuy(buyPosition);
            }
        });

        if (cartList.get(position).getNoSkuId()) {
            holder.notEnoughShortage.setVisibility(View.VISIBLE);
        } else {
            holder.notEnoughShortage.setVisibility(View.GONE);
        }
        ShoppingCart shopCar = cartList.get(position);
        // Gifts appear only when send info exists, isSend is 1 and the gift list is non-empty;
        // otherwise the gift list is hidden.
        if (shopCar.getSendProductInfo() != null && shopCar.getSendProductInfo().isSend() == 1 && shopCar.getSendProductInfo().getProductMinors() != null && shopCar.getSendProductInfo().getProductMinors().size() > 0) {
            holder.giftView.setVisibility(View.VISIBLE);
            // Each bind builds a new layout manager and gift adapter, and the picker listener
            // later reuses that adapter.
            holder.giftView.setLayoutManager(new LinearLayoutManager(context));

            CommodityGiftAdapter adapter = new CommodityGiftAdapter(context);
            adapter.setShowTag(true);
            adapter.setOnlyShowFirstTag(true);
            adapter.setShowNum(true);
            holder.giftView.setAdapter(adapter);

            holder.giftView.setVisibility(View.VISIBLE);
            List<ShoppingCart.GiftBean> list = shopCar.getSendProductInfo().getProductMinors();
            List<GiftBean> displayList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                GiftBean giftBean = new GiftBean();
                giftBean.setId(list.get(i).getId());
                giftBean.setProductId(list.get(i).getProductId());
                giftBean.setProductName(list.get(i).getProductName());
                giftBean.setProductImg(list.get(i).getProductImg());
                giftBean.setSendNum(list.get(i).getSendNum());
                // The shown count is gifts per unit times the ordered quantity, so 2 gifts per
                // unit with 3 units shows 6.
                giftBean.setShowNum(list.get(i).getSendNum() * shopCar.getProduct().getCustomNumber());
                displayList.add(giftBean);
            }
            adapter.setData(displayList);
        } else {
            holder.giftView.setVisibility(View.GONE);
        }
    }

    public void showNotEnoughProducts(boolean isShow) {
        if (isShow) {
            holder.notEnoughShortage.setVisibility(View.VISIBLE);
        } else {
            holder.notEnoughShortage.setVisibility(View.GONE);
        }
    }

    public List<ShoppingCart> getCartList() {
        return cartList;
    }


    /**
     * Non-static, so the picker listener can read cartList and the holder's position.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(yuanzi.world.com.R.id.iv_cover)
        XCRoundRectImageView ivCover;
        @BindView(R.id.tv_commodity_name)
        TextView tvCommodityName;
        @BindView(yuanzi.world.com.R.id.tv_price)
        TextView tvPrice;
        @BindView(yuanzi.world.com.R.id.tv_attr)
        TextView tvAttr;
        @BindView(yuanzi.world.com.R.id.num)
        Num npNumber;
        @BindView(R.id.tv_limit_num)
        TextView tvLimitNum;
        @BindView(R.id.not_enough_shortage)
        TextView notEnoughShortage;
        @BindView(R.id.gift_view)
        MaxRecyclerView giftView;

        @BindView(R.id.ease_buy_title)
        TextView easeBuyTitle;
        @BindView(R.id.ease_buy_count)
        TextView easeBuyCount;
        @BindView(R.id.ease_buy_view)
        TextView easeBuyView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is attached once per holder, and each bind only moves the position it
            // indexes.
            setListener();
        }

        private void setListener() {
            npNumber.setOnTextChangedListener(new Num.OnTextChangedListener() {
                @Override
                public void onTextChanged(String num) {
                    // Writes the picker's current value into the product before posting "SUBMIT",
                    // so subscribers see the new count.
                    cartList.get(position).getProduct().setCustomNumber(npNumber.getNum());
                    EventBus.getDefault().post("SUBMIT");
                }

                @Override
                public void onNumChange(int newNum) {
                    // Updates the count and rescales the existing gift rows in place instead of
                    // rebuilding the gift adapter.
                    ShoppingCart shopCar = cartList.get(position);
                    shopCar.getProduct().setCustomNumber(newNum);
                    if (shopCar.getSendProductInfo() != null && shopCar.getSendProductInfo().isSend() == 1
                            && shopCar.getSendProductInfo().getProductMinors() != null
                            && shopCar.getSendProductInfo().getProductMinors().size() > 0) {
                        // If no gift adapter has been set on this holder yet, there is nothing to
                        // rescale.
                        if (giftView.getAdapter() == null) return;
                        CommodityGiftAdapter adapter = (CommodityGiftAdapter) giftView.getAdapter();
                        adapter.setShowTag(true);
                        adapter.setOnlyShowFirstTag(true);
                        adapter.setShowNum(true);
                        List<GiftBean> list = adapter.getList();
                        for (int i = 0; i < list.size(); i++) {
                            GiftBean giftBean = list.get(i);
                            // Uses the same per-unit rule as the bind: a send number of 1 and a
                            // new count of 4 shows 4.
                            giftBean.setShowNum(giftBean.getSendNum() * shopCar.getProduct().getCustomNumber());
                        }
                        giftView.getAdapter().notifyDataSetChanged();
                    }
                }
            });
        }

        /**
         * Set in onBindDataViewHolder and read by both picker callbacks to choose the cart item.
         */
        private int position;
    }

    /**
     * Optional, and ease-buy clicks are dropped while it is null.
     */
    private OnEaseBuyListener listener;

    public interface OnEaseBuyListener {
        void onEaseBuy(int pos);
    }

    public void setOnEaseBuyListener(OnEaseBuyListener listener) {
        this.listener = listener;
    }
}
