/*
 * Builds and places an order for the goods checked in the cart, and reprices it each time the
 * address or the add-on changes. Loading is one chain of requests, each started from the previous
 * reply: the add-on offer, the address list, freight and totals, the supply check, and then
 * purchase limits, which enable or disable submit. Submitting is a second chain: recheck the
 * consignee, ask for the reminder, and then place the order and open the pay page. All requests
 * read the shared cart rows through ordered(), plus consigneeId, which stays 0 until an address is
 * shown. String events from EventBus restart parts of the load chain.
 */
package com.peldetec.yuanzi;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.liuchunshuang.lcsdialog.LcsDialog;
import com.peldetec.yuanzi.Activity.order.OrderDetailNotPayActivity;
import com.peldetec.yuanzi.Adapter.SubmitFromCartAdapter;
import com.peldetec.yuanzi.Bean.CheckConsignment;
import com.peldetec.yuanzi.Bean.EasyGoodsBean;
import com.peldetec.yuanzi.Bean.EasyGoodsSkuAttrBean;
import com.peldetec.yuanzi.Bean.Freight;
import com.peldetec.yuanzi.Bean.OrderNew;
import com.peldetec.yuanzi.Bean.RationalConsumptionRemindBean;
import com.peldetec.yuanzi.Bean.SubmitBean;
import com.peldetec.yuanzi.Bean.TianmaoNotSupport;
import com.peldetec.yuanzi.Dialog.RationalConsumptionRemindDialog;
import com.peldetec.yuanzi.Dialog.SendRemindEndDialog;
import com.peldetec.yuanzi.Utils.AddressUtil;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.bean.AddressList;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.ExpandActivityKt;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.ToastUtils;
import com.peldetec.yuanzi.module.mall.bean.LimitBuyNumForSubmit;
import com.peldetec.yuanzi.module.mall.mallcart.databean.ShopCartBeanKt.ShoppingCart;
import com.peldetec.yuanzi.net.RetrofitClient;
import com.xhb.jxnk25.maillineview.MailLineView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The order page for the goods checked in the cart (extra "cartList"), the cart's twin of
 * SubmitOrderActivityNew: the first address, the goods (SubmitFromCartAdapter) with an easy-buy
 * add-on row when one is offered, freight and totals, purchase limits, Tmall's supply, remarks; and
 * submitting checks the address, asks the rational-consumption reminder and places the order,
 * then goes to payment.
 */
public class SubmitOrderFromCartActivity extends BaseActivity {
    /**
     * Cap on the remark length, counted in Editable chars; afterTextChanged cuts anything past it.
     */
    private static final int MAX_NUM = 200;
    TextView tvTitle;
    TextView write;
    TextView tvName;
    TextView tvPhone;
    TextView tvAddress;
    ImageView location;
    MailLineView mailView;
    TextView tvTotal;
    RecyclerView recycler;
    EditText etRemarks;
    TextView tvFreight;
    TextView tvProductPrice;
    TextView tvNoSupport;
    TextView tvCommit;
    TextView tv_limit;

    private SubmitFromCartAdapter adapter;
    /**
     * This is a copy of the extra, with the offered add-on row (goodsType 1) appended last. Its
     * rows are changed in place (goodsSelect, noSkuId), and every request builds its lines from it
     * through ordered().
     */
    private List<ShoppingCart> cartList;
    /**
     * Set only when the offer came back with both a SKU and a product; submitOrder then sends it
     * in buyWithEaseList.
     */
    private EasyGoodsBean easyGoodsBean;
    /**
     * Stays 0 until showAddress runs, and getFreightAndPrice does nothing while it is 0.
     */
    private int consigneeId;
    /**
     * Picks what a tap on the address row opens, and gates bt_submit in onViewClicked.
     */
    private boolean isExistAddress;
    /**
     * Goods total from the last freight reply, without freight; submitOrder sends it as
     * totalPrice.
     */
    private double productPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_order;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initView() {
        tvTitle.setText("提交订单");
        tvTitle.setVisibility(View.VISIBLE);
        // The adapter and all later requests use this ArrayList copy, so appending the add-on row
        // never touches the intent's own list.
        cartList = new ArrayList<>((List<ShoppingCart>) getIntent().getSerializableExtra("cartList"));
        adapter = new SubmitFromCartAdapter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        adapter.update(cartList, false);
        etRemarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Pasting 250 chars leaves the first 200 and toasts. The delete calls this method
                // again, but the length is then 200, so it does not repeat.
                if (editable.length() > MAX_NUM) {
                    editable.delete(MAX_NUM, editable.length());
                    toast("已达到最大字数限制");
                }
            }
        });
        // The add-on row: taking it is at once, giving it up is asked first; both price again.
        adapter.setOnEaseBuyListener(pos -> {
            // pos indexes cartList, the same list the adapter was given.
            ShoppingCart easy = cartList.get(pos);
            if (easy.getGoodsSelect()) {
                // Only the dialog's click callback unselects the row, so closing the dialog any
                // other way leaves the add-on taken.
                new SendRemindEndDialog.Builder(this).setClick(() -> {
                    easy.setGoodsSelect(false);
                    adapter.update(cartList, true);
                    // Repricing goes through ordered(), so the add-on is now left out of freight,
                    // supply and limit checks, and the submit button is decided again.
                    getFreightAndPrice();
                }).setProperties(0.73f, 0.32f).create().show();
            } else {
                easy.setGoodsSelect(true);
                adapter.update(cartList, true);
                // Once selected, ordered() includes the add-on, so the whole chain reprices with
                // it counted at quantity 1.
                getFreightAndPrice();
            }
        });
    }

    @Override
    protected void initData() {
        // Registered before any request so the string events in onMessageEvent arrive; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // Starts the load chain; the address is asked for only from this reply.
        getEasyGoods();
    }

    /** The lines to order: the goods, and the add-on while it is taken. */
    private List<ShoppingCart> ordered() {
        List<ShoppingCart> ordered = new ArrayList<>();
        for (ShoppingCart cart : cartList) {
            // goodsType 1 marks the add-on row built by easyRow. Cart goods always pass, while the
            // add-on passes only while selected: three goods plus an unselected add-on give three
            // lines.
            if (cart.getGoodsType() != 1 || cart.getGoodsSelect()) {
                ordered.add(cart);
            }
        }
        return ordered;
    }

    private List<SubmitBean> submitList() {
        List<SubmitBean> list = new ArrayList<>();
        for (ShoppingCart cart : ordered()) {
            SubmitBean bean = new SubmitBean();
            // The quantity is the product's customNumber rather than the line's productNum; for
            // the add-on row both are 1.
            bean.setSkuId(cart.getShoppingCart().getSkuId());
            bean.setProductId(cart.getShoppingCart().getProductId());
            bean.setProductNum(cart.getProduct().getCustomNumber());
            if (cart.getGoodsType() == 1) {
                // Only the add-on line is flagged; cart goods keep whatever default SubmitBean
                // has.
                bean.setBuyWithEase(1);
            }
            // its gifts as the order page sends them: "productId|skuId|sendNum", joined with commas
            if (cart.getSendProductInfo() != null && cart.getSendProductInfo().isSend() == 1
                    && cart.getSendProductInfo().getProductMinors() != null && !cart.getSendProductInfo().getProductMinors().isEmpty()) {
                List<String> gifts = new ArrayList<>();
                for (ShoppingCart.GiftBean gift : cart.getSendProductInfo().getProductMinors()) {
                    // A gift of product 12, SKU 34 and quantity 1 gives "12|34|1"; two gifts give
                    // "12|34|1,56|78|2".
                    gifts.add(gift.getProductId() + "|" + gift.getSkuId() + "|" + gift.getSendNum());
                }
                bean.setMinorProductMaps(TextUtils.join(",", gifts));
            }
            list.add(bean);
        }
        return list;
    }

    private RequestBody json(String json) {
        // Every request body here is built as a string and sent with this JSON media type.
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
    }

    /**
     * Lists the product ids of the ordered lines for the address query and the address picker. Two
     * SKUs of one product give its id twice.
     */
    private ArrayList<Integer> getIdList() {
        ArrayList<Integer> goodsIds = new ArrayList<>();
        for (ShoppingCart cart : ordered()) {
            goodsIds.add(cart.getShoppingCart().getProductId());
        }
        return goodsIds;
    }

    /** The add-on offered with the cart's SKUs becomes a row after the goods; then the address. */
    private void getEasyGoods() {
        // When this runs, cartList holds only the cart goods, so the offer is asked for their SKUs
        // alone.
        ArrayList<Integer> skuIds = new ArrayList<>();
        for (ShoppingCart cart : cartList) {
            skuIds.add(cart.getShoppingCart().getSkuId());
        }
        RetrofitClient.INSTANCE.getApiService().getEasyGoods(ExpandActivityKt.getParamsEaseGoods(skuIds))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<EasyGoodsBean>(this) {
                    @Override
                    public void onSuccess(EasyGoodsBean data) {
                        // A reply without a SKU or a product adds no row, but getAddress is still
                        // called.
                        if (data != null && data.getSku() != null && data.getProduct() != null) {
                            easyGoodsBean = data;
                            // The add-on row is appended after the goods, so the goods' positions,
                            // which the add-on listener uses, do not move.
                            cartList.add(easyRow(data));
                            adapter.update(cartList, false);
                        }
                        getAddress();
                    }
                });
    }

    private ShoppingCart easyRow(EasyGoodsBean data) {
        ShoppingCart row = new ShoppingCart();
        // Type 1 is what ordered() and submitList() test to treat this row as the add-on.
        row.setGoodsType(1);
        row.setPurchaseRate(String.valueOf(data.getPurchaseRate()));
        ShoppingCart.Cart line = new ShoppingCart.Cart();
        line.setProductId(data.getSku().getProductId());
        line.setSkuId(data.getSku().getSkuId());
        // Quantity, stock and customNumber are all 1, so pricing counts one unit of the add-on.
        line.setProductNum(1);
        row.setShoppingCart(line);
        ShoppingCart.Product product = new ShoppingCart.Product();
        product.setProductName(data.getProduct().getProductName());
        product.setProductStock(1);
        product.setCustomNumber(1);
        row.setProduct(product);
        ShoppingCart.Sku sku = new ShoppingCart.Sku();
        sku.setSkuId(data.getSku().getSkuId());
        sku.setSkuPrice(String.valueOf(data.getSku().getSkuPrice()));
        sku.setGivenQuarelix(data.getSku().getGivenQuarelix());
        row.setSku(sku);
        ShoppingCart.ProductImg img = new ShoppingCart.ProductImg();
        img.setProductImg(data.getSku().getSkuImg());
        row.setProductImgs(Collections.singletonList(img));
        List<String> values = new ArrayList<>();
        // Attribute values are joined with spaces: "Red" and "XL" give "Red XL".
        for (EasyGoodsSkuAttrBean attr : data.getAttr_valueMapList()) {
            values.add(attr.getValue().getAttrValueName());
        }
        row.setSkuValueString(TextUtils.join(" ", values));
        return row;
    }

    private void getAddress() {
        // The address list is queried with the ordered products' ids.
        RetrofitClient.INSTANCE.getApiService().getAddress(PrefTool.getString("token"), ExpandActivityKt.getParamsAddress(getIdList()))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<AddressList>(this) {
                    @Override
                    public void onSuccess(AddressList data) {
                        List<AddressList.ConsigneeListBean> list = data.getConsigneeList();
                        if (list != null && list.size() > 0) {
                            // Only the first consignee is used; showAddress then starts pricing.
                            showAddress(list.get(0));
                        } else {
                            // With no addresses the write prompt replaces the address views.
                            // consigneeId keeps its value, 0 at first, so no pricing runs and the
                            // submit state is left as it was.
                            isExistAddress = false;
                            write.setVisibility(View.VISIBLE);
                            location.setVisibility(View.VISIBLE);
                            tvName.setVisibility(View.GONE);
                            tvPhone.setVisibility(View.GONE);
                            tvAddress.setVisibility(View.GONE);
                            mailView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void showAddress(AddressList.ConsigneeListBean bean) {
        // Must be set before getFreightAndPrice, whose guard needs a non-zero id.
        consigneeId = bean.getConsigneeId();
        isExistAddress = true;
        tvName.setText("收件人:  " + bean.getConsigneeName());
        tvPhone.setText("联系电话: " + bean.getConsigneeMobile());
        // AddressUtil drops null or "null" parts and puts a space after each part it keeps.
        StringBuffer sb = new StringBuffer("收货地址: ");
        sb.append(AddressUtil.getAddressAndSpace(bean.getProvince()));
        sb.append(AddressUtil.getAddressAndSpace(bean.getCity()));
        sb.append(AddressUtil.getAddressAndSpace(bean.getArea()));
        sb.append(AddressUtil.getAddressAndSpace(bean.getStreet()));
        sb.append(AddressUtil.getAddressAndSpace(bean.getAddressDetail()));
        tvAddress.setText(sb.toString());
        tvName.setVisibility(View.VISIBLE);
        tvPhone.setVisibility(View.VISIBLE);
        tvAddress.setVisibility(View.VISIBLE);
        mailView.setVisibility(View.VISIBLE);
        write.setVisibility(View.GONE);
        location.setVisibility(View.GONE);
        // This visibility is read later by getBuyNumForSubmit to disable submit, so it is set
        // before the chain starts below.
        tvNoSupport.setVisibility(bean.isDeliver() ? View.GONE : View.VISIBLE);
        getFreightAndPrice();
    }

    /** Freight and totals for the address, then Tmall's supply and the purchase limits. */
    private void getFreightAndPrice() {
        // There is no address yet, so there is nothing to price.
        if (consigneeId == 0) return;
        // The lines go out as a Gson array inside a hand-built object, with consigneeId as a
        // number.
        String body = "{\"consigneeId\":" + consigneeId + ",\"productMapList\":" + new Gson().toJson(submitList()) + "}";
        RetrofitClient.INSTANCE.getApiService().getFreight(json(body))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Freight>(this) {
                    @Override
                    public void onSuccess(Freight data) {
                        double freight = data.getCalculateFreight();
                        // A freight of exactly 0 is shown as free shipping in grey; anything else
                        // is shown as an amount in orange.
                        if (freight == 0) {
                            tvFreight.setText("包邮");
                            tvFreight.setTextColor(ContextCompat.getColor(SubmitOrderFromCartActivity.this, R.color.color_333333));
                        } else {
                            // new BigDecimal(double) takes the exact binary value and is then
                            // rounded half up: 8.5 shows "¥8.50".
                            tvFreight.setText("¥" + new BigDecimal(freight).setScale(2, BigDecimal.ROUND_HALF_UP));
                            tvFreight.setTextColor(ContextCompat.getColor(SubmitOrderFromCartActivity.this, R.color.color_f93b01));
                        }
                        // Reset first, so repeated repricing does not add onto the old total.
                        productPrice = 0;
                        for (ShoppingCart cart : ordered()) {
                            // Two units at "19.9" plus one at "5" give 44.8, so the goods show
                            // "¥44.80" and, with 8.5 freight, the total shows "¥53.30".
                            productPrice += Double.parseDouble(cart.getSku().getSkuPrice()) * cart.getProduct().getCustomNumber();
                        }
                        tvProductPrice.setText("¥" + new BigDecimal(productPrice).setScale(2, BigDecimal.ROUND_HALF_UP));
                        tvTotal.setText("¥" + new BigDecimal(productPrice + freight).setScale(2, BigDecimal.ROUND_HALF_UP));
                        getTianMaoNotSupport();
                    }
                });
    }

    /** Marks the goods Tmall can't supply; then the limits decide whether submit can be pressed. */
    private void getTianMaoNotSupport() {
        // Here consigneeId is sent as a JSON string, unlike the freight body.
        String body = "{\"productMapList\":" + new Gson().toJson(submitList()) + ",\"consigneeId\":\"" + consigneeId + "\"}";
        RetrofitClient.INSTANCE.getApiService().tmOrderRender(json(body))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<TianmaoNotSupport>(this) {
                    @Override
                    public void onSuccess(TianmaoNotSupport data) {
                        for (ShoppingCart cart : cartList) {
                            // Every row, the unselected add-on included, gets its flag: true when
                            // the reply's noSkuIds contains its SKU, and false when the list is
                            // null.
                            cart.setNoSkuId(data.getNoSkuIds() != null && data.getNoSkuIds().contains(cart.getShoppingCart().getSkuId()));
                        }
                        adapter.update(cartList, true);
                        getBuyNumForSubmit();
                    }
                });
    }

    /**
     * Each ordered line becomes a {productNum, productId} map, sent through the mall module's
     * client.
     */
    private void getBuyNumForSubmit() {
        List<Map<String, Object>> products = new ArrayList<>();
        for (ShoppingCart cart : ordered()) {
            Map<String, Object> product = new HashMap<>();
            product.put("productNum", cart.getProduct().getCustomNumber());
            product.put("productId", cart.getShoppingCart().getProductId());
            products.add(product);
        }
        com.peldetec.yuanzi.module.mall.net.RetrofitClient.INSTANCE.getApiService()
                .getBuyNumForSubmit(PrefTool.getString("token"), json("{\"productMapList\":" + new Gson().toJson(products) + "}"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<LimitBuyNumForSubmit>(this) {
                    @Override
                    public void onSuccess(LimitBuyNumForSubmit data) {
                        // A null reply or resultMap counts as 0, which keeps submit disabled.
                        int limitCanBuy = data == null || data.getResultMap() == null ? 0 : data.getResultMap().getLimitCanBuy();
                        // Codes 3 and 2 show a purchase-limit notice; any other code hides it, but
                        // only 1 can enable submit.
                        if (limitCanBuy == 3) {
                            tv_limit.setVisibility(View.VISIBLE);
                            tv_limit.setText("限购商品，您已购买，感谢您对原子世界商城的支持！");
                        } else if (limitCanBuy == 2) {
                            tv_limit.setVisibility(View.VISIBLE);
                            tv_limit.setText("限购商品，活动结束，感谢您对原子世界商城的支持！");
                        } else {
                            tv_limit.setVisibility(View.GONE);
                        }
                        boolean shortage = false;
                        // Only ordered lines count, so an unselected add-on marked by the supply
                        // check does not block submit.
                        for (ShoppingCart cart : ordered()) {
                            shortage |= cart.getNoSkuId();
                        }
                        // For example, limitCanBuy 1, no flagged line and a deliverable address
                        // enable submit, while any one of them failing disables it.
                        setCommitEnabled(limitCanBuy == 1 && !shortage && tvNoSupport.getVisibility() != View.VISIBLE);
                    }
                });
    }

    private void setCommitEnabled(boolean enabled) {
        tvCommit.setEnabled(enabled);
        // Enabled is orange, and disabled is the paler red.
        tvCommit.setBackgroundColor(ContextCompat.getColor(this, enabled ? R.color.color_f93b01 : R.color.color_E28586));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.address:
                // With an address, the picker opens with request code 0 and gets the ordered
                // product ids; onActivityResult shows its choice.
                if (isExistAddress) {
                    startActivityForResult(new Intent(this, MyAddressActivity.class).putExtra("select", true).putExtra("goods_ids", getIdList()), 0);
                } else {
                    AddAddressActivity.start(this);
                }
                break;
            // Back is matched by an id from a different R class than the other cases.
            case yuanzi.world.com.R.id.iv_back:
                finish();
                break;
            case R.id.bt_submit:
                // Checked again here, because submit can be tapped before any address exists.
                if (!isExistAddress) {
                    toast("请填写收货信息");
                    break;
                }
                checkConsignment();
                break;
        }
    }

    /** The address must name its province and city; an undeliverable one is confirmed first. */
    private void checkConsignment() {
        // The consignee is fetched again by id, so the check uses the server's current address.
        RetrofitClient.INSTANCE.getApiService().findConsignee(PrefTool.getString("token"), json("{\"consigneeId\":" + consigneeId + "}"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<CheckConsignment>(this) {
                    @Override
                    public void onSuccess(CheckConsignment data) {
                        // An empty province or city, or the text "null" in either, stops here with
                        // a toast.
                        if (TextUtils.isEmpty(data.getConsignee().getProvince()) || TextUtils.isEmpty(data.getConsignee().getCity())
                                || "null".equals(data.getConsignee().getProvince()) || "null".equals(data.getConsignee().getCity())) {
                            ToastUtils.showToast("请选择收货地址所在省市");
                        } else if (data.isUnSend()) {
                            new LcsDialog(SubmitOrderFromCartActivity.this)
                                    .setTitle(data.getDes())
                                    .withStyle(R.style.Dialog_Orange)
                                    .setPositive("确认")
                                    .setNegative("取消")
                                    .setListener(new LcsDialog.LcsSimpleListener() {
                                        @Override
                                        public void sure() {
                                            getRationalConsumptionRemind();
                                        }

                                        @Override
                                        public void cancel() {
                                        }
                                    }).show();
                        } else {
                            getRationalConsumptionRemind();
                        }
                    }
                });
    }

    private void getRationalConsumptionRemind() {
        RetrofitClient.INSTANCE.getApiService().getBuyRemind(PrefTool.getString("token"), json("{\"productMapList\":" + new Gson().toJson(submitList()) + "}"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<RationalConsumptionRemindBean>(this) {
                    @Override
                    public void onSuccess(RationalConsumptionRemindBean data) {
                        // When a reminder is due, submitting waits for the dialog's click;
                        // otherwise it happens at once.
                        if (data.isRemind()) {
                            new RationalConsumptionRemindDialog.Builder(SubmitOrderFromCartActivity.this, data.getRemindInfo())
                                    .setClick(() -> submitOrder()).setProperties(0.73f, 0.32f).create().show();
                        } else {
                            submitOrder();
                        }
                    }
                });
    }

    /** Places the order (taking its goods out of the cart) and goes to payment. */
    private void submitOrder() {
        // The add-on appears in productMapList only while selected, because submitList() goes
        // through ordered().
        List<SubmitBean> submitList = submitList();
        List<SubmitBean> easyPut = new ArrayList<>();
        // buyWithEaseList carries the offered add-on's main SKU and its own SKU.
        if (easyGoodsBean != null) {
            SubmitBean bean = new SubmitBean();
            bean.setBuyWithEase(1);
            bean.setMainSkuId(easyGoodsBean.getMainSkuId());
            bean.setSkuId(easyGoodsBean.getSku().getSkuId());
            easyPut.add(bean);
        }
        // totalPrice is the goods total from the last freight reply, without freight.
        // JSONObject.quote escapes quotes and line breaks in the remark, and discount and coupon
        // are sent as 0.
        String body = "{\"buyWithEaseList\":" + new Gson().toJson(easyPut)
                + ",\"productMapList\":" + new Gson().toJson(submitList)
                + ",\"totalPrice\":\"" + new BigDecimal(productPrice).setScale(2, BigDecimal.ROUND_HALF_UP)
                + "\",\"consigneeId\":\"" + consigneeId
                + "\",\"discountType\":\"0\",\"remarks\":" + JSONObject.quote(etRemarks.getText().toString().trim())
                + ",\"couponId\":\"0\",\"couponAmount\":\"0\",\"fromCart\":1}";
        RetrofitClient.INSTANCE.getApiService().submitOrderNew(PrefTool.getString("token"), json(body))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<OrderNew>(this) {
                    @Override
                    public void onNext(BaseResponse<OrderNew> response) {
                        if (response.getCode() == MyObserver.SUCCESS) {
                            // Posted for other screens; this page's onMessageEvent has no case for
                            // it.
                            EventBus.getDefault().post("ORDER_SUBMIT");
                            OrderNew.OrderInfoBean.TransactionOrder order = response.getData().getOrderInfo().getTransactionOrder();
                            // The amount and the pay discount are passed as strings, along with
                            // the order id.
                            startActivity(new Intent(SubmitOrderFromCartActivity.this, PayCenterActivity.class)
                                    .putExtra("money", String.valueOf(order.getOrderAmount()))
                                    .putExtra("orderId", order.getOrderId())
                                    .putExtra("payDiscountQuarelix", String.valueOf(order.getPayDiscountQuarelix())));
                            // This page closes, so going back from the pay page does not return to
                            // the filled-in order.
                            finish();
                            return;
                        }
                        // For the buy-once message with data, the earlier unpaid order opens and
                        // the toast is still shown.
                        if ("此商品仅限购买一次".equals(response.getMsg()) && response.getData() != null) {
                            startActivity(new Intent(SubmitOrderFromCartActivity.this, OrderDetailNotPayActivity.class)
                                    .putExtra("orderId", response.getData().orderId));
                        }
                        // Any failed submit leaves the page open with the server's message.
                        gravityToast(response.getMsg());
                    }

                    @Override
                    public void onSuccess(OrderNew data) {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick from the picker (request 0) replaces the address, and showAddress
        // reprices it.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            showAddress((AddressList.ConsigneeListBean) data.getSerializableExtra("position"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        switch (event) {
            case "SUBMIT":
                getFreightAndPrice();
                break;
            case "ADDRESS":
                getAddress();
                break;
            case "FINISH":
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops events after the page is gone.
        EventBus.getDefault().unregister(this);
    }
}
