/*
 * Tests the address list and add-address screens against the fake server. It covers the list with
 * its count of used and remaining slots out of ten, select mode that returns only a deliverable
 * address as the activity result, adding an address and reloading, the default address leading the
 * list, and the limit and phone checks. openFromMine opens the mine tab, taps the address row by
 * its title and waits for an exact row count. fill types six fields in a fixed order, and
 * addAddresses grows the server's list by copying its first entry.
 */
package com.peldetec.yuanzi.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldetec.yuanzi.AddAddressActivity;
import com.peldetec.yuanzi.MallActivity;
import com.peldetec.yuanzi.MyAddressActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.bean.AddressList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The delivery addresses, the 10-address limit and the refused new address. */
public class AddressTest extends ShoppingTestCase {

    /**
     * This screen's list uses its own view id, so the shared list helper does not apply.
     */
    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.rv_real_name);
    }

    private static MyAddressActivity openFromMine(int rows) {
        MallActivity mall = openPage(4);
        ViewGroup mine = mall.findViewById(R.id.ll_rows);
        for (int i = 0; i < mine.getChildCount(); i++) {
            if ("收货地址".contentEquals(((TextView) mine.getChildAt(i)).getText())) {
                mine.getChildAt(i).performClick();
            }
        }
        MyAddressActivity screen = follow(next(mall));
        // Waiting for an exact count, not just a non-empty list, makes sure the load has finished
        // with the server's current addresses.
        waitUntil(() -> list(screen).getAdapter().getItemCount() == rows);
        return screen;
    }

    private static AddAddressActivity fill(AddAddressActivity add, String... values) {
        // values must have at least six entries, in this order: name, mobile, province, city,
        // area, detail. Fewer would throw ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.et_consignee_name, R.id.et_consignee_mobile, R.id.et_province, R.id.et_city, R.id.et_area, R.id.et_address_detail};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) add.findViewById(ids[i])).setText(values[i]);
        }
        return add;
    }

    private static void addAddresses(int n) {
        JsonArray addresses = server().db().getAsJsonArray("addresses");
        for (int i = 0; i < n; i++) {
            // Each copy is a deep copy, so editing it leaves the seed entry alone. Each copy gets
            // its own consigneeId from 100 up and is not the default, so there is still only one
            // default.
            JsonObject a = addresses.get(0).getAsJsonObject().deepCopy();
            a.addProperty("consigneeId", 100 + i);
            a.addProperty("isDefault", 0);
            addresses.add(a);
        }
    }

    @Test
    public void savedAddressesAreListedWithWhatIsLeft() {
        signIn(0);
        MyAddressActivity screen = openFromMine(2);
        assertEquals("收货地址", text(screen.getWindow().getDecorView(), R.id.tv_title));
        // The header counts against ten: two created leaves eight.
        assertEquals("您已经创建2个地址还可以创建8个", text(screen.getWindow().getDecorView(), R.id.tv_surplus));
        View first = row(list(screen), 0);
        assertEquals("王小元", text(first, R.id.tv_name));
        assertEquals("13800000001", text(first, R.id.tv_phone));
        assertEquals("广东省 深圳市 南山区 科技园南路18号", text(first, R.id.tv_address));
        assertEquals(View.GONE, first.findViewById(R.id.tv_no_support).getVisibility());
        // Outside select mode the list request body is empty, and tapping a row does nothing and
        // leaves the screen open.
        assertEquals("{}", lastCall("api/consignee/getConsigneeList").body.toString());
        row(list(screen), 0).performClick();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void selectModeReturnsOnlyADeliverableAddress() {
        signIn(0);
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), MyAddressActivity.class)
                .putExtra("select", true).putExtra("goods_ids", new ArrayList<>(Arrays.asList(5)));
        MyAddressActivity screen = Robolectric.buildActivity(MyAddressActivity.class, pick).setup().get();
        waitUntil(() -> list(screen).getAdapter().getItemCount() == 2);
        // Select mode sends the goods ids with the list request, and the answer marks which
        // addresses cannot receive them.
        assertEquals("{\"goodsIds\":[5]}", lastCall("api/consignee/getConsigneeList").body.toString());
        View xinjiang = row(list(screen), 1);
        assertEquals(View.VISIBLE, xinjiang.findViewById(R.id.tv_no_support).getVisibility());
        // The second address shows the no-delivery label, so tapping it keeps the screen open.
        xinjiang.performClick();
        assertFalse(screen.isFinishing());

        row(list(screen), 0).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Tapping a deliverable address finishes with RESULT_OK and returns the whole address bean
        // under the extra key "position".
        AddressList.ConsigneeListBean chosen = (AddressList.ConsigneeListBean) shadowOf(screen).getResultIntent().getSerializableExtra("position");
        assertEquals(1, chosen.getConsigneeId());
        assertEquals("深圳市", chosen.getCity());
    }

    @Test
    public void aNewAddressIsStoredAndTheListReloads() {
        signIn(0);
        MyAddressActivity screen = openFromMine(2);
        click(screen.findViewById(R.id.bt_add));
        AddAddressActivity add = fill(follow(next(screen)), "李四", "13900000002", "浙江省", "杭州市", "西湖区", "文三路1号");
        click(add.findViewById(R.id.bt_save));

        // Saving finishes the add screen and makes the list reload to three rows with the new
        // count text. The server stores the address under the signed-in user's id, 1.
        waitUntil(() -> list(screen).getAdapter().getItemCount() == 3);
        assertTrue(add.isFinishing());
        assertEquals("您已经创建3个地址还可以创建7个", text(screen.getWindow().getDecorView(), R.id.tv_surplus));
        JsonObject stored = server().db().getAsJsonArray("addresses").get(2).getAsJsonObject();
        assertEquals("李四", stored.get("consigneeName").getAsString());
        assertEquals("文三路1号", stored.get("addressDetail").getAsString());
        assertEquals(1, stored.get("userId").getAsInt());
    }

    @Test
    public void theDefaultLeadsAndAFirstAddressBecomesIt() {
        JsonArray addresses = server().db().getAsJsonArray("addresses");
        // Swapping the default flag moves the second seed address to the top of the list.
        addresses.get(1).getAsJsonObject().addProperty("isDefault", 1);
        addresses.get(0).getAsJsonObject().addProperty("isDefault", 0);
        signIn(0);
        assertEquals("新疆维吾尔自治区 乌鲁木齐市 天山区 人民路5号", text(row(list(openFromMine(2)), 0), R.id.tv_address));

        // Emptying the server's list means the next saved address is the first one, and the server
        // makes it the default.
        addresses.remove(1);
        addresses.remove(0);
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        click(fill(add, "李四", "13900000002", "浙江省", "杭州市", "西湖区", "文三路1号").findViewById(R.id.bt_save));
        waitUntil(add::isFinishing);
        assertEquals(1, addresses.get(0).getAsJsonObject().get("isDefault").getAsInt());
    }

    @Test
    public void tenAddressesAreTheLimitAndABadPhoneIsRefused() {
        signIn(0);
        addAddresses(8);
        MyAddressActivity screen = openFromMine(10);
        assertEquals("您已经创建10个地址还可以创建0个", text(screen.getWindow().getDecorView(), R.id.tv_surplus));
        click(screen.findViewById(R.id.bt_add));
        // At ten addresses the add button only toasts and starts no screen.
        assertEquals("最多只能添加10个地址哦!", ShadowToast.getTextOfLatestToast());
        assertNull(next(screen));

        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        // A short phone number is refused on the screen with a toast, before any request.
        click(fill(add, "李四", "1390000", "浙江省", "杭州市", "西湖区", "文三路1号").findViewById(R.id.bt_save));
        waitUntil(() -> "请填写正确的手机号码".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) add.findViewById(R.id.et_consignee_mobile)).setText("13900000002");
        click(add.findViewById(R.id.bt_save));
        // With a valid number the request reaches addConsignee. The server refuses an eleventh
        // address, so the screen stays open and the count stays at ten.
        waitUntil(() -> "最多只能添加10个地址哦!".equals(ShadowToast.getTextOfLatestToast()) && lastCall("api/consignee/addConsignee") != null);
        assertEquals(10, server().db().getAsJsonArray("addresses").size());
        assertFalse(add.isFinishing());
    }
}
