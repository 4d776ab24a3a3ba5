package com.peldetec.yuanzi.Base;

import com.peldetec.yuanzi.Bean.WhetherSendMsg;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.uuid.DeviceUuidFactory;
import com.peldetec.yuanzi.net.RetrofitClient;

/**
 * A screen that makes trades: it knows this device's token (deviceToken) and asks the server
 * whether a trade from this device needs an SMS code (whetherSendMsg), whose answer goes to
 * onSuccessWhetherSendMsg.
 */
public abstract class BaseWhetherSendSMSActivity extends BaseActivity {
    protected String deviceToken;

    @Override
    protected void initData() {
        deviceToken = DeviceUuidFactory.getUuid(this);
    }

    protected void whetherSendMsg(String deviceToken) {
        RetrofitClient.INSTANCE.getApiService().whetherSendMsg(PrefTool.getString("token"), deviceToken)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<WhetherSendMsg>(this) {
                    @Override
                    public void onSuccess(WhetherSendMsg data) {
                        onSuccessWhetherSendMsg(data);
                    }
                });
    }

    /** The server's answer: status true when an SMS code is needed. */
    protected void onSuccessWhetherSendMsg(WhetherSendMsg data) {
    }
}
