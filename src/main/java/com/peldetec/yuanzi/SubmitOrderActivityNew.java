/*
 * Shows the order-confirmation screen for the one product and sku passed in the intent, and
 * optionally an extra add-on item (easyGoodsBean) that the user can toggle on. Startup loads the
 * add-on, then the address list, then the coupon. The first address triggers the freight request,
 * and its callback recomputes every total, starts the coin-deduction balance check and ends with
 * the purchase-limit check. Several of these callbacks set the submit button's enabled state, so
 * the one that answers last decides it. Submitting runs a chain of steps: the real-name dialog for
 * channel 7, the consignee check, the spending reminder (skipped for channel 10), then the
 * hand-built JSON submission that opens the pay screen. `submitList` is a shared buffer that is
 * rebuilt before each use and cleared afterwards.
 */
package com.peldetec.yuanzi;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.liuchunshuang.lcsdialog.LcsDialog;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;
import com.xhb.jxnk25.maillineview.MailLineView;
import com.peldetec.yuanzi.Activity.order.OrderDetailNotPayActivity;
import com.peldetec.yuanzi.Adapter.SubmitAdapterNew;
import com.peldetec.yuanzi.Bean.Balance;
import com.peldetec.yuanzi.Bean.CheckConsignment;
import com.peldetec.yuanzi.Bean.EasyGoodsBean;
import com.peldetec.yuanzi.Bean.EasyGoodsSkuAttrBean;
import com.peldetec.yuanzi.Bean.Freight;
import com.peldetec.yuanzi.Bean.GiftBean;
import com.peldetec.yuanzi.Bean.OrderNew;
import com.peldetec.yuanzi.Bean.Product;
import com.peldetec.yuanzi.Bean.RationalConsumptionRemindBean;
import com.peldetec.yuanzi.Bean.SubmitBean;
import com.peldetec.yuanzi.Bean.TianmaoNotSupport;
import com.peldetec.yuanzi.Dialog.RationalConsumptionRemindDialog;
import com.peldetec.yuanzi.Dialog.SendRemindEndDialog;
import com.peldetec.yuanzi.Utils.AddressUtil;
import com.peldetec.yuanzi.Utils.DoubleUtils;
import com.peldetec.yuanzi.Utils.WeChatHelper;
import com.peldetec.yuanzi.module.common.ExchangeRate;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.bean.AddressList;
import com.peldetec.yuanzi.module.common.bean.CommonBean;
import com.peldetec.yuanzi.module.common.dialog.CommonAlertDialog;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.CoinAmountTextKt;
import com.peldetec.yuanzi.module.common.utils.ExpandActivityKt;
import com.peldetec.yuanzi.module.common.utils.NetWorkUtilsKt;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.StatisticsUtilsKt;
import com.peldetec.yuanzi.module.common.utils.StringUtilsKt;
import com.peldetec.yuanzi.module.common.utils.ToastUtils;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;
import com.peldetec.yuanzi.module.common.widget.Num;
import com.peldetec.yuanzi.module.mall.bean.CpuponDenomination;
import com.peldetec.yuanzi.module.mall.bean.LimitBuyNumByUser;
import com.peldetec.yuanzi.module.mall.bean.LimitBuyNumForSubmit;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Order confirmation screen for a single product line, plus an optional easyGoodsBean item offered
 * next to it. Several network callbacks each set the submit button's enabled state; the limit
 * check enables it only for a deliverable address with no goods short.
 */
public class SubmitOrderActivityNew extends BaseActivity {
    /**
     * Renders the product rows. It is refreshed by the limit and add-on callbacks, and submitOrder
     * reads its product list to find gift info. The limit check also reads its shortage flag.
     */
    private SubmitAdapterNew adapter;
    @BindView(R.id.location)
    ImageView location;
    @BindView(R.id.write)
    TextView write;
    @BindView(R.id.mailView)
    MailLineView mailLineView;
    @BindView(R.id.bt_submit)
    TextView tvCommit;
    @BindView(R.id.scroll)
    NestedScrollView scrollView;
    @BindView(R.id.et_remarks)
    EditText etRemarks;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.tv_freight)
    TextView tvFreight;//运费
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_coupon_amount)
    TextView tvCouponAmount;
    @BindView(R.id.tv_no_support)
    TextView tvNoSupport;
    @BindView(R.id.ll_deduct)
    LinearLayout llDeduct;
    @BindView(R.id.cb_deduct)
    CheckBox cbDeduct;
    @BindView(R.id.tv_deduct)
    TextView tvDeduct;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.ll_coupon_1)
    LinearLayout llCoupon1;

    @BindView(R.id.tv_total_coupon_amount)
    TextView tvTotalCouponAmount;

    /**
     * After each freight callback this is the goods subtotal plus the selected add-on plus
     * freight. switchTotalPrice subtracts either the deduction or the coupon from it for display.
     */
    private double totalPrice;//总价格
    private double discountAmount;//抵扣金额
    /**
     * Coins needed for the deduction (per-unit count × quantity). checkBalanceEnough compares it
     * with the account balance.
     */
    private double discountCount;//抵扣yzb
    /**
     * Both lists hold just the one intent item, added in initView. Loops pair index i of each
     * list, so the two must stay the same length.
     */
    private List<Product> productToBuyList;
    private ArrayList<Product.SkuListBean> selectSkuList;
    private List<AddressList.ConsigneeListBean> list;
    /**
     * Shared request buffer. The submit click and getTianMaoNotSupport rebuild it, and submitOrder
     * and getTianMaoNotSupport clear it right after sending.
     */
    private List<SubmitBean> submitList;
    /**
     * Holds the last entry built. After the submit-click loop it is the main product entry, whose
     * product id feeds the analytics calls.
     */
    private SubmitBean submitBean;
    private WeChatHelper helper;
    /**
     * Zero means no address is known yet, and getFreightAndPrice returns at once in that case.
     */
    private int consigneeId;//地址id
    private boolean isExistAddress = false;//是否存在地址信息
    private OrderNew orderInfo;
    private boolean isPayed = false;
    private int productNum;
    private String inviterId = null;//上级邀请id
    private boolean isDeductSKU;//是否参与抵扣
    private Product productToBuy;
    private Product.SkuListBean selctSku;
    /**
     * Set only by the balance callback. While false, the checkbox is forced back to unchecked and
     * submitOrder refuses a checked deduction.
     */
    private boolean isEnoughDeduct;
    /**
     * Goods subtotal without freight, captured before freight is added. submitOrder sends it as
     * totalPrice, minus discountAmount when the deduction is checked.
     */
    private double productPrice;
    /**
     * Lets the balance callback auto-check the deduction only the first time the balance suffices,
     * so later freight refreshes keep the user's choice.
     */
    private boolean isFirst = true;
    private double freight;
    /**
     * Both `channel` and `from` read the same "channel" extra and differ only when it is absent:
     * `channel` is then -1 and `from` is 0. Channel 10 hides the coupon and add-on and skips the
     * reminder, and channel 7 needs the real-name dialog.
     */
    private int channel;
    private int from;
    private int type;
    @BindView(R.id.ease_buy_view)
    TextView easyBuyView;
    @BindView(R.id.ease_buy_title)
    TextView easyBuyTitle;
    @BindView(R.id.ease_buy_count)
    TextView easyBuyCount;
    @BindView(R.id.easy_container)
    ViewGroup easyBuyContainer;
    @BindView(R.id.middle_line_view)
    View easyBuyLineView;
    @BindView(yuanzi.world.com.R.id.iv_cover)
    XCRoundRectImageView easyBuyCover;
    @BindView(R.id.tv_commodity_name)
    TextView easyBuyName;
    @BindView(yuanzi.world.com.R.id.tv_attr)
    TextView easyBuyAttr;
    @BindView(yuanzi.world.com.R.id.tv_price)
    TextView easyBuyPrice;
    @BindView(yuanzi.world.com.R.id.num)
    Num npNumber;
    @BindView(yuanzi.world.com.R.id.tv_name)
    TextView tvName;
    @BindView(yuanzi.world.com.R.id.tv_phone)
    TextView tvPhone;
    @BindView(yuanzi.world.com.R.id.tv_address)
    TextView tvAddress;
    @BindView(yuanzi.world.com.R.id.tv_title)
    TextView tvTitle;
    @BindView(yuanzi.world.com.R.id.recycler)
    RecyclerView recycler;
    /**
     * Null until getEasyGoods succeeds. It is included in totals and requests only while
     * easyBuyView is selected, except for buyWithEaseList, which only needs it loaded.
     */
    EasyGoodsBean easyGoodsBean;
    /**
     * Upper bound on the remarks length, enforced by the text watcher.
     */
    private static final int MAX_NUM = 200;
    /**
     * When false, the price rows are hidden and setCommitStateByDedu enables the submit button
     * only while the deduction checkbox is checked.
     */
    private boolean showDeductionPrice = true;
    /**
     * The per-unit coupon value from the intent. mTotalCouponAmount is this value times the
     * quantity, for example 10 × 3 = 30.
     */
    private double mCouponAmount = 0;
    private double mTotalCouponAmount = 0;
    /**
     * Gift totals built in submitOrder: the paid amount of the products that carry gifts, and the
     * summed display count of the gifts. Both are passed on to the pay screen.
     */
    private double giftAllProductAmount;//产品订单的金额
    private int giftAllCount;
    private int ptType;//团购类型
    /**
     * Zero means no coupon. It is still sent, as the string "0", in the submission.
     */
    private int mCouponId = 0;//优惠券id
    /**
     * A value of 1 makes the "SUBMIT" event also run getTianMaoNotSupport once an address is
     * known.
     */
    private int isTianmao = 0;
    /**
     * Built lazily on the first channel-7 submit and reused after that.
     */
    private CommonAlertDialog realNameDialog;
    /**
     * -1 means this is not a group order, so the submission JSON leaves out the pt fields.
     * ptOrderId is read from the intent only for ptType 2 and otherwise stays 0.
     */
    private long ptId = -1;
    private long ptOrderId;
    /**
     * Reward totals that only the freight callback fills, rebuilt from zero on each call.
     */
    private int mTotalYuanliAmount;
    private double mTotalYuanzibiAmount;
    @BindView(R.id.tv_limit)
    TextView tv_limit;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_order;
    }

    @Override
    protected void initView() {
        helper = new WeChatHelper(this);
        adapter = new SubmitAdapterNew(this);
        productToBuyList = new ArrayList<>();
        submitList = new ArrayList<>();
        selectSkuList = new ArrayList<>();
        tvTitle.setText("提交订单");
        tvTitle.setVisibility(View.VISIBLE);
        productToBuy = getIntent().getParcelableExtra("productToBuy");
        selctSku = getIntent().getParcelableExtra("selectSku");
        inviterId = getIntent().getStringExtra("inviterId");//上级id
        mCouponId = getIntent().getIntExtra("couponId", 0);
        mCouponAmount = getIntent().getDoubleExtra("couponAmount", 0);
        ptId = getIntent().getLongExtra("pt_id", -1);
        ptType = getIntent().getIntExtra("pt_type", 0);
        // For any other ptType, ptOrderId stays 0, which submitOrder writes as an empty string.
        if (ptType == 2) ptOrderId = getIntent().getLongExtra("pt_order_id", 0);
        channel = getIntent().getIntExtra("channel", -1);
        showDeductionPrice = getIntent().getBooleanExtra("showDeductionPrice", true);
        // Index 0 of selectSkuList is selctSku itself, so updates made through either reference
        // reach the same sku object.
        selectSkuList.add(selctSku);
        productToBuyList.add(productToBuy);
        setListener();
        // The coupon row shows the per-unit amount. The total coupon is shown separately after
        // freight is known.
        if (mCouponId != 0) {
            llCoupon1.setVisibility(View.VISIBLE);
            tvCouponAmount.setText(StringUtilsKt.formatMoney(mCouponAmount));
        }
        isTianmao = productToBuy.getProduct().getIsTianMao();
        // Channel 10 hides the coupon rows and the add-on container. initData also skips the
        // add-on request for this channel.
        if (channel == 10) {
            llCoupon.setVisibility(View.GONE);
            llCoupon1.setVisibility(View.GONE);
            findViewById(R.id.easy_container).setVisibility(View.GONE);
        }
        if (showDeductionPrice) {
            tv_total_price.setVisibility(View.VISIBLE);
            tvProductPrice.setVisibility(View.VISIBLE);
        } else {
            tv_total_price.setVisibility(View.GONE);
            tvProductPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the remarks length cap, the deduction checkbox and the add-on toggle. It must run
     * after the views are bound.
     */
    private void setListener() {
        etRemarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Deleting from index 200 to the end changes the Editable, which calls this
                // watcher again. On that second pass the length is exactly 200, so there is no
                // repeat toast.
                if (editable.length() > MAX_NUM) {
                    editable.delete(MAX_NUM, editable.length());//截断数据
                    toast("已达到最大字数限制");
                }

            }
        });
        // The click has already toggled the box. With too little balance it is reset to unchecked,
        // and the totals are left alone.
        cbDeduct.setOnClickListener(view -> {
            if (!isEnoughDeduct) {
                cbDeduct.setChecked(false);
                return;
            } else {
                switchTotalPrice(cbDeduct.isChecked());
                setCommitStateByDedu();
            }
        });
        // easyBuyView's selected state decides whether the add-on is bought. Removing it needs a
        // confirmation dialog, while adding is immediate. Either way freight is fetched again so
        // the totals include or drop the item.
        easyBuyView.setOnClickListener(v -> {
            if (easyBuyView.isSelected()) {
                SendRemindEndDialog.Builder builder = new SendRemindEndDialog.Builder(this);
                builder.setClick(() -> {
                    easyBuyView.setText("买");
                    easyBuyView.setSelected(false);
                    getFreightAndPrice(1);
                });
                builder.setProperties(0.73f, 0.32f).create().show();
            } else {
                easyBuyView.setText("已买");
                easyBuyView.setSelected(true);
                getFreightAndPrice(1);
            }
        });
    }

    /**
     * Asks for freight for the chosen address. The add-on goes first with quantity 1, then the
     * main item with its custom quantity. The callback then recomputes all price and reward totals
     * from scratch, settles the deduction and finally runs the purchase-limit check.
     */
    private void getFreightAndPrice(int type) {
        if (consigneeId == 0) return;
        Map map = new HashMap();
        map.put("consigneeId", consigneeId);
        List<Object> list = new ArrayList<>();
        if (easyGoodsBean != null && easyGoodsBean.getSku() != null && easyBuyView.isSelected()) {
            Map<String, Object> easyItem = new HashMap<>();
            easyItem.put("skuId", easyGoodsBean.getSku().getSkuId());
            easyItem.put("productId", easyGoodsBean.getSku().getProductId());
            easyItem.put("productNum", 1);
            list.add(easyItem);
        }
        Map<String, Object> productItem = new HashMap<>();
        productItem.put("skuId", selectSkuList.get(0).getSku().getSkuId());
        productItem.put("productId", productToBuyList.get(0).getProduct().getProductId());
        productItem.put("productNum", productToBuyList.get(0).getProduct().getCustomNumber());
        list.add(productItem);
        map.put("productMapList", list);
        JSONObject jsonObject = new JSONObject(map);
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().getFreight(body).compose(RxHelper.observableIO2Main(SubmitOrderActivityNew.this))
                .subscribe(new MyObserver<Freight>(SubmitOrderActivityNew.this) {
                    @Override
                    public void onSuccess(Freight feight) {
                        // A freight of 0 is shown as free shipping in a neutral colour, and any
                        // other value in the highlight colour with a ¥ prefix.
                        if (feight.getCalculateFreight() == 0) {
                            tvFreight.setText("包邮");
                            freight = 0;
                            tvFreight.setTextColor(getResources().getColor(R.color.color_333333));
                        } else {
                            tvFreight.setTextColor(getResources().getColor(R.color.color_f93b01));
                            freight = feight.getCalculateFreight();
                            tvFreight.setText("¥" + feight.getCalculateFreight());
                        }
                        // All accumulators are reset, so repeated freight calls after address or
                        // add-on changes do not stack their sums.
                        totalPrice = 0;
                        discountCount = 0;
                        discountAmount = 0;
                        mTotalCouponAmount = 0;
                        mTotalYuanliAmount = 0;
                        mTotalYuanzibiAmount = 0;
                        // Rewards are summed as BigDecimal, seeded with the add-on's reward when
                        // it is selected and zero otherwise.
                        BigDecimal bd = new BigDecimal(0);
                        // A selected add-on adds its price and power once, because its quantity is
                        // fixed at 1.
                        if (easyGoodsBean != null && easyGoodsBean.getSku() != null && easyBuyView.isSelected()) {
                            totalPrice = easyGoodsBean.getSku().getSkuPrice();
                            mTotalYuanliAmount = easyGoodsBean.getSku().getGivenCalculatePower();
                            // Reward for the easyGoodsBean item: givenQuarelix × skuPrice / rate,
                            // formatted. For example 0.1 × 100 / 5 = 2.
                            double v = Double.valueOf(StringUtilsKt.formatQuarelix(Double.valueOf(easyGoodsBean.getSku().getGivenQuarelix()) * Double.valueOf(easyGoodsBean.getSku().getSkuPrice()) / ExchangeRate.getRate()));
                            bd = new BigDecimal(v);
                        }
                        // The activity price wins when it is non-empty. For example, activity
                        // price "89.00" with quantity 2 adds 178, and an empty activity price
                        // falls back to skuPrice.
                        for (int i = 0; i < selectSkuList.size(); i++) {
                            if (TextUtils.isEmpty(selectSkuList.get(i).getSku().getSkuActivityPrice())) {
                                totalPrice += Double.valueOf(selectSkuList.get(i).getSku().getSkuPrice()) * productToBuyList.get(i).getProduct().getCustomNumber();
                            } else {
                                totalPrice += Double.valueOf(selectSkuList.get(i).getSku().getSkuActivityPrice()) * productToBuyList.get(i).getProduct().getCustomNumber();
                            }
                            // This is assigned, not added, so with one item it is per-unit coupon
                            // × quantity.
                            mTotalCouponAmount = Double.valueOf(mCouponAmount * productToBuyList.get(i).getProduct().getCustomNumber());
                            mTotalYuanliAmount += (Integer.valueOf(selectSkuList.get(i).getSku().getGivenCalculatePower()) * productToBuyList.get(i).getProduct().getCustomNumber());

                            // This uses skuPrice even when an activity price applies. With
                            // givenQuarelix 0.1, price 100, rate 5 and quantity 2 the result is
                            // 0.1 × 100 / 5 × 2 = 4.
                            double v = Double.valueOf(StringUtilsKt.formatQuarelix(Double.valueOf(selectSkuList.get(i).getSku().getGivenQuarelix()) * Double.valueOf(selectSkuList.get(i).getSku().getSkuPrice()) / ExchangeRate.getRate() * productToBuyList.get(i).getProduct().getCustomNumber()));
                            bd = bd.add(new BigDecimal(v));
                        }
                        mTotalYuanzibiAmount = bd.doubleValue();
                        // productPrice is captured before freight is added. With a goods total of
                        // 178 and freight of 10, productPrice is 178 and totalPrice becomes 188.
                        productPrice = totalPrice;
                        // The goods line rounds half-down to two places, while the totals
                        // elsewhere round half-up.
                        tvProductPrice.setText("¥" + new BigDecimal(productPrice).setScale(2, BigDecimal.ROUND_HALF_DOWN));
                        tvTotalCouponAmount.setText("¥" + mTotalCouponAmount);
                        totalPrice += freight;
                        // The first sku's discount flag decides whether deduction applies.
                        // Per-unit coin count and cash amount are each multiplied by the quantity.
                        // A sku with a per-unit count of 0 sets discountCount to 0 and adds no
                        // amount.
                        if ("1".equals(selectSkuList.get(0).getSku().getIsDiscount())) {//处理是否参与抵现
                            isDeductSKU = true;
                            for (int i = 0; i < selectSkuList.size(); i++) {
                                if (selectSkuList.get(i).getSku().getDiscountCount() == 0) {
                                    discountCount = 0;
                                } else {
                                    discountCount += selectSkuList.get(i).getSku().getDiscountCount() * productToBuyList.get(i).getProduct().getCustomNumber();
                                }
                                if (selectSkuList.get(i).getSku().getDiscountCount() == 0) {
                                    discountCount = 0;
                                } else {
                                    discountAmount += selectSkuList.get(i).getSku().getDiscountAmount() * productToBuyList.get(i).getProduct().getCustomNumber();
                                }
                            }
                            // The balance check is asynchronous. The row visibility below applies
                            // at once, and the balance callback sets the checkbox and total later.
                            checkBalanceEnough();
                            if (discountCount > 0)
                                switchShowDeductLayout(true);
                            else {
                                switchShowDeductLayout(false);
                                doNotDeduct();
                            }
                        } else {
                            doNotDeduct();
                        }
                        // The limit check runs last in this callback, after the deduction handling
                        // above has touched the submit button.
                        getBuyNumForSubmit();

                    }
                });
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        from = getIntent().getIntExtra("channel", 0);
        type = getIntent().getIntExtra("type", 0);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        ExchangeRate.setRate(this);
        if (mCouponId != 0) {
            getAddress();
            getCoupon();
            return;
        } else if (channel == 10) {
            getAddress();
            if (mCouponId != 0)
                getCoupon();
            return;
        }
        getEasyGoods();
    }

    /**
     * Runs on every onResume and asks for the user's purchase limit on the selected sku. The reply
     * writes the limit and quota into that sku and refreshes the adapter.
     */
    private void getLimitNum() {
        HashMap params = new HashMap<>();
        List productlist = new ArrayList<>();
        Map product = new HashMap<>();
        product.put("skuId", selectSkuList.get(0).getSku().getSkuId());
        product.put("productId", productToBuyList.get(0).getProduct().getProductId());
        productlist.add(product);
        params.put("productMapList", productlist);
        JSONObject jsonObject = new JSONObject(params);
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        com.peldetec.yuanzi.module.mall.net.RetrofitClient
                .INSTANCE.getApiService().getBuyNumByUser(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(SubmitOrderActivityNew.this))
                .subscribe(new MyObserver<LimitBuyNumByUser>(SubmitOrderActivityNew.this) {
                    @Override
                    public void onSuccess(LimitBuyNumByUser data) {
                        // An empty or missing reply leaves the sku untouched. Only the first limit
                        // entry is used.
                        if (data == null || data.getUserBuyMaps() == null || data.getUserBuyMaps().size() == 0)
                            return;
                        LimitBuyNumByUser.UserBuyMaps userBuyMaps = data.getUserBuyMaps().get(0);
                        selectSkuList.get(0).getSku().setBuyNum(userBuyMaps.getLimitBuyNum());
                        selectSkuList.get(0).getSku().setIsLimit(userBuyMaps.isLimit());
                        Product.SkuListBean.SkuBean sku = selctSku.getSku();
                        sku.setBuyNum(userBuyMaps.getLimitBuyNum());
                        sku.setIsLimit(userBuyMaps.isLimit());
                        sku.isQuota = userBuyMaps.isQuota();
                        sku.quotaNumber = userBuyMaps.getQuotaNumber();
                        adapter.updata(productToBuyList, selctSku);
                    }
                });
    }

    /**
     * Asks for the coin amount that comes with the main product and shows it in the coupon row as
     * formatted text.
     */
    private void getCoupon() {
        Map<String, Object> params = new HashMap<>();
        ArrayList<Integer> productIds = new ArrayList<>();
        productIds.add(productToBuy.getProduct().getProductId());
        params.put("productIds", productIds);
        com.peldetec.yuanzi.module.mall.net.RetrofitClient
                .INSTANCE.getApiService().getCoupon(NetWorkUtilsKt.mapToRequestBody(params))
                .compose(RxHelper.observableIO2Main(SubmitOrderActivityNew.this))
                .subscribe(new MyObserver<CpuponDenomination>(SubmitOrderActivityNew.this) {
                    @Override
                    public void onSuccess(CpuponDenomination data) {
                        findViewById(R.id.ll_coupon).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.tv_coupon)).setText(String.format(getString(R.string.add_yzb), CoinAmountTextKt.coinAmountText(data.count)));
                    }
                });
    }

    /**
     * Requests an add-on offer for the selected sku. The row is shown only when sku, product and
     * at least one attribute are all present. The add-on starts unselected, so it is not in the
     * totals until tapped. The address and coupon load whether or not an offer came back.
     */
    private void getEasyGoods() {
        RequestBody body = ExpandActivityKt.getParamsEaseGoods(getSkuIdList());
        RetrofitClient.INSTANCE.getApiService().getEasyGoods(body)
                .compose(RxHelper.observableIO2Main(SubmitOrderActivityNew.this)).subscribe(
                new MyObserver<EasyGoodsBean>(SubmitOrderActivityNew.this) {
                    @Override
                    public void onSuccess(EasyGoodsBean data) {
                        adapter.updata(productToBuyList, selctSku);
                        easyGoodsBean = data;
                        if (data != null && data.getSku() != null && data.getProduct() != null && data.getAttr_valueMapList() != null && data.getAttr_valueMapList().size() > 0) {
                            easyBuyLineView.setVisibility(View.VISIBLE);
                            easyBuyContainer.setVisibility(View.VISIBLE);
                            easyBuyTitle.setVisibility(View.VISIBLE);
                            easyBuyCount.setVisibility(View.VISIBLE);
                            npNumber.setVisibility(View.GONE);
                            easyBuyView.setVisibility(View.VISIBLE);
                            Random random = new Random();
                            int result = random.nextInt(12);
                            // Shows the server's purchase percentage as the social-proof line.
                            easyBuyCount.setText(data.getPurchaseRate() + "%的用户购买了此商品");
                            Glide.with(SubmitOrderActivityNew.this)
                                    .load(data.getSku().getSkuImg())
                                    .into(easyBuyCover);
                            easyBuyName.setText(data.getProduct().getProductName());
                            StringUtilsKt.formatQuarelix(Double.valueOf(data.getSku().getGivenQuarelix()) * Double.valueOf(data.getSku().getSkuPrice()) / ExchangeRate.getRate());
                            // Only the first attribute value is displayed.
                            easyBuyAttr.setText(data.getAttr_valueMapList().get(0).getValue().getAttrValueName());
                            easyBuyPrice.setText("" + new BigDecimal(data.getSku().getSkuPrice()).setScale(2, BigDecimal.ROUND_HALF_DOWN));
                        }
                        getAddress();
                        if (mCouponId != 0)
                            getCoupon();
                    }
                }
        );
    }

    /**
     * Sends the product ids from getIdList, including a selected add-on, and hands the consignee
     * list to isExist.
     */
    private void getAddress() {
        RequestBody body = ExpandActivityKt.getParamsAddress(getIdList());
        RetrofitClient.INSTANCE.getApiService().getAddress(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(SubmitOrderActivityNew.this)).subscribe(
                new MyObserver<AddressList>(SubmitOrderActivityNew.this) {

                    @Override
                    public void onSuccess(AddressList ml) {
                        list = ml.getConsigneeList();
                        isExist();
                    }

                });
    }


    /**
     * Uses the first consignee as the default address and requests freight for it. Its deliver
     * flag then sets the submit button. With no addresses, the add-address prompt appears and the
     * deduction row is hidden.
     */
    private void isExist() {
        if (list != null && list.size() > 0) {
            consigneeId = list.get(0).getConsigneeId();
            getFreightAndPrice(1);

            tvName.setText("收件人:  " + list.get(0).getConsigneeName());
            tvPhone.setText("联系电话: " + list.get(0).getConsigneeMobile());
            StringBuffer sb = new StringBuffer("收货地址: ");
            sb.append(AddressUtil.getAddressAndSpace(list.get(0).getProvince()));
            sb.append(AddressUtil.getAddressAndSpace(list.get(0).getCity()));
            sb.append(AddressUtil.getAddressAndSpace(list.get(0).getArea()));
            sb.append(AddressUtil.getAddressAndSpace(list.get(0).getStreet()));
            sb.append(AddressUtil.getAddressAndSpace(list.get(0).getStateNameNet()));
            sb.append(AddressUtil.getAddressAndSpace(list.get(0).getCityNameNet()));
            sb.append(AddressUtil.getAddressAndSpace(list.get(0).getAddressDetail()));
            tvAddress.setText(sb.toString());
            isExistAddress = true;
            tvPhone.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);
            tvAddress.setVisibility(View.VISIBLE);
            write.setVisibility(View.GONE);
            mailLineView.setVisibility(View.VISIBLE);
            location.setVisibility(View.GONE);
            // The deduction row follows the sku's discount flag here. The freight callback may
            // hide it again when the coin count comes out as 0.
            switchShowDeductLayout("1".equals(selctSku.getSku().getIsDiscount()));
            setAddressSupport(list.get(0).isDeliver());
        } else {
            tvPhone.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
            tvAddress.setVisibility(View.GONE);
            write.setVisibility(View.VISIBLE);
            mailLineView.setVisibility(View.GONE);
            location.setVisibility(View.VISIBLE);
            isExistAddress = false;
            switchShowDeductLayout(false);

        }
    }

    /**
     * The address tap opens the picker for request code 0 when an address exists, or the
     * add-address screen when none does. The submit tap requires an address, rebuilds submitList
     * and starts the check chain.
     */
    @OnClick({R.id.address, R.id.bt_submit, yuanzi.world.com.R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.address:
                if (isExistAddress) {
                    startActivityForResult(
                            new Intent(this, MyAddressActivity.class).putExtra("select", true).putExtra("goods_ids", getIdList()), 0);
                } else {
                    AddAddressActivity.start(this);
                }
                break;
            case yuanzi.world.com.R.id.iv_back:
                finish();
                break;

            case R.id.bt_submit:
                if (!isExistAddress) {
                    toast("请填写收货信息");
                    break;
                }
                // submitList is rebuilt on every tap, using selctSku's ids with the quantity from
                // the product list, so an earlier attempt leaves nothing behind.
                submitList.clear();
                for (int i = 0; i < productToBuyList.size(); i++) {
                    submitBean = new SubmitBean();
                    submitBean.setSkuId(selctSku.getSku().getSkuId());
                    submitBean.setProductId(selctSku.getSku().getProductId());
                    submitBean.setProductNum(productToBuyList.get(i).getProduct().getCustomNumber());
                    submitList.add(submitBean);
                }
                // The analytics label joins channel, type and product id, for example "1_3_42".
                if (from != 0 && type != 0) {
                    MobclickAgent.onEvent(this, "home_goods_commit", from + "_" + type + "_" + submitBean.getProductId());
                }
                if (from == 1) {
                    StatisticsUtilsKt.commitPosition("home_order", 0L, 0L, 0L, submitBean.getProductId(), productToBuy.getProduct().getProductName());
                }
                checkRealNameAlert(consigneeId);
                break;
        }
    }

    /**
     * Runs either the confirmation dialog or the consignee check. Both paths end in
     * checkConsignment.
     */
    private void checkRealNameAlert(int consigneeId) {
        // Channel 7 needs confirmation first. The dialog is built once, and its confirm action
        // checks the address chosen when it is confirmed.
        if (from == 7) {
            if (realNameDialog == null)
                realNameDialog = new CommonAlertDialog.Builder(this)
                        .init("下单提示", "实名认证特惠商品，下单后无法进行退款及退换货。", "确定")
                        .setOnConfirmClickListener(view -> checkConsignment(this.consigneeId))
                        .setCancelVisibility(View.GONE).setConfirmBackground(R.drawable.shap_red_btn).create();
            realNameDialog.show();
        } else
            checkConsignment(consigneeId);
    }

    /**
     * Builds and sends the order. It requires submitList to hold the main entries already, so the
     * submit path must have filled it.
     */
    private void submitOrder() {
        // The quantity comes from the first entry, and 1 is used when the list is empty.
        if (submitList.size() > 0) {
            productNum = submitList.get(0).getProductNum();
        } else {
            productNum = 1;
        }
        // discountType is "1" when the deduction is checked and "0" otherwise. Channel 7 overrides
        // both with "2".
        String discountType = cbDeduct.isChecked() ? "1" : "0";
        if (from == 7) {
            discountType = "2";
        }
        if (cbDeduct.isChecked() && !isEnoughDeduct) {
            toast("无法用此方式付款扣");
            return;
        }

        Map map = new HashMap();
        giftAllCount = 0;
        giftAllProductAmount = 0;
        // For each entry whose product has gifts switched on (isSend 1, non-empty list), the gifts
        // are encoded as "productId|skuId|sendNum" joined by commas, for example
        // "12|34|1,56|78|2". The count sums showNum, not sendNum, and the amount adds productPrice
        // × quantity.
        for (int i = 0; i < submitList.size(); i++) {
            for (Product product : adapter.getProductList()) {
                if (submitList.get(i).getProductId() == product.getProduct().getProductId()) {
                    if (product.getSendProductInfo() != null
                            && product.getSendProductInfo().getIsSend() == 1
                            && product.getSendProductInfo().getProductMinors() != null
                            && product.getSendProductInfo().getProductMinors().size() > 0) {
                        StringBuffer giftAll = new StringBuffer();
                        List<GiftBean> giftBeans = product.getSendProductInfo().getProductMinors();
                        for (int g = 0; g < giftBeans.size(); g++) {
                            giftAll.append(giftBeans.get(g).getProductId());
                            giftAll.append("|");
                            giftAll.append(giftBeans.get(g).getSkuId());
                            giftAll.append("|");
                            giftAll.append(giftBeans.get(g).getSendNum());
                            if (g != giftBeans.size() - 1) {
                                giftAll.append(",");
                            }
                            giftAllCount += giftBeans.get(g).getShowNum();
                        }
                        submitList.get(i).setMinorProductMaps(giftAll.toString());
                        double amount = DoubleUtils.mul(product.getProduct().getProductPrice(), (double) submitList.get(i).getProductNum());
                        giftAllProductAmount = DoubleUtils.add(giftAllProductAmount, amount);
                    }
                }
            }
        }
        // The add-on is appended after the gift pass, so it never carries a gift string. It is
        // flagged with buyWithEase 1 and quantity 1.
        if (easyGoodsBean != null && easyGoodsBean.getSku() != null && easyBuyView.isSelected()) {
            submitBean = new SubmitBean();
            submitBean.setSkuId(easyGoodsBean.getSku().getSkuId());
            submitBean.setProductId(easyGoodsBean.getSku().getProductId());
            submitBean.setProductNum(1);
            submitBean.setBuyWithEase(1);
            submitList.add(submitBean);
        }
        // This map feeds only the log line below. The request body is the hand-built json string.
        map.put("productMapList", submitList);
        // Freight is not included and the coupon is not subtracted here. For example, productPrice
        // 178 with a checked deduction of 20 sends "158.00".
        double pri = (cbDeduct.isChecked() ? (productPrice - discountAmount) : productPrice);
        map.put("totalPrice", new BigDecimal(pri).setScale(2, BigDecimal.ROUND_HALF_UP) + "");
        map.put("consigneeId", consigneeId + "");
        map.put("shareUserId", inviterId);
        map.put("discountType", discountType);
        map.put("remarks", etRemarks.getText().toString().trim());

        // buyWithEaseList carries the offer whenever one was loaded, selected or not, paired with
        // its main sku id.
        List easyPut = new ArrayList<>();
        if (easyGoodsBean != null && easyGoodsBean.getSku() != null) {
            SubmitBean bean = new SubmitBean();
            bean.setBuyWithEase(1);
            bean.setMainSkuId(easyGoodsBean.getMainSkuId());
            bean.setSkuId(easyGoodsBean.getSku().getSkuId());
            easyPut.add(bean);
        }
        KLog.e("submitorder=", new JSONObject(map).toString());
        String json;
        // 备注为用户输入，需转义后再拼进 JSON
        if (ptId != -1) {
            // The group-order variant adds ptId, ptType and ptOrderId as bare numbers, with
            // ptOrderId 0 written as "". String concatenation writes a null inviterId as the text
            // null.
            json = "{\"buyWithEaseList\":" + new Gson().toJson(easyPut) + ",\"productMapList\":" + new Gson().toJson(submitList) + ",\"totalPrice\":\"" + new BigDecimal(pri).setScale(2, BigDecimal.ROUND_HALF_UP)
                    + "\",\"consigneeId\":\"" + consigneeId
                    + "\",\"shareUserId\":\"" + inviterId
                    + "\",\"discountType\":\"" + discountType + "\",\"remarks\":" +
                    JSONObject.quote(etRemarks.getText().toString().trim()) +
                    ",\"ptId\":" + ptId
                    + ",\"ptOrderId\":" + (ptOrderId == 0 ? "\"\"" : ptOrderId)
                    + ",\"ptType\":" + ptType
                    + ",\"couponId\":" + "\"" + mCouponId + "\""
                    + ",\"couponAmount\":" + "\"" + mTotalCouponAmount + "\""
                    + "}";
        } else {
            json = "{\"buyWithEaseList\":" + new Gson().toJson(easyPut) + ",\"productMapList\":" + new Gson().toJson(submitList) + ",\"totalPrice\":\"" + new BigDecimal(pri).setScale(2, BigDecimal.ROUND_HALF_UP)
                    + "\",\"consigneeId\":\"" + consigneeId
                    + "\",\"shareUserId\":\"" + inviterId
                    + "\",\"discountType\":\"" + discountType + "\",\"remarks\":" +
                    JSONObject.quote(etRemarks.getText().toString().trim()) + ",\"couponId\":" + "\"" + mCouponId + "\"" + ",\"couponAmount\":" + "\"" + mTotalCouponAmount + "\"" + "}";
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RetrofitClient.INSTANCE.getApiService().submitOrderNew(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(SubmitOrderActivityNew.this))
                .subscribe(new MyObserver<OrderNew>(SubmitOrderActivityNew.this) {
                    @Override
                    public void onNext(BaseResponse<OrderNew> response) {
                        if (response.getCode() == MyObserver.SUCCESS) {
                            EventBus.getDefault().post("ORDER_SUBMIT");
                            // A ptCode of 400 only shows the server's message, and the flow still
                            // goes on to the pay screen.
                            int ptCode = response.getData().ptCode;
                            if (ptCode == 400) {
                                ToastUtils.showToast(response.getData().ptMsg, 1);
                            }
                            orderInfo = response.getData();
                            CommonBean.isRealname = 2 == orderInfo.getOrderInfo().getTransactionOrder().getDiscountType();
                            Intent exit = new Intent(SubmitOrderActivityNew.this, PayCenterActivity.class);
                            exit.putExtra("money", String.valueOf(orderInfo.getOrderInfo().getTransactionOrder().getOrderAmount()));
                            exit.putExtra("number", String.valueOf(orderInfo.getOrderInfo().getTransactionOrder().getTotalQuarelixAward()));
                            exit.putExtra("power", String.valueOf(orderInfo.getOrderInfo().getTransactionOrder().getTotalCalculatePower()));
                            exit.putExtra("giftAllCount", giftAllCount);
                            exit.putExtra("giftAllProductAmount", String.valueOf(giftAllProductAmount));
                            exit.putExtra("payDiscountQuarelix", String.valueOf(orderInfo.getOrderInfo().getTransactionOrder().getPayDiscountQuarelix()));
                            exit.putExtra("payDiscountQuarelixText", String.valueOf(orderInfo.getOrderInfo().getTransactionOrder().getPayDiscountQuarelixText()));
                            exit.putExtra("orderId", orderInfo.getOrderInfo().getTransactionOrder().getOrderId());
                            exit.putExtra("isSelectDeduct", 1 == orderInfo.getOrderInfo().getTransactionOrder().getDiscountType());
                            exit.putExtra("isRealname", 2 == orderInfo.getOrderInfo().getTransactionOrder().getDiscountType());
                            exit.putExtra("channel", from);
                            exit.putExtra("type", type);
                            if (orderInfo.getOrderInfo().getOrderItems() != null && orderInfo.getOrderInfo().getOrderItems().size() > 0) {
                                exit.putExtra("deductAtosCount", orderInfo.getOrderInfo().getOrderItems().get(0).getNewOrderItem().getDiscountCount());
                            }
                            exit.putExtra("quarelixChanged", false);
                            startActivity(exit);
                            finish();
                        }
                        // This message opens the detail page of the existing unpaid order, using
                        // the orderId from the reply data.
                        if (response.getCode() != MyObserver.SUCCESS && response.getMsg().equals("此商品仅限购买一次")) {
                            Intent intent = new Intent(SubmitOrderActivityNew.this, OrderDetailNotPayActivity.class);
                            intent.putExtra("orderId", response.getData().orderId);
                            startActivity(intent);
                        }

                        if (response.getCode() != MyObserver.SUCCESS) {
                            gravityToast(response.getMsg());
                        }


                        if (response.getMsg().equals("当前商品您已购买")) {
                            toast("此商品仅限购买一次,当前商品您已购买");
                        }
                    }

                    @Override
                    public void onSuccess(OrderNew data) {
                    }
                });

        // Runs as soon as the request is subscribed, not when the reply arrives. The body was
        // already serialized, so the request is unaffected.
        submitList.clear();
    }

    /**
     * Sends the current submitList. When the server asks for a reminder, submitOrder runs only
     * from the dialog's confirm. Otherwise it runs at once.
     */
    private void getRationalConsumptionRemind() {
        String json;
        json = "{\"productMapList\":" + new Gson().toJson(submitList) + "}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RetrofitClient.INSTANCE.getApiService().getBuyRemind(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(SubmitOrderActivityNew.this))
                .subscribe(new MyObserver<RationalConsumptionRemindBean>(SubmitOrderActivityNew.this) {
                    @Override
                    public void onSuccess(RationalConsumptionRemindBean data) {
                        if (data.isRemind()) {
                            new RationalConsumptionRemindDialog.Builder(SubmitOrderActivityNew.this, data.getRemindInfo()).setClick(() -> {
                                submitOrder();
                            }).setProperties(0.73f, 0.32f).create().show();
                        } else {
                            submitOrder();
                        }

                    }

                });
    }

    private void submitOrderLimit() {
        RetrofitClient.INSTANCE.getApiService().submitOrderLimit(PrefTool.getString("token"))
                .compose(RxHelper.observableIO2Main(SubmitOrderActivityNew.this))
                .subscribe(new MyObserver<RationalConsumptionRemindBean>(SubmitOrderActivityNew.this) {
                    @Override
                    public void onSuccess(RationalConsumptionRemindBean data) {
                        submitOrder();
                    }
                });
    }

    /**
     * Asks the server about the chosen consignee. Province and city must be non-empty and not the
     * text "null", or a toast asks for them. An unsendable address needs confirmation first.
     * Channel 10 skips the spending reminder.
     */
    private void checkConsignment(int consigneeId) {
        Map map = new HashMap();
        map.put("consigneeId", consigneeId);
        JSONObject jsonObject = new JSONObject(map);
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().findConsignee(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(SubmitOrderActivityNew.this))
                .subscribe(new MyObserver<CheckConsignment>(SubmitOrderActivityNew.this) {
                    @Override
                    public void onSuccess(CheckConsignment data) {
                        if (!TextUtils.isEmpty(data.getConsignee().getProvince())
                                && !TextUtils.isEmpty(data.getConsignee().getCity())
                                && !TextUtils.equals("null", data.getConsignee().getProvince())
                                && !TextUtils.equals("null", data.getConsignee().getCity())) {
                            if (data.isUnSend()) {
                                new LcsDialog(SubmitOrderActivityNew.this)
                                        .setTitle(data.getDes())
                                        .withStyle(R.style.Dialog_Orange)
                                        .setPositive("确认")
                                        .setNegative("取消")
                                        .setListener(new LcsDialog.LcsSimpleListener() {
                                            @Override
                                            public void sure() {
                                                if (channel == 10) submitOrder();
                                                else
                                                    getRationalConsumptionRemind();
                                            }

                                            @Override
                                            public void cancel() {
                                            }
                                        }).show();
                            } else {
                                if (channel == 10) submitOrder();
                                else
                                    getRationalConsumptionRemind();
                            }
                        } else {
                            ToastUtils.showToast("请选择收货地址所在省市");
                        }
                    }
                });
    }

    /**
     * Only request code 0 with RESULT_OK is handled. The picked address arrives as the
     * serializable "position" extra and becomes the current consignee.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 0:
                AddressList.ConsigneeListBean selectBean = (AddressList.ConsigneeListBean) data.getSerializableExtra("position");
                consigneeId = selectBean.getConsigneeId();
                tvName.setText("收件人:  " + selectBean.getConsigneeName());
                tvPhone.setText("联系电话: " + selectBean.getConsigneeMobile());
                StringBuffer sb = new StringBuffer("收货地址: ");
                sb.append(AddressUtil.getAddressAndSpace(selectBean.getProvince()));
                sb.append(AddressUtil.getAddressAndSpace(selectBean.getCity()));
                sb.append(AddressUtil.getAddressAndSpace(selectBean.getArea()));
                sb.append(AddressUtil.getAddressAndSpace(selectBean.getStreet()));
                sb.append(AddressUtil.getAddressAndSpace(selectBean.getStateNameNet()));
                sb.append(AddressUtil.getAddressAndSpace(selectBean.getCityNameNet()));
                sb.append(AddressUtil.getAddressAndSpace(selectBean.getAddressDetail()));
                tvAddress.setText(sb.toString());
                isExistAddress = true;
                // Freight is requested before delivery support is applied. Its later callback
                // re-runs the limit check, which leaves an undeliverable address's button off.
                getFreightAndPrice(1);
                setAddressSupport(selectBean.isDeliver());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getLimitNum();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 处理 EventBus 发来的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        switch (event) {
            case "SUBMIT":
                getFreightAndPrice(2);
                if (isTianmao == 1 && consigneeId != 0)
                    getTianMaoNotSupport();
                break;
            case "ADDRESS":
                getAddress();
                break;
            case "PAYED":
                isPayed = true;
                break;
            case "FINISH":
                finish();
                break;

        }
    }

    private void switchShowDeductLayout(boolean show) {
        if (show) {
            llDeduct.setVisibility(View.VISIBLE);
        } else {
            llDeduct.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the deduction template with the coin count and totalPrice − discountAmount, freight
     * included, for example 188 − 20 = "168.00". On API 24 and above, Html.fromHtml takes the
     * legacy mode flag.
     */
    private void showDeductNumText(boolean checked) {
        String html = getString(R.string.deduct_coin_num, CoinAmountTextKt.coinAmountText(discountCount), String.valueOf(new BigDecimal(totalPrice - discountAmount).setScale(2, BigDecimal.ROUND_HALF_UP)));
        Spanned spanned = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(html);
        tvDeduct.setText(spanned);
    }

    /**
     * Reads the coin balance as a string and compares it with discountCount. When the balance is
     * short, the box is unchecked and locked. When it is enough, the box is auto-checked the first
     * time only. The total and deduction text are refreshed either way.
     */
    private void checkBalanceEnough() {
        RetrofitClient.INSTANCE.getApiService().getBalance(PrefTool.getString("token"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Balance>(this) {
                    @Override
                    public void onSuccess(Balance data) {
                        double balance = Double.parseDouble(data.getAccountMap().getAtosBalance().getBalance());
                        if (discountCount > balance) {
                            isEnoughDeduct = false;
                            cbDeduct.setChecked(false);
                        } else {
                            isEnoughDeduct = true;
                            if (isFirst) {
                                cbDeduct.setChecked(true);
                                isFirst = false;
                            }
                            setCommitStateByDedu();
                        }
                        switchTotalPrice(cbDeduct.isChecked());
                        showDeductNumText(true);
                    }
                });
    }

    /**
     * Deduction and coupon are never both subtracted. A checked box shows totalPrice −
     * discountAmount. Otherwise the coupon total comes off when the coupon is positive, for
     * example 188 − 30 = 158.00, and the plain total shows when it is not.
     */
    private void switchTotalPrice(boolean isChecked) {
        if (isChecked) {
            tvTotal.setText("¥" + new BigDecimal(totalPrice - discountAmount).setScale(2, BigDecimal.ROUND_HALF_UP));
        } else {
            if (mCouponAmount > 0) {
                tvTotal.setText("¥" + new BigDecimal(totalPrice - mTotalCouponAmount).setScale(2, BigDecimal.ROUND_HALF_UP));
            } else
                tvTotal.setText("¥" + new BigDecimal(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP));
        }
    }

    /**
     * Used when the sku takes no deduction or the coin count is 0. It unchecks the box and shows
     * the total with only the coupon applied.
     */
    private void doNotDeduct() {
        isDeductSKU = false;
        cbDeduct.setChecked(false);
        switchTotalPrice(cbDeduct.isChecked());
        showDeductNumText(cbDeduct.isChecked());
        if (mCouponAmount > 0) {
            tvTotal.setText("¥" + new BigDecimal(totalPrice - mTotalCouponAmount).setScale(2, BigDecimal.ROUND_HALF_UP));
        } else
            tvTotal.setText("¥" + new BigDecimal(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * The main product id always comes first. The add-on id is added only while it is selected.
     */
    private ArrayList<Integer> getIdList() {
        ArrayList<Integer> goodsIds = new ArrayList<>();
        goodsIds.add(productToBuy.getProduct().getProductId());
        if (easyGoodsBean != null && easyGoodsBean.getSku() != null && easyBuyView.isSelected())
            goodsIds.add(easyGoodsBean.getSku().getProductId());
        return goodsIds;
    }

    /**
     * Returns an empty list when no sku was passed, so the add-on request then carries no sku ids.
     */
    private ArrayList<Integer> getSkuIdList() {
        ArrayList<Integer> goodsIds = new ArrayList<>();
        if (selctSku != null && selctSku.getSku() != null)
            goodsIds.add(selctSku.getSku().getSkuId());
        return goodsIds;
    }

    /**
     * An undeliverable address shows the notice and disables submit. A deliverable one enables
     * submit and then lets the deduction rule override it.
     */
    private void setAddressSupport(boolean support) {
        if (support) {
            tvNoSupport.setVisibility(View.GONE);
            tvCommit.setBackgroundColor(ContextCompat.getColor(this, R.color.color_f93b01));
            tvCommit.setEnabled(true);
            setCommitStateByDedu();
        } else {
            tvNoSupport.setVisibility(View.VISIBLE);
            tvCommit.setBackgroundColor(ContextCompat.getColor(this, R.color.color_E28586));
            tvCommit.setEnabled(false);
        }
    }

    /**
     * Rebuilds submitList the same way as the submit click and asks the server which skus it
     * cannot supply to this address. An empty answer enables submit. Any listed sku, error or
     * failure disables it and flags the shortage in the adapter.
     */
    private void getTianMaoNotSupport() {
        submitList.clear();
        for (int i = 0; i < productToBuyList.size(); i++) {
            submitBean = new SubmitBean();
            submitBean.setSkuId(selctSku.getSku().getSkuId());
            submitBean.setProductId(selctSku.getSku().getProductId());
            submitBean.setProductNum(productToBuyList.get(i).getProduct().getCustomNumber());
            submitList.add(submitBean);
        }
        String json = "{\"productMapList\":" + new Gson().toJson(submitList) + ",\"consigneeId\":\"" + consigneeId + "\"}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RetrofitClient.INSTANCE.getApiService().tmOrderRender(body)
                .compose(RxHelper.observableIO2Main(SubmitOrderActivityNew.this))
                .subscribe(new MyObserver<TianmaoNotSupport>(SubmitOrderActivityNew.this) {
                    @Override
                    public void onSuccess(TianmaoNotSupport data) {
                        if (data == null || data.getNoSkuIds() == null || data.getNoSkuIds().size() <= 0) {
                            tvCommit.setBackgroundColor(ContextCompat.getColor(SubmitOrderActivityNew.this, R.color.color_f93b01));
                            tvCommit.setEnabled(true);
                            adapter.showNotEnoughProducts(false);
                            setCommitStateByDedu();
                        } else {
                            tvCommit.setBackgroundColor(ContextCompat.getColor(SubmitOrderActivityNew.this, R.color.color_E28586));
                            tvCommit.setEnabled(false);
                            adapter.showNotEnoughProducts(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        tvCommit.setBackgroundColor(ContextCompat.getColor(SubmitOrderActivityNew.this, R.color.color_E28586));
                        tvCommit.setEnabled(false);
                        adapter.showNotEnoughProducts(true);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        tvCommit.setBackgroundColor(ContextCompat.getColor(SubmitOrderActivityNew.this, R.color.color_E28586));
                        tvCommit.setEnabled(false);
                        adapter.showNotEnoughProducts(true);
                    }
                });
        submitList.clear();
    }

    /**
     * Checks the purchase limit for the current quantity. Code 3 means already bought and code 2
     * means the sale ended, and both disable submit with a message. Other codes enable submit only
     * when the address is deliverable and no shortage is shown, and otherwise leave the button as
     * it is.
     */
    private void getBuyNumForSubmit() {
        HashMap params = new HashMap<>();
        List productlist = new ArrayList<>();
        Map product = new HashMap<>();
        product.put("productNum", productToBuyList.get(0).getProduct().getCustomNumber());
        product.put("productId", productToBuyList.get(0).getProduct().getProductId());

        productlist.add(product);
        params.put("productMapList", productlist);
        JSONObject jsonObject = new JSONObject(params);
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        com.peldetec.yuanzi.module.mall.net.RetrofitClient
                .INSTANCE.getApiService().getBuyNumForSubmit(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(SubmitOrderActivityNew.this))
                .subscribe(new MyObserver<LimitBuyNumForSubmit>(SubmitOrderActivityNew.this) {
                    @Override
                    public void onSuccess(LimitBuyNumForSubmit data) {
                        // A missing result disables submit without changing the button's look.
                        if (data == null || data.getResultMap() == null) {
                            tvCommit.setEnabled(false);
                            return;
                        }
                        if (data.getResultMap().getLimitCanBuy() == 3) {

                            tvCommit.setEnabled(false);
                            tvCommit.setBackgroundResource(R.drawable.bg_buy_limit_disabled_ra0);
                            tv_limit.setVisibility(View.VISIBLE);
                            tv_limit.setText("限购商品，您已购买，感谢您对原子世界商城的支持！");
                        } else if (data.getResultMap().getLimitCanBuy() == 2) {
                            tvCommit.setEnabled(false);
                            tvCommit.setBackgroundResource(R.drawable.bg_buy_limit_disabled_ra0);
                            tv_limit.setVisibility(View.VISIBLE);
                            tv_limit.setText("限购商品，活动结束，感谢您对原子世界商城的支持！");
                        } else if (tvNoSupport.getVisibility() != View.VISIBLE && !adapter.isShowNotEnoughProducts()) {
                            tv_limit.setVisibility(View.GONE);
                            tvCommit.setEnabled(true);
                            tvCommit.setBackgroundResource(R.drawable.sof93b01);
                            setCommitStateByDedu();
                        }
                    }
                });
    }

    /**
     * Acts only when showDeductionPrice is false, in which case the checkbox alone decides the
     * button. When it is true, this method changes nothing.
     */
    void setCommitStateByDedu() {
        if (!showDeductionPrice) {
            if (cbDeduct.isChecked()) {
                tvCommit.setEnabled(true);//可用
                tvCommit.setBackgroundColor(ContextCompat.getColor(SubmitOrderActivityNew.this, R.color.color_f93b01));
            } else {

                tvCommit.setEnabled(false);
                tvCommit.setBackgroundColor(ContextCompat.getColor(SubmitOrderActivityNew.this, R.color.color_E28586));
            }
        }
    }
}
