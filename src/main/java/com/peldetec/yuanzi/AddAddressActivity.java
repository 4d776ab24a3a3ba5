/*
 * Collects a new consignee address from six text inputs and posts it to the server. Each input is
 * trimmed and added to a map under the server's field names. The map is sent as a JSON body, with
 * the token stored under "token". On success the posted "ADDRESS" string lets other screens
 * reload, and the screen then closes. The screen does not check whether fields are empty: a blank
 * input is sent as an empty string.
 */
package com.peldetec.yuanzi;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.bean.AddressList;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 新增收货地址: consignee, phone, province, city, district and the street address; once the server
 * keeps it, "ADDRESS" tells the address list and the order page.
 */
public class AddAddressActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AddAddressActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(yuanzi.world.com.R.id.tv_title)).setText(R.string.add_address_title);
        // Back closes the screen without sending anything.
        findViewById(yuanzi.world.com.R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.bt_save).setOnClickListener(v -> save());
    }

    @Override
    protected void initData() {
    }

    /**
     * Builds the request from the inputs' current text at the moment of the tap, so every tap
     * sends a fresh request.
     */
    private void save() {
        Map<String, String> map = new HashMap<>();
        map.put("consigneeName", text(R.id.et_consignee_name));
        map.put("consigneeMobile", text(R.id.et_consignee_mobile));
        map.put("province", text(R.id.et_province));
        map.put("city", text(R.id.et_city));
        map.put("area", text(R.id.et_area));
        map.put("addressDetail", text(R.id.et_address_detail));
        // JSONObject(map) turns the six string pairs into one flat JSON object, for example
        // {"city":"Hangzhou",...}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new JSONObject(map).toString());
        RetrofitClient.INSTANCE.getApiService().addAddress(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<AddressList.ConsigneeListBean>(this) {
                    @Override
                    public void onSuccess(AddressList.ConsigneeListBean data) {
                        // Posted before finish(), so the address list and order page get the event
                        // even though this screen is closing; subscribers match on the exact
                        // string "ADDRESS".
                        EventBus.getDefault().post("ADDRESS");
                        finish();
                    }
                });
    }

    /**
     * Each id must belong to an EditText in this layout, or the cast fails. Trimming turns "
     * Hangzhou " into "Hangzhou", and an all-space input into "".
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }
}
