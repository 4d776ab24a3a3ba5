package com.peldetec.yuanzi.submit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.MyAddressActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.product.ProductTestCase;

/**
 * The order pages' tests: the order page opened as the app opens it (the product page's buy
 * sheet), and reading what it shows.
 */
public abstract class SubmitTestCase extends ProductTestCase {
    static final String ADDRESSES = "api/consignee/getConsigneeList";
    static final String LIMITS = "api/shopProductLimit/getProductLimit";

    /** Signs in, opens the product in the channel and buys num of the SKU of the values. */
    static Intent buy(int id, int channel, int num, String... values) {
        signIn(0);
        Activity page = open(id, channel);
        click(page, R.id.bt_buy);
        for (String value : values) {
            choose(value);
        }
        for (int i = 1; i < num; i++) {
            click(dialog().findViewById(R.id.num_plus));
        }
        click(dialog().findViewById(R.id.bt_sku_confirm));
        return started();
    }

    /** The order page of buy(...), once it shows its address, prices and limits. */
    static Activity order(int id, int channel, int num, String... values) {
        return ready(buy(id, channel, num, values));
    }

    static Activity order(int id, String... values) {
        return order(id, 1, 1, values);
    }

    /** Opens the order page and waits until it has its address and, with one, its prices and limits. */
    static Activity ready(Intent intent) {
        int addresses = calls(ADDRESSES);
        int limits = calls(LIMITS);
        Activity order = follow(intent);
        waitUntil(() -> calls(ADDRESSES) > addresses);
        settle();
        if (shown(order, R.id.tv_name)) {
            waitUntil(() -> calls(LIMITS) > limits);
            settle();
        }
        return order;
    }

    /** Picks the address at the position in the address list that the order page opens, and waits for its pricing. */
    static void pickAddress(Activity order, int position) {
        click(order, R.id.address);
        Intent pick = started();
        assertEquals(MyAddressActivity.class.getName(), pick.getComponent().getClassName());
        Activity addresses = follow(pick);
        RecyclerView list = addresses.findViewById(R.id.rv_real_name);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        click(item(list, position));
        int consigneeId = server().db().getAsJsonArray("addresses").get(position).getAsJsonObject().get("consigneeId").getAsInt();
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        waitUntil(() -> last("api/order/getFreight").integer("consigneeId", 0) == consigneeId);
        settle();
    }

    static int calls(String path) {
        return (int) server().calls().stream().filter(c -> c.path.equals(path)).count();
    }

    /** The goods row at the position of the order page's list. */
    static View row(Activity order, int position) {
        return item((RecyclerView) order.findViewById(R.id.recycler), position);
    }

    /** The easy-buy add-on block (its views share ids with the goods rows). */
    static View easy(Activity order) {
        return order.findViewById(R.id.easy_container);
    }
}
