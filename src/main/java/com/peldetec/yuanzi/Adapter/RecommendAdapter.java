/*
 * Supplies product tiles (cover image, name and price) to an AdapterView from a list given once at
 * construction. Inflated item views are reused: a view holder is stored as the tag of each new
 * view and read back when the view returns.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.GlobalLication;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;
import com.peldetec.yuanzi.module.mall.bean.ShopProductBean;

import java.util.List;

public class RecommendAdapter extends BaseAdapter {

    private List<ShopProductBean.ProductMapListBean> productList;

    private LayoutInflater layoutInflater;

    /**
     * The list must not be null, because getCount() calls size() on it; views are inflated with
     * the application context from GlobalLication.
     */
    public RecommendAdapter(List<ShopProductBean.ProductMapListBean> productList) {
        layoutInflater = LayoutInflater.from(GlobalLication.getContext());
        this.productList = productList;
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int i) {
        return productList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the item id.
        return i;
    }

    @Override
    public View getView(int i, View itemView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        ShopProductBean.ProductMapListBean bean = productList.get(i);
        // A null itemView means there is nothing to reuse, so a new view is inflated and its child
        // views are looked up once. Otherwise the holder saved in the tag spares those lookups.
        if (itemView == null) {
            itemView = layoutInflater.inflate(R.layout.item_recommend_grid, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_title = itemView.findViewById(yuanzi.world.com.R.id.tv_title);
            viewHolder.tv_price = itemView.findViewById(yuanzi.world.com.R.id.tv_price);
            viewHolder.iv_cover = itemView.findViewById(yuanzi.world.com.R.id.iv_cover);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }

        // The placeholder stays in the cover view while the image loads.
        Glide.with(GlobalLication.getContext())
                .load(bean.getProductImg())
                .placeholder(R.drawable.place_holder)
                .into(viewHolder.iv_cover);

        viewHolder.tv_title.setText(bean.getProductName());
        // Appending "" turns the price into text before it is set on the view.
        viewHolder.tv_price.setText(bean.getProductPrice() + "");

        return itemView;
    }

    /**
     * Holds the child views of one item view so that reused views need no new lookups.
     */
    private static class ViewHolder {
        TextView tv_title;
        TextView tv_price;
        XCRoundRectImageView iv_cover;
    }
}
