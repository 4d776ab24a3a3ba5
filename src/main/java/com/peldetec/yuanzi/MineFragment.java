/*
 * Builds the "mine" page as a column of text rows created in code inside ll_rows, one for each
 * entry of ROWS and in their order. Tapping a row starts that row's activity through a plain
 * Intent with no extras.
 */
package com.peldetec.yuanzi;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peldetec.yuanzi.Activity.near.NearActivity;
import com.peldetec.yuanzi.Activity.order.MyOrderActivity;
import com.peldetec.yuanzi.module.returngoods.RefundAndAfterSaleOrderActivity;

/**
 * MallActivity's "mine" page (page 4): one row for each screen of the app that nothing else starts.
 */
public class MineFragment extends Fragment {

    /** A row: its title and the screen it opens. */
    private static final class Row {
        final int title;
        final Class<?> screen;

        Row(int title, Class<?> screen) {
            this.title = title;
            this.screen = screen;
        }
    }

    /** The rows, top to bottom. */
    private static final Row[] ROWS = {
            new Row(R.string.sign_in, LoginActivity.class),
            new Row(R.string.mine_my_info, MyInfoActivity.class),
            new Row(R.string.order_mine, MyOrderActivity.class),
            new Row(R.string.near_people, NearActivity.class),
            new Row(R.string.fav_title, FavActivity.class),
            new Row(R.string.history_title, HistoryActivity.class),
            new Row(R.string.message_title, MyMessageActivity.class),
            new Row(R.string.my_address, MyAddressActivity.class),
            new Row(R.string.payments_psd_settings, SetPayPsdActivity.class),
            new Row(R.string.my_remark_title, MyRemarkActivity.class),
            new Row(R.string.return_goods, RefundAndAfterSaleOrderActivity.class),
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        LinearLayout rows = view.findViewById(R.id.ll_rows);
        // 50dp converted to pixels for the current screen density; at density 3, for example, this
        // gives 150 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        for (Row row : ROWS) {
            TextView text = new TextView(requireContext());
            text.setText(row.title);
            text.setTextColor(0xFF333333);
            // setTextSize with a single argument takes sp.
            text.setTextSize(15);
            text.setGravity(Gravity.CENTER_VERTICAL);
            // The side padding is a third of the row height, so 150 px rows get 50 px of padding.
            text.setPadding(height / 3, 0, height / 3, 0);
            text.setBackgroundColor(0xFFFFFFFF);
            // The for-each loop gives each pass its own row variable, so each listener opens the
            // screen of its own row.
            text.setOnClickListener(v -> startActivity(new Intent(requireContext(), row.screen)));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            // A 1 px top margin separates each row from the one above it.
            params.topMargin = 1;
            rows.addView(text, params);
        }
        return view;
    }
}
