/*
 * Shows the payment methods the server offers for one order, lets the user pick one, and sends the
 * Pay button to a separate flow for each pay type. switchShowData sets checkedPayType and
 * payChannel from the selected list item, and onViewClick dispatches on that value. Flows that
 * leave for another app or page first set a flag (isAliPay, isWeChatPay, isJumpNet,
 * isWeChatH5Payed, or mLaunchAppHelper's jump state). onResume checks those flags and polls
 * getPayStatus, which opens PayResultActivity and finishes. Pay type 3 runs a password chain:
 * checkSetPsd, payQuarelix, the base class's SMS check, an optional TradeSmsActivity result
 * (request 312), then afterPasswordPayQuarelix.
 */
package com.peldetec.yuanzi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.liuchunshuang.lcsdialog.LcsDialog;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.peldetec.yuanzi.Activity.H5PayEmptyActivity;
import com.peldetec.yuanzi.Adapter.PayWayGeneralOrderAdapter;
import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Base.BaseWhetherSendSMSActivity;
import com.peldetec.yuanzi.Bean.APayResult;
import com.peldetec.yuanzi.Bean.CPayResult;
import com.peldetec.yuanzi.Bean.PayPreAdapay;
import com.peldetec.yuanzi.Bean.PayStatus;
import com.peldetec.yuanzi.Bean.PayTypeOrder;
import com.peldetec.yuanzi.Bean.ScanPayBean;
import com.peldetec.yuanzi.Bean.TradePsdStatus;
import com.peldetec.yuanzi.Bean.WePay;
import com.peldetec.yuanzi.Bean.WechatPrePay;
import com.peldetec.yuanzi.Bean.WhetherSendMsg;
import com.peldetec.yuanzi.Dialog.DialogAlipay;
import com.peldetec.yuanzi.Helper.LaunchAppHelper;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.Utils.PayUtils;
import com.peldetec.yuanzi.Utils.WeChatHelper;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.ShopAppConfig;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.CoinAmountTextKt;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.ToastUtils;
import com.peldetec.yuanzi.module.common.utils.ViewUtils;
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils;
import com.peldetec.yuanzi.module.common.widget.SettingBar;
import com.peldetec.yuanzi.module.common.x5web.X5WebXieChengActivity;
import com.peldetec.yuanzi.net.RetrofitClient;
import com.peldetec.yuanzi.view.PinDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * ARouter path for this screen. deviceToken, whetherSendMsg, showDialog and dismissDialog are not
 * declared in this class, so they come from BaseWhetherSendSMSActivity. onSuccessWhetherSendMsg
 * overrides that base class's callback.
 */
@Route(path = "/app/payCenter")
public class PayCenterActivity extends BaseWhetherSendSMSActivity {
    @BindView(yuanzi.world.com.R.id.tv_title)
    TextView tvTitle;
    @BindView(yuanzi.world.com.R.id.rv)
    RecyclerView rv;
    /**
     * Shows the amount due. switchPrice changes it between money and discountPrice as the selected
     * method changes.
     */
    @BindView(R.id.sb_need_pay)
    SettingBar sbNeedPay;
    /**
     * A new helper is created for each WeChat pay attempt, and the server callback reads it. It
     * stays null until pay type 1 has been tapped.
     */
    private WeChatHelper helper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_center;
    }

    private PayWayGeneralOrderAdapter generalAdapter;
    /**
     * Amount from the launching intent. It is shown at start and sent as the price in launch
     * bundles and as "amount" in the type 3 payment.
     */
    private String money;
    /**
     * Shown only while pay type 3 is selected. It is never sent to the server.
     */
    private String discountPrice;
    private String orderId;
    /**
     * Passed to the adapter constructor only. The adapter decides what it changes on the rows.
     */
    private boolean isSelectDeduct;
    private boolean isRealname;
    private List<PayTypeOrder.PayTypeBean> coinRechargeList;
    private List<PayTypeOrder.PayTypeBean> generalList;
    private LaunchAppHelper mLaunchAppHelper;
    /**
     * This flag and the two below it are set before the screen jumps to an external payment.
     * onResume polls the payment status whenever any of them is true.
     */
    private boolean isWeChatH5Payed = false;
    private boolean isAliPay = false;
    private boolean isWeChatPay = false;
    private String payInfo;
    /**
     * Copied from the selected item in switchShowData. It is sent only by getPreAdapayNew, for pay
     * types 15 and 16.
     */
    private int payChannel;

    /**
     * Trade password entered in PinDialog. The two afterPassword methods encode it, send it, and
     * then set it to "", so it must be non-null before they run.
     */
    private String rightPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Starts at -1 before any selection and becomes 0 when the selected item's flag is 0. Neither
     * value matches a case in onViewClick, so Pay shows the "choose another method" toast.
     */
    private int checkedPayType = -1;
    private LcsDialog mDialog;

    /**
     * True when the selection came from the adapter's checked listener or the initial
     * preselection, which suppresses the unsupported-method toast in switchShowData. A direct item
     * click sets it to false, so the toast appears.
     */
    private boolean isDefault=true;

    @Override
    protected void initView() {
        tvTitle.setText("支付中心");
        money = getIntent().getStringExtra("money");
        discountPrice = getIntent().getStringExtra("payDiscountQuarelix");
        orderId = getIntent().getStringExtra("orderId");
        isSelectDeduct = getIntent().getBooleanExtra("isSelectDeduct", false);
        isRealname = getIntent().getBooleanExtra("isRealname", false);
        // These three extras are only passed on to the Yee and WeChat H5 screens,
        // PayResultActivity and analytics. deductAtosCount defaults to 0.
        giftAllCount = getIntent().getIntExtra("giftAllCount", 0);
        giftAllProductAmount = getIntent().getStringExtra("giftAllProductAmount");
        deductAtosCount = getIntent().getDoubleExtra("deductAtosCount", 0);
        sbNeedPay.setValue("¥" + money);
        generalAdapter = new PayWayGeneralOrderAdapter(getApplicationContext(), isSelectDeduct);
        rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv.setAdapter(generalAdapter);
        // A user tap marks the selection as non-default, so choosing a disabled method (flag 0)
        // shows a toast. It also moves the adapter's check mark before switching the price.
        generalAdapter.setOnItemClick((view, position) -> {
            isDefault=false;
            generalAdapter.setCheckPosition(position);
            switchShowData(generalList, position);
        });
        // Selections reported through this listener keep isDefault true, so a disabled method is
        // set as unselectable without a toast.
        generalAdapter.setOnCheckedkListener(position -> {
            isDefault=true;
            switchShowData(generalList, position);
        });
        // Registers for the string events handled in onMessageEvent. onDestroy unregisters.
        EventBus.getDefault().register(this);
        mDialog = new LcsDialog(PayCenterActivity.this);
    }

    @Override
    protected void initData() {
        super.initData();
        // from and type only label analytics events as "from_type". The events fire only when both
        // are non-zero.
        from = getIntent().getIntExtra("channel", 0);
        type = getIntent().getIntExtra("type", 0);
        getPayType();
    }

    /**
     * Loads the pay types for orderId and sorts them into generalList, the list the adapter shows,
     * and coinRechargeList. Any pay type not named in the switch is dropped.
     */
    private void getPayType() {
        Map<String, Object> params = new HashMap<>(1);
        params.put("orderId", orderId);
        // payMethod -1 is sent with every request. No other value is used here.
        params.put("payMethod", -1);
        JSONObject jsonObject = new JSONObject(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().getPayType(PrefTool.getString("token"), requestBody)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<PayTypeOrder>(this) {
                    @Override
                    public void onSuccess(PayTypeOrder data) {
                        // Posted to the bus and received by this activity's own onMessageEvent,
                        // which calls dismissDialog.
                        EventBus.getDefault().post("DISMISS");
                        List<PayTypeOrder.PayTypeBean> payTypeList = data.getPayType();
                        generalList = new ArrayList<>();
                        coinRechargeList = new ArrayList<>();
                        for (PayTypeOrder.PayTypeBean payType : payTypeList) {
                            switch (payType.getPayType()) {
                                case 3:
                                case 1:
                                case 2:
                                case 8:
                                case 9:
                                case 10:
                                case 12:
                                case 15:
                                case 16:
                                    generalList.add(payType);
                                    // Each type 8 entry with flag 1 triggers one
                                    // addOrderForRedPacket request. The list entry is still added
                                    // as a normal method.
                                    if (payType.getPayType()==8 && payType.getFlag()==1){
                                        addOrderForRedPacket();
                                    }
                                    break;
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 11:
                                    coinRechargeList.add(payType);
                                    break;
                            }
                        }
                        generalAdapter.updata(generalList);
                        // Preselects the first row. It marks the bean checked, gives the adapter
                        // -1 as the check position, and applies the row while isDefault is still
                        // true. Example: if the first row is type 2 with flag 0, checkedPayType
                        // becomes 0 silently, and Pay then shows the "choose another method"
                        // toast.
                        if (generalList != null && generalList.size() > 0) {
                            generalList.get(0).setChecked(true);
                            generalAdapter.setCheckPosition(-1);
                            switchShowData(generalList, 0);
                            // The first type 15 entry hides the adapter's tag and returns at once.
                            // If no type 15 is present, the tag setting is left as the adapter had
                            // it.
                            for (int i=0;i<generalList.size();i++){
                                if (generalList.get(i).getPayType() == 15) {
                                    generalAdapter.setShowHWJTag(false);
                                    return;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Flow for pay type 9. It requests payInfo with the fixed channel "alipay". Then it either
     * opens the Alipay scheme URI or, when checkAliPayInstalled returns false, offers to open
     * payInfo in a web page instead.
     */
    private void getPreAdapay() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("payChannel", "alipay");
        JSONObject jsonObject = new JSONObject(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().getPreAdapay(PrefTool.getString("token"), requestBody)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<PayPreAdapay>(this) {
                    @Override
                    public void onSuccess(PayPreAdapay data) {
                        if (data.getPayInfo() != null) {
                            payInfo = data.getPayInfo();
                            // The not-installed branch shows a toast and a dialog but sets no
                            // flag, so returning to this screen does not poll the payment status.
                            if (!PayUtils.checkAliPayInstalled(getApplicationContext())) {
                                ToastUtils.showToast("您还未安装支付宝");
                                initDialog(payInfo);
                            } else {
                                if (payInfo != null) {
                                    // The flag is set before the jump so that onResume, which runs
                                    // when the user comes back, polls getPayStatus.
                                    isAliPay = true;
                                    // payInfo is concatenated as is into the qrcode query
                                    // parameter.
                                    String uri = "alipays://platformapi/startapp?saId=10000007&" + "qrcode=" + payInfo;
                                    jumpAliPay(uri);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Set after a successful getPreAdapayNew jump so that onResume polls the payment status.
     */
    private boolean isJumpNet=false;
    /**
     * Flow for pay types 15 and 16. Sends the selected item's numeric payChannel and opens the
     * returned prePayUrl through a generic VIEW intent.
     */
    private void getPreAdapayNew(int payChannel) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("payChannel", payChannel);
        JSONObject jsonObject = new JSONObject(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().getPreAdapayNew(PrefTool.getString("token"), requestBody)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<PayPreAdapay>(this) {
                    @Override
                    public void onSuccess(PayPreAdapay data) {
                        // A null response or empty URL returns with no message and no flag, so the
                        // screen stays as it was.
                        if (data == null || TextUtils.isEmpty(data.getPrePayUrl())) {
                            return;
                        }
                        jumpAliPay(data.getPrePayUrl());
                        // Although this runs after startActivity, it is in the same main-thread
                        // call, so the flag is set before this activity's onResume can run.
                        isJumpNet=true;
                    }
                });
    }

    private void switchPrice(boolean isDiscount) {
        if (isDiscount) {
            sbNeedPay.setValue("¥" + discountPrice);
        } else {
            sbNeedPay.setValue("¥" + money);
        }
    }

    /**
     * Applies the selected row. A row with flag 0 sets checkedPayType to 0 and leaves payChannel
     * as it was from the earlier row. Other rows copy payType and payChannel and choose a price.
     * Example: type 3 shows discountPrice, while types 1, 2, 8, 9, 10, 15 and 16 show money. Type
     * 12 matches no case, so the previous price stays on screen although checkedPayType becomes
     * 12.
     */
    private void switchShowData(List<PayTypeOrder.PayTypeBean> list, int position) {
        if (list.get(position).getFlag() == 0) {
            if (!isDefault) {
                showToast("该商户暂不支持此支付方式");
            }
            checkedPayType = 0;
            return;
        }
        checkedPayType = list.get(position).getPayType();
        payChannel = list.get(position).getPayChannel();
        switch (list.get(position).getPayType()) {
            case 3:
                switchPrice(true);
                sbNeedPay.setSecondaryVisibility(false);
                break;
            case 1:
            case 2:
            case 8:
            case 9:
            case 10:
                switchPrice(false);
                sbNeedPay.setSecondaryVisibility(false);
                break;
            case 15:
            case 16:
                switchPrice(false);
                sbNeedPay.setSecondaryVisibility(false);
                break;
        }
    }

    /**
     * Handles the back arrow and the Pay button.
     */
    @OnClick({yuanzi.world.com.R.id.iv_back, R.id.btn_pay})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case yuanzi.world.com.R.id.iv_back:
                finish();
                break;
            case R.id.btn_pay:
                // Ignores a Pay tap that comes right after another, so a double tap does not start
                // two payments.
                if (ViewUtils.isFastDoubleClick()) {
                    return;
                }
                if (from != 0 && type != 0) {
                    MobclickAgent.onEvent(PayCenterActivity.this,"home_goods_pay",from + "_" + type);
                }
                // Each pay type has its own flow. Pay type 2 launches an app through
                // LaunchAppHelper, and pay type 8 uses the Yee request. Any other value, including
                // -1 and 0, only shows a toast.
                switch (checkedPayType) {
                    case 1:
                        shopPayByWechatAppOrH5();
                        break;
                    case 2:
                    case 8:
                        //易宝APP、H5支付

                        if (checkedPayType == 2 ) {
                            // The helper is kept in a field because onResume asks it whether a
                            // jump happened, to decide whether to poll the payment status.
                            mLaunchAppHelper = new LaunchAppHelper(PayCenterActivity.this);
                            Bundle b = new Bundle();
                            b.putString("type", "shop");
                            b.putString("orderId", String.valueOf(orderId));
                            b.putString("price", money);
                            b.putInt("payType", checkedPayType);
                            // deductAtosCount goes through coinAmountText and then back through
                            // parseDouble, so the string returned must be numeric text or this
                            // throws NumberFormatException.
                            b.putDouble("deductAtosCount", Double.parseDouble(CoinAmountTextKt.coinAmountText(deductAtosCount)));
                            mLaunchAppHelper.launchShopPay(b);
                            return;
                        }
                        // Reached only for pay type 8, because pay type 2 returns above.
                        shopPayByYeeAppOrH5();
                        break;
                    case 3:
                        checkSetPsd();
                        break;
                    case 12:
                        //扫码支付
                        scanPay();
                        break;
                    case 15:
                    case 16:
                        getPreAdapayNew(payChannel);
                        break;
                    case 10:
                        setNetWechatID();
                        break;
                    case 9:
                        getPreAdapay();
                        break;
                    default:
                        showToast("请选择其他支付方式");
                        break;

                }
                break;
        }
    }

    /**
     * Flow for pay type 10. It checks that WeChat is installed, fetches the mini-program id and
     * page from the server, and hands them to goWXProgram.
     */
    private void setNetWechatID() {
        if (!PayUtils.isWeixinAvilible(getApplicationContext())) {
            ToastUtils.showToast("请先安装微信客户端");
        } else {
            RetrofitClient.INSTANCE.getApiService().getWechatPayID(PrefTool.getString("token"))
                    .compose(RxHelper.observableIO2Main(this))
                    .subscribe(new MyObserver<WePay>(this) {
                        @Override
                        public void onSuccess(WePay data) {
                            goWXProgram(data);
                        }
                    });
        }
    }

    /**
     * Launches the released build of a WeChat mini program. The page path gets "?orderId="
     * followed by the order id appended. A null response does nothing and leaves isWeChatPay
     * false.
     */
    private void goWXProgram(WePay data) {
        if (data != null) {
            // Set before sendReq so that coming back from WeChat triggers the status poll in
            // onResume.
            isWeChatPay = true;
            IWXAPI api = WXAPIFactory.createWXAPI(PayCenterActivity.this, "");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            String orginId = data.getOrginId();
            String pageUrl = data.getPageUrl();
            req.userName = orginId;
            req.path = pageUrl + "?orderId=" + orderId;
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);
        }
    }

    /**
     * Opens any URI with ACTION_VIEW. Both the Alipay scheme URI and the server's prePayUrl go
     * through here. If no installed app handles the URI, startActivity throws
     * ActivityNotFoundException.
     */
    private void jumpAliPay(String uri) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(uri);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * Dialog shown when Alipay is missing. The positive button opens payUrl, the same payInfo that
     * would otherwise go into the qrcode parameter, in the X5 web activity. The negative button
     * only dismisses.
     */
    private void initDialog(String payUrl) {
        DialogAlipay.Builder builder = new DialogAlipay.Builder(PayCenterActivity.this);
        builder.setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                X5WebXieChengActivity.Companion.start(PayCenterActivity.this, payUrl, "", false);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Third step of the type 3 flow. checkSetPsd confirms a trade password exists, this dialog
     * collects it, and whetherSendMsg decides through onSuccessWhetherSendMsg whether an SMS code
     * is required before afterPasswordPayQuarelix or afterPasswordPayCoinShop runs.
     */
    private void payQuarelix() {
        new XPopup.Builder(this).moveUpToKeyboard(true)
                .asCustom(new PinDialog(this, new PinDialog.OnCheckListener() {
                    @Override
                    public void onRight(String tradePwd) {
                        // Keeps the password for the later pay request, then asks the base class
                        // whether an SMS code is needed. Its answer comes back through
                        // onSuccessWhetherSendMsg.
                        rightPwd = tradePwd;
                        whetherSendMsg(deviceToken);

                    }

                    @Override
                    public void onError(String msg) {
                        // mDialog is one shared LcsDialog instance. Its title, buttons, style and
                        // listener are set again on each use, here and in checkSetPsd.
                        mDialog.setTitle(msg)
                                .setNegative("取消")
                                .setPositive("找回密码")
                                .withStyle(R.style.Dialog_Blue)
                                .setListener(new LcsDialog.LcsSimpleListener() {
                                    @Override
                                    public void sure() {
                                        super.sure();
                                        VerifyCardActivity.startAction(PayCenterActivity.this, VerifyCardActivity.FROM_FORGET_PAY_PASSWORD);
                                    }
                                }).show();
                    }
                }))
                .show();
    }

    /**
     * First step of the type 3 flow. It asks the server whether a trade password is set. If so, it
     * opens the PIN dialog; if not, it offers the screen for setting one.
     */
    private void checkSetPsd() {
        RetrofitClient.INSTANCE.getApiService().isSetTradePsd(PrefTool.getString("token"), new Empty())
                .enqueue(new DataCallBack<BaseBean<TradePsdStatus>>(getApplicationContext()) {
                    @Override
                    protected void succeed(Response<BaseBean<TradePsdStatus>> response) {
                        // Dereferences the body and its data without null checks, so this relies
                        // on DataCallBack calling succeed only for a filled response.
                        if (response.body().getData().isStatus()) {
                            // Rechecks the selection, because the user may have picked another
                            // method while the request ran. In that case no PIN dialog opens.
                            if (checkedPayType == 3){
                                payQuarelix();
                            }
                        } else {
                            mDialog.setTitle("您还未设置支付密码，是否现在设置？")
                                    .withStyle(R.style.Dialog_Orange)
                                    .setPositive("设置")
                                    .setListener(new LcsDialog.LcsSimpleListener() {
                                        @Override
                                        public void sure() {
                                            startActivity(new Intent(PayCenterActivity.this, SetPayPsdActivity.class));
                                        }
                                    })
                                    .show();
                        }
                    }
                });
    }

    /**
     * Bus events posted as plain strings. Strings not listed, such as the "ORDER_NOTIFY" that
     * scanPay posts, arrive here too and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        switch (msg) {
            case "DISMISS":
                dismissDialog();
                break;
            case "FINISH":
                finish();
                break;
            case "PAYED":
                // After this flag is set, the next onResume polls the payment status. The
                // analytics success event fires only when from and type are both non-zero.
                isWeChatH5Payed = true;
                if (from != 0 && type != 0) {
                    MobclickAgent.onEvent(PayCenterActivity.this,"home_goods_pay_success" , from + "_" + type);
                }
                break;
        }
    }

    /**
     * From the "deductAtosCount" intent extra. It is forwarded unchanged to the Yee and WeChat H5
     * screens, the launch bundle for pay type 1, and PayResultActivity.
     */
    private double deductAtosCount;

    /**
     * 易宝APP、H5支付
     */
    private void shopPayByYeeAppOrH5() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        // The Yee request sends mall 1, while the WeChat request and the status poll send mall 3.
        params.put("mall", 1);
        JSONObject jsonObject = new JSONObject(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().yeePayAppOrH5Pay(PrefTool.getString("token"), requestBody)
                .enqueue(new DataCallBack<BaseBean<WechatPrePay>>(PayCenterActivity.this) {
                    @Override
                    protected void succeed(Response<BaseBean<WechatPrePay>> response) {
                        // A missing body, data or URL ends the flow with no message. An empty but
                        // non-null URL reaches jumpYeepay, which shows the failure toast.
                        if (response != null && response.body() != null && response.body().getData() != null
                                && response.body().getData().getYeePayUrl() != null) {
                            jumpYeepay(response.body().getData().getYeePayUrl());
                        }
                    }
                });
    }

    /**
     * Hands the Yee URL and order details to YeePayActivity. An empty URL shows the failure toast
     * instead.
     */
    private void jumpYeepay(String url) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(PayCenterActivity.this, "获取支付参数失败", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(PayCenterActivity.this, YeePayActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("INTENT_YEE_H5_PAY_URL", url);
            intent.putExtra("deductAtosCount", deductAtosCount);
            intent.putExtra("giftAllCount", giftAllCount);
            // String.valueOf turns a missing giftAllProductAmount into the text "null" rather than
            // leaving the extra null.
            intent.putExtra("giftAllProductAmount", String.valueOf(giftAllProductAmount));
            startActivity(intent);

        }

    }

    /**
     * Flow for pay type 12. It requests a pay URL for the order, opens H5PayEmptyActivity with it,
     * and finishes this screen.
     */
    private void scanPay() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        JSONObject jsonObject = new JSONObject(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().orderNullPay(PrefTool.getString("token"), requestBody)
                .enqueue(new DataCallBack<BaseBean<ScanPayBean>>(PayCenterActivity.this) {
                    @Override

                    protected void succeed(Response<BaseBean<ScanPayBean>> response) {
                        if (response != null && response.body() != null && response.body().getData() != null) {
                            Intent intent = new Intent(PayCenterActivity.this, H5PayEmptyActivity.class);
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("INTENT_WX_H5_PAY_URL", response.body().getData().getPayUrl());
                            startActivity(intent);
                            // This screen finishes here, so its onResume never polls for this
                            // flow. The status is left to H5PayEmptyActivity and to whatever
                            // listens for "ORDER_NOTIFY".
                            EventBus.getDefault().post("ORDER_NOTIFY");
                            finish();
                        }
                    }
                });
    }

    /**
     * Flow for pay type 1. The server's result flag picks the route: "1" launches the payment app
     * through LaunchAppHelper, "2" opens the mobile-web URL in H5PayActivity, and any other flag
     * does nothing.
     */
    private void shopPayByWechatAppOrH5() {
        helper = new WeChatHelper(PayCenterActivity.this);
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("mall", 3);
        JSONObject jsonObject = new JSONObject(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().wechatAppOrH5Pay(PrefTool.getString("token"), requestBody)
                .enqueue(new DataCallBack<BaseBean<WechatPrePay>>(PayCenterActivity.this) {
                    @Override
                    protected void succeed(Response<BaseBean<WechatPrePay>> response) {
                        // The WeChat install and support checks run only after the order request
                        // has returned. A missing or unsupported WeChat is reported only at that
                        // point.
                        if (helper.isWXAppInstalled()) {
                            if (helper.isPaySupported()) {
                                if ("1".equals(response.body().getData().getResult().getFlag())) {//调起app
                                    Logger.d("deductAtosCount:" + deductAtosCount);
                                    mLaunchAppHelper = new LaunchAppHelper(PayCenterActivity.this);
                                    Bundle b = new Bundle();
                                    b.putString("type", "shop");
                                    b.putString("orderId", String.valueOf(orderId));
                                    b.putString("price", money);
                                    b.putInt("payType", checkedPayType);
                                    // Puts deductAtosCount in the bundle as it is. The pay type 2
                                    // path in onViewClick formats it through coinAmountText first.
                                    b.putDouble("deductAtosCount", deductAtosCount);
                                    mLaunchAppHelper.launchShopPay(b);
                                } else if ("2".equals(response.body().getData().getResult().getFlag())) {//调起H5

                                    if (TextUtils.isEmpty(response.body().getData().getResult().getMwebUrl())) {
                                        Toast.makeText(PayCenterActivity.this, "获取支付参数失败", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Intent intent = new Intent(PayCenterActivity.this, H5PayActivity.class);
                                        intent.putExtra("orderId", orderId);
                                        intent.putExtra("INTENT_WX_H5_PAY_URL", response.body().getData().getResult().getMwebUrl());
                                        intent.putExtra("deductAtosCount", deductAtosCount);
                                        // The server's backUrl is passed along as the Referer
                                        // extra for the H5 page.
                                        intent.putExtra("Referer", response.body().getData().getResult().backUrl);
                                        intent.putExtra("giftAllCount", giftAllCount);
                                        intent.putExtra("giftAllProductAmount", String.valueOf(giftAllProductAmount));
                                        startActivity(intent);
                                    }
                                }

                            } else {
                                Toast.makeText(PayCenterActivity.this, "您的微信版本不支持支付", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(PayCenterActivity.this, "您还未安装微信", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed SMS screen gets no branch, so no payment is sent and rightPwd
        // keeps the entered password.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    // 312 is the request code used in onSuccessWhetherSendMsg. checkedPayType is
                    // read again here to pick the Quarelix or coin-shop request for the payment that
                    // asked for the code.
                    case 312:
                        if (3 == checkedPayType){
                            // Assumes a result Intent is present and reads the code from its
                            // "code" extra.
                            afterPasswordPayQuarelix(data.getStringExtra("code"));
                        } else {
                            afterPasswordPayCoinShop(data.getStringExtra("code"));
                        }
                        break;
                }
                break;
        }
    }

    @Override
    protected void onSuccessWhetherSendMsg(WhetherSendMsg data) {
        // Base-class callback after whetherSendMsg. A true status sends the user to
        // TradeSmsActivity for a code. A false status pays at once with an empty code, which the
        // pay methods leave out of the request. A null response does nothing.
        if (data != null) {
            if (data.isStatus()) {
                Intent intent=new Intent(this,TradeSmsActivity.class);
                startActivityForResult(intent,312);
            } else {
                if (3 == checkedPayType){
                    afterPasswordPayQuarelix("");
                } else {
                    afterPasswordPayCoinShop("");
                }
            }
        }
    }

    /**
     * The two signature values are sent only when both are non-empty. Each pay request checks them
     * separately.
     */
    private String signatureJsonValue = "";
    private String signatureValue = "";
    //支付中心流程
    private void afterPasswordPayCoinShop(String code) {
        showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        if (!signatureJsonValue.isEmpty()&&!signatureValue.isEmpty()){
            params.put("signatureJson",signatureJsonValue);
            params.put("signature",signatureValue);
        }
        params.put("payType", checkedPayType);
        if (!rightPwd.isEmpty()){
            // The raw PIN is passed through SecurityUtils.getCString before it is put in the
            // request body.
            params.put("traderPassword", SecurityUtils.getCString(rightPwd));
        }
        params.put("flag", 2);
        if (!TextUtils.isEmpty(code))
            params.put("verCode", code);
        // Cleared before the request is built, so a later call cannot resend this password.
        rightPwd = "";
        JSONObject jsonObject = new JSONObject(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().payCoinShop(PrefTool.getString("token"), deviceToken, requestBody)
                .enqueue(new DataCallBack<BaseBean<CPayResult>>(getApplicationContext()) {
                    @Override
                    protected void succeed(Response<BaseBean<CPayResult>> response) {
                        EventBus.getDefault().post("DISMISS");
                        PayCenterActivity.this.startActivity(new Intent(PayCenterActivity.this, PayResultActivity.class)
                                .putExtra("orderId", orderId)
                                .putExtra("isRealname", isRealname)
                                .putExtra("money", response.body().getData().getOrderAmount())
                                .putExtra("payAmount", new BigDecimal(response.body().getData().getPayAmount()).setScale(8, BigDecimal.ROUND_HALF_UP)+"个")
                                .putExtra("pay_way", "PAY_WAY_COIN")
                                .putExtra("deductAtosCount", deductAtosCount));
                        finish();
                    }
                });
    }

    /**
     * Sends money as the amount instead of payType, and reports PAY_WAY_QUARELIX to the result
     * screen.
     */
    private void afterPasswordPayQuarelix(String code) {
        showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        if (!signatureJsonValue.isEmpty()&&!signatureValue.isEmpty()){
            params.put("signatureJson",signatureJsonValue);
            params.put("signature",signatureValue);
        }
        // Sends the intent's money string as given, not the discount price the screen shows for
        // pay type 3.
        params.put("amount", money);
        if (!rightPwd.isEmpty()){
            params.put("traderPassword", SecurityUtils.getCString(rightPwd));
        }
        params.put("flag", 2);
        if (!TextUtils.isEmpty(code))
            params.put("verCode", code);
        rightPwd = "";
        JSONObject jsonObject = new JSONObject(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().payQuarelix(PrefTool.getString("token"), deviceToken, requestBody)
                .enqueue(new DataCallBack<BaseBean<APayResult>>(getApplicationContext()) {
                    @Override
                    protected void succeed(Response<BaseBean<APayResult>> response) {
                        EventBus.getDefault().post("DISMISS");
                        // Only this pay path and the "PAYED" event record the
                        // home_goods_pay_success analytics event.
                        if (from != 0 && type != 0) {
                            MobclickAgent.onEvent(PayCenterActivity.this,"home_goods_pay_success" , from + "_" + type);
                        }
                        PayCenterActivity.this.startActivity(new Intent(PayCenterActivity.this, PayResultActivity.class)
                                .putExtra("orderId", orderId)
                                .putExtra("isRealname", isRealname)
                                .putExtra("money", response.body().getData().getOrderAmount())
                                .putExtra("payAmount", response.body().getData().getPayAmount())
                                .putExtra("deductAtosCount", deductAtosCount)
                                .putExtra("pay_way", "PAY_WAY_QUARELIX"));
                        finish();
                    }
                });
    }

    /**
     * Asks the server for the order's status after the user comes back from an external payment.
     * It then opens PayResultActivity without a pay_way extra and finishes. onSuccess is the only
     * step that reacts.
     */
    private void getPayStatus() {
        showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("mall", 3);
        JSONObject jsonObject = new JSONObject(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().payStatus(PrefTool.getString("token"), requestBody)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<PayStatus>(this, true) {
                    @Override
                    public void onSuccess(PayStatus data) {
                        // The gift count and gift amount are reported to analytics only when the
                        // order carried gifts.
                        if ( giftAllCount > 0) {
                            MobclickAgent.onEvent(PayCenterActivity.this,
                                    "giveaway_num", String.valueOf(giftAllCount));
                            MobclickAgent.onEvent(PayCenterActivity.this,
                                    "giveaway_main_money", giftAllProductAmount);
                        }
                        EventBus.getDefault().post("DISMISS");
                        startActivity(new Intent(PayCenterActivity.this, PayResultActivity.class)
                                .putExtra("orderId", orderId)
                                .putExtra("isRealname", isRealname)
                                .putExtra("money", data.getOrderAmount())
                                .putExtra("deductAtosCount", deductAtosCount));

                        finish();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first start, when every flag is false and mLaunchAppHelper is null, so no
        // poll happens. The flags are not cleared here, so every later resume polls again while
        // any of them is set.
        if (isJumpNet || (mLaunchAppHelper != null && mLaunchAppHelper.isJump())
                || isWeChatH5Payed || isAliPay || isWeChatPay) {
            getPayStatus();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the base class's loading dialog before the activity is destroyed, so the dialog
        // does not outlive its window. Unregistering from the bus happens after super.
        dismissDialog();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Channel and type extras, read in initData. They only label analytics events.
     */
    private int from;
    private int type;
    /**
     * Gift extras from the intent. They are forwarded to H5 screens and reported to analytics in
     * getPayStatus.
     */
    private int giftAllCount;
    private String giftAllProductAmount;

    /**
     * 向商城域名登记该订单（红包支付方式可用时调用）
     */
    private void addOrderForRedPacket(){
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("userId", PrefTool.getString("userid"));
        JSONObject jsonObject = new JSONObject(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Registers ShopAppConfig's base URL under the RetrofitUrlManager domain key "mall" before
        // the call. Requests mapped to that key are sent to this URL. Unlike the other calls, this
        // one sends the user id in the body and no token.
        RetrofitUrlManager.getInstance().putDomain("mall",(new ShopAppConfig()).getBaseUrl());
        RetrofitClient.INSTANCE.getApiService().addOrder(requestBody)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Empty>(this) {
                    // The response is ignored. Failures are left to MyObserver.
                    @Override
                    public void onSuccess(Empty data) {

                    }
                });
    }

    /**
     * A centered toast with a dark background and white text, used for selection and
     * unsupported-method messages (a plain one when the toast has no view).
     */
    private void showToast(String text){
        Toast mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER,0,0);
        // Toasts for apps targeting Android 11 or later return no view for text toasts, so only
        // the gravity setting applies in that case.
        if (mToast.getView() == null) { mToast.show(); return; }
        mToast.getView().setBackgroundResource(R.drawable.bg_dialog_gray_dark);
        TextView tv = mToast.getView().findViewById(android.R.id.message);
        tv.setTextColor(ContextCompat.getColor(this,R.color.color_ffffff));
        // Padding is in raw pixels, not dp, so it looks different on different screen densities.
        mToast.getView().setPadding(50,30,50,30);
        mToast.show();
    }
}
