/*
 * Exercises four pay-area list pieces on a plain Activity, with no server or pay centre: the
 * face-channel sheet, the face-channel adapter, the certification-mode adapter and the order-item
 * adapter. Each test parses beans from JSON with Gson and hands them to the piece under test,
 * through updata or the sheet's constructor. It then reads rows through the shared row and text
 * helpers and checks what is shown or reported as checked.
 */
package com.peldetec.yuanzi.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.peldetec.yuanzi.Adapter.IdentificationWayOrderAdapter;
import com.peldetec.yuanzi.Adapter.IdentificationWithFaceAdapter;
import com.peldetec.yuanzi.Adapter.PayAdapterNew;
import com.peldetec.yuanzi.Bean.IdentificationWay;
import com.peldetec.yuanzi.Bean.IdentificationWithFaceWay;
import com.peldetec.yuanzi.Bean.OrderNew;
import com.peldetec.yuanzi.Dialog.DialogRealNameWithFaceWay;
import com.peldetec.yuanzi.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The parts no screen shows yet, on a bare screen. */
public class PayAdaptersTest extends PayTestCase {

    /**
     * The TypeToken carries the list's element type, which erasure would drop from a plain List
     * class, so Gson builds the actual bean types.
     */
    private static <T> List<T> beans(String json, TypeToken<List<T>> type) {
        return new Gson().fromJson(json, type.getType());
    }

    @Test
    public void faceChannelSheetReportsTheChosenChannelOrMinusOneOnClose() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<IdentificationWithFaceWay.ChannelsBean> channels = beans("[{\"channel\":\"支付宝刷脸\",\"channelCode\":\"12\",\"channelId\":1},"
                + "{\"channel\":\"微信刷脸\",\"channelCode\":\"\",\"channelId\":5}]", new TypeToken<List<IdentificationWithFaceWay.ChannelsBean>>() { });
        // A one-element array lets the callback lambda record the reported value; 0 means nothing
        // has been reported yet.
        int[] chosen = {0};
        DialogRealNameWithFaceWay sheet = new DialogRealNameWithFaceWay(host, channels, type -> chosen[0] = type);
        new XPopup.Builder(host).asCustom(sheet).show();
        RecyclerView rv = sheet.findViewById(R.id.recycler_view);
        assertEquals("微信刷脸", text(row(rv, 1), R.id.tv_name));
        click(row(rv, 1));
        click(sheet.findViewById(R.id.btn_ok));
        // The sheet reports the chosen row's channelId (5), not its channelCode, which is empty
        // for that channel.
        assertEquals(5, chosen[0]);
        sheet.show();
        click(sheet.findViewById(R.id.iv_close));
        // Closing with the cross instead of OK reports -1.
        assertEquals(-1, chosen[0]);
    }

    @Test
    public void aFaceChannelCheckedOffScreenIsTheOneGiven() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = bareList(host);
        IdentificationWithFaceAdapter adapter = new IdentificationWithFaceAdapter(host);
        rv.setAdapter(adapter);
        // Builds 30 channels, c1 to c30, each with an id equal to its number, so position 29 maps
        // to id 30.
        StringBuilder json = new StringBuilder("[{\"channel\":\"c1\",\"channelId\":1}");
        for (int id = 2; id <= 30; id++) {
            json.append(",{\"channel\":\"c").append(id).append("\",\"channelId\":").append(id).append('}');
        }
        adapter.updata(beans(json + "]", new TypeToken<List<IdentificationWithFaceWay.ChannelsBean>>() { }));
        assertEquals("c1", text(row(rv, 0), R.id.tv_name));
        adapter.setCheckPosition(29);
        shadowOf(Looper.getMainLooper()).idle();
        // getCheckType answers from the data at the checked position, for a row that need not have
        // been laid out; position 29 gives id 30.
        assertEquals(30, adapter.getCheckType());
    }

    @Test
    public void certificationModesAreNamedAndTheCheckedOneIsGiven() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = bareList(host);
        IdentificationWayOrderAdapter adapter = new IdentificationWayOrderAdapter(host);
        rv.setAdapter(adapter);
        adapter.updata(beans("[{\"mode\":1,\"explains\":\"人脸比对\"},{\"mode\":2},{\"mode\":3},{\"mode\":4,\"explains\":\"本人银行卡\"}]",
                new TypeToken<List<IdentificationWay.ListCertificationBean>>() { }));
        // The name comes from the mode number, while explains is shown as given. Modes 2 and 3
        // carry no explains.
        assertEquals("刷脸认证", text(row(rv, 0), R.id.tv_name));
        assertEquals("人脸比对", text(row(rv, 0), R.id.tv_explain));
        assertEquals("银行卡认证", text(row(rv, 3), R.id.tv_name));
        // Before any tap, the first row (mode 1) counts as checked.
        assertEquals(1, adapter.getCheckType());
        // The test wires row clicks to setCheckPosition, so the click below moves the check.
        adapter.setOnItemClick((view, position) -> adapter.setCheckPosition(position));
        click(row(rv, 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("护照认证", text(row(rv, 2), R.id.tv_name));
        // Position 2 holds mode 3, so the checked type becomes 3.
        assertEquals(3, adapter.getCheckType());
    }

    @Test
    public void orderItemsShowNamePriceCountAndAttributes() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = bareList(host);
        PayAdapterNew adapter = new PayAdapterNew(host);
        rv.setAdapter(adapter);
        adapter.updata(beans("[{\"product\":{\"productName\":\"明前龙井茶\",\"productImg\":\"\"},"
                + "\"newOrderItem\":{\"skuPrice\":\"158.00\",\"productNum\":2,\"productAttrValue\":\"100g\"}}]",
                new TypeToken<List<OrderNew.OrderInfoBean.OrderItemsBean>>() { }));
        assertEquals("明前龙井茶", text(row(rv, 0), R.id.tv_commodity_name));
        // The price gets a ¥ prefix and the count an x prefix; the attribute text is shown
        // unchanged.
        assertEquals("¥158.00", text(row(rv, 0), R.id.tv_price));
        assertEquals("x2", text(row(rv, 0), R.id.tv_number));
        assertEquals("100g", text(row(rv, 0), R.id.tv_attr));
    }
}
