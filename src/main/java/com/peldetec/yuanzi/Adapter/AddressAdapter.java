/*
 * Binds consignee addresses to item_address rows through BaseAdapter's data-view-holder hooks.
 * updata swaps in a new list and redraws every row, and getItemCount follows whatever list is
 * current. Each bound row joins the non-empty address parts and shows the notice for an address
 * that can't take delivery.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;
import com.peldetec.yuanzi.module.common.bean.AddressList;

import java.util.ArrayList;
import java.util.List;

/**
 * MyAddressActivity's rows: consignee, phone, the address, and a notice on an address that can't
 * receive the goods asked about.
 */
public class AddressAdapter extends BaseAdapter<AddressList.ConsigneeListBean, AddressAdapter.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Public and replaced wholesale by updata. getItemCount calls size() on it, so it must never
     * be null.
     */
    public List<AddressList.ConsigneeListBean> list = new ArrayList<>();

    public AddressAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to that list show up after
     * the next notify.
     */
    public void updata(List<AddressList.ConsigneeListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_address, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, int position) {
        AddressList.ConsigneeListBean bean = list.get(position);
        holder.tvName.setText(bean.getConsigneeName());
        holder.tvPhone.setText(bean.getConsigneeMobile());
        StringBuilder address = new StringBuilder();
        // Province, city, area and detail in that order; null or empty parts are skipped, with one
        // space between the parts kept. Province "A", city null, area "C" and detail "D" give "A C
        // D".
        for (String part : new String[]{bean.getProvince(), bean.getCity(), bean.getArea(), bean.getAddressDetail()}) {
            if (!TextUtils.isEmpty(part)) {
                address.append(address.length() == 0 ? "" : " ").append(part);
            }
        }
        holder.tvAddress.setText(address);
        // isDeliver false shows the notice; true hides it.
        holder.tvNoSupport.setVisibility(bean.isDeliver() ? View.GONE : View.VISIBLE);
    }

    /**
     * Looks each row's views up once, when the row is created, so binding only sets their text and
     * visibility.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvPhone;
        final TextView tvAddress;
        final TextView tvNoSupport;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvNoSupport = itemView.findViewById(R.id.tv_no_support);
        }
    }
}
