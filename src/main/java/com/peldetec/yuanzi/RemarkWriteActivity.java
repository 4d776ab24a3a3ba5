/*
 * Lets the user write a product review for one order item, edit an existing review, or append a
 * follow-up to one, then submits it as JSON through the Retrofit API service. onCreate reads the
 * intent extras to choose the mode and fill the product fields, initView shows the product and
 * wires the picture strip, and the release button checks the input before either uploading
 * pictures or submitting directly. Picked photos are kept as local paths in picsPath and
 * compressed into a shared folder. uploadPic uploads that folder, maps the returned URLs back into
 * picsPath order in picsUrl, then calls the matching submit method. The compressed folder is
 * emptied on creation and destruction, and deleting a picture resets the upload state.
 */
package com.peldetec.yuanzi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.vondear.rxtool.RxPhotoTool;
import com.willy.ratingbar.ScaleRatingBar;
import com.peldetec.yuanzi.Adapter.RemarkPicAdapter;
import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.HasShopBean;
import com.peldetec.yuanzi.Bean.HeadImage;
import com.peldetec.yuanzi.Bean.MyRemark;
import com.peldetec.yuanzi.Bean.OrderDetail;
import com.peldetec.yuanzi.Bean.OrderItem;
import com.peldetec.yuanzi.Bean.OrderListNew;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.Utils.DoubleUtils;
import com.peldetec.yuanzi.Utils.EditTextUtils;
import com.peldetec.yuanzi.Utils.pic.CompressPicUtil;
import com.peldetec.yuanzi.Utils.pic.FileUtil;
import com.peldetec.yuanzi.Utils.pic.UploadFileUtil;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.dialog.RxDialogChooseImage;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.StringUtilsKt;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import studio.carbonylgroup.textfieldboxes.ExtendedEditText;
import studio.carbonylgroup.textfieldboxes.TextFieldBoxes;

/**
 * The mode flags isAdd and isChange, set in onCreate, decide the title, which rating checks run,
 * and whether release ends in commitRemark or commitAppendRemark.
 */
public class RemarkWriteActivity extends BaseActivity {
    @BindView(R.id.tv_content_all)
    TextView tvContentAll;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_anonymous)
    TextView tvAnonymous;
    @BindView(R.id.tfb_remark)
    TextFieldBoxes tfb;
    @BindView(R.id.et_remark)
    ExtendedEditText etRemark;
    @BindView(yuanzi.world.com.R.id.rv)
    RecyclerView rv;
    @BindView(R.id.cb_anonymous)
    CheckBox cbAnonymous;
    @BindView(R.id.rtb_all)
    ScaleRatingBar srbAll;
    @BindView(R.id.rtb_describe)
    ScaleRatingBar srbDescribe;
    @BindView(R.id.rtb_express)
    ScaleRatingBar srbExpress;
    @BindView(R.id.rtb_service)
    ScaleRatingBar srbService;
    /**
     * Hidden in follow-up mode, where no star ratings are asked for.
     */
    @BindView(R.id.grp_add)
    Group grpAdd;
    /**
     * Holds the three shop ratings. It is hidden in follow-up mode, and otherwise shown only once
     * hasShopByProduct sees isShop equal to 1.
     */
    @BindView(R.id.grp_add2)
    ConstraintLayout grpAdd2;
    @BindView(R.id.deliverySpeed_desc_view)
    TextView deliverySpeed_desc_view;
    @BindView(R.id.expressPackage_desc_view)
    TextView expressPackage_desc_view;
    @BindView(R.id.shopService_desc_view)
    TextView shopService_desc_view;
    @BindView(yuanzi.world.com.R.id.tv_name)
    TextView tvName;
    @BindView(yuanzi.world.com.R.id.iv_cover)
    XCRoundRectImageView ivCover;
    @BindView(yuanzi.world.com.R.id.tv_attr)
    TextView tvAttr;
    @BindView(yuanzi.world.com.R.id.tv_title)
    TextView tvTitle;


    private RemarkPicAdapter adapter;
    private String remarkId;
    private String pic;
    private String productName;
    private String productId;
    private String orderId;
    private String orderItemId;
    private String attr;
    private String quarelix;
    private String power;
    /**
     * True when the intent type is "append", or when the chosen order item has evaluate status 9.
     * It switches the screen to the follow-up flow.
     */
    private boolean isAdd;
    /**
     * Set only when the isChange extra is "1" and evaluateId is not "0". It adds evaluateId and
     * isChange to the commitRemark request.
     */
    private boolean isChange;
    private boolean hasPicRemark;
    private int dataType;
    private List<OrderListNew.OrderInfoListBean.ListBean.OrderItemsBean> orderListItems;
    private OrderListNew.OrderInfoListBean.ListBean.TransactionOrderBean transactionOrder;
    private List<OrderDetail.OrderBean.OrderItemListBean> orderDetailItems;
    private List<OrderItem.ListBean> orderItems;
    private MyRemark.EvaluateListBean.ListBean remarked;
    private ProgressDialog dialog;


    /**
     * Absolute local paths of picked photos, in display order. The adapter shows them after its
     * add tile, so adapter position p maps to index p - 1. The item click handler caps the list at
     * 5.
     */
    private List<String> picsPath = new ArrayList<>(5);
    private List<String> picsUrl = new ArrayList<>(5);//上传成功返回的图片网络地址
    private int curUploadPicIndex = 0;//当前上传图片的序号


    private UploadFileUtil uploadFileUtil;
    /**
     * Stays false until hasShopByProduct sees isShop 1. While it is false, only the overall rating
     * is required.
     */
    private boolean hasShop = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_product_remark;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Expects extras to be present. Type "append" opens follow-up mode for an existing review,
        // which is passed as the serializable "data" extra.
        if ("append".equals(getIntent().getExtras().getString("type", ""))) {

//            追加评价
            isAdd = true;
            remarkId = getIntent().getExtras().getString("evaluateId");
            remarked = (MyRemark.EvaluateListBean.ListBean) getIntent().getExtras().getSerializable("data");
            productName = remarked.getProductName();
            // The per-unit value is the given total divided by the product count in double
            // arithmetic. For example, 30 over 3 units gives 10.0 before formatQuarelix formats
            // it, and a count of 0 yields Infinity or NaN, not an exception.
            quarelix = StringUtilsKt.formatQuarelix(Double.valueOf(remarked.getGivenQuarelix()) / remarked.getProuctNum());
            // Same split for power. For example, 7 over 2 units gives 3.5, which is then passed to
            // formatToIntegerFloor.
            power = StringUtilsKt.formatToIntegerFloor(Double.valueOf(remarked.getGivenCalculatePower()) / remarked.getProuctNum());
            attr = remarked.getAttrValue();
            pic = remarked.getProductImg();

        } else {
//            普通评价
            if ("1".equals(getIntent().getExtras().getString("isChange", "0")) && !"0".equals(getIntent().getExtras().getString("evaluateId", "0"))) {
//                修改评价
                isChange = true;
                remarkId = getIntent().getExtras().getString("evaluateId");
                remarked = (MyRemark.EvaluateListBean.ListBean) getIntent().getExtras().getSerializable("data");
                productName = remarked.getProductName();
                productId = String.valueOf(remarked.getProductId());
                quarelix = StringUtilsKt.formatQuarelix(Double.valueOf(remarked.getGivenQuarelix()) / remarked.getProuctNum());
                power = StringUtilsKt.formatToIntegerFloor(Double.valueOf(remarked.getGivenCalculatePower()) / remarked.getProuctNum());
                attr = remarked.getAttrValue();
                pic = remarked.getProductImg();
                // In edit mode the order and order item ids come from their own extras. Follow-up
                // mode needs only evaluateId.
                orderId = getIntent().getExtras().getString("orderId");
                orderItemId = getIntent().getExtras().getString("newOrderItemId");
            } else {
                // "orderItem" holds a whole list and "position" selects the entry. The class of
                // the entry at that position decides which getters are used, and the list is then
                // cast to that element type unchecked.
                Object orderItem = getIntent().getExtras().getSerializable("orderItem");
                List<Object> items = (List<Object>) orderItem;
                int position = getIntent().getExtras().getInt("position");
                if (items.get(position) instanceof OrderListNew.OrderInfoListBean.ListBean.OrderItemsBean) {
                    dataType = 1;
                    orderListItems = (List<OrderListNew.OrderInfoListBean.ListBean.OrderItemsBean>) (Object) orderItem;
                    // Entries from the order list carry no order id of their own, so it is read
                    // from the separate "order" extra.
                    transactionOrder = (OrderListNew.OrderInfoListBean.ListBean.TransactionOrderBean) getIntent().getExtras().getSerializable("order");

                    orderId = transactionOrder.getOrderId();
                    orderItemId = orderListItems.get(position).getNewOrderItem().getNewOrderItemId();
                    productId = String.valueOf(orderListItems.get(position).getProduct().getProductId());
                    productName = orderListItems.get(position).getProduct().getProductName();
                    quarelix = StringUtilsKt.formatQuarelix(Double.valueOf(orderListItems.get(position).getNewOrderItem().getItemGivenQuarelix()) / orderListItems.get(position).getNewOrderItem().getProductNum());
                    power = StringUtilsKt.formatToIntegerFloor(Double.valueOf(orderListItems.get(position).getNewOrderItem().getItemGivenCalculate()) / orderListItems.get(position).getNewOrderItem().getProductNum());
                    attr = orderListItems.get(position).getNewOrderItem().getProductAttrValue();
                    pic = orderListItems.get(position).getProduct().getProductImg();
                    // A status of 9 puts this entry in follow-up mode and reuses its evaluateId as
                    // remarkId. Any other status gives a new review.
                    isAdd = orderListItems.get(position).getNewOrderItem().getEvaluateStatus() == 9;
                    remarkId = orderListItems.get(position).getNewOrderItem().getEvaluateId();
                } else if (items.get(position) instanceof OrderDetail.OrderBean.OrderItemListBean) {
                    dataType = 2;
                    orderDetailItems = (List<OrderDetail.OrderBean.OrderItemListBean>) (Object) orderItem;

                    // Order detail entries take the order id from the "orderId" extra.
                    orderId = getIntent().getExtras().getString("orderId");
                    orderItemId = orderDetailItems.get(position).getNewOrderItemId();
                    productId = String.valueOf(orderDetailItems.get(position).getProductId());
                    productName = orderDetailItems.get(position).getProductName();
                    quarelix = StringUtilsKt.formatQuarelix(Double.valueOf(orderDetailItems.get(position).getItemGivenQuarelix()) / orderDetailItems.get(position).getProductNum());
                    power = StringUtilsKt.formatToIntegerFloor(Double.valueOf(orderDetailItems.get(position).getItemGivenCalculate()) / orderDetailItems.get(position).getProductNum());
                    attr = orderDetailItems.get(position).getProductAttrValue();
                    pic = orderDetailItems.get(position).getProductImg();
                    isAdd = orderDetailItems.get(position).getEvaluateStatus() == 9;
                    remarkId = orderDetailItems.get(position).getEvaluateId();
                } else if (items.get(position) instanceof OrderItem.ListBean) {
                    dataType = 3;
                    orderItems = (List<OrderItem.ListBean>) (Object) orderItem;

                    // These entries carry their own order id.
                    orderId = orderItems.get(position).getOrderId();
                    orderItemId = orderItems.get(position).getNewOrderItemId();
                    productId = String.valueOf(orderItems.get(position).getProductId());
                    productName = orderItems.get(position).getProductName();
                    quarelix = StringUtilsKt.formatQuarelix(Double.valueOf(orderItems.get(position).getItemGivenQuarelix()) / orderItems.get(position).getProductNum());
                    power = StringUtilsKt.formatToIntegerFloor(Double.valueOf(orderItems.get(position).getItemGivenCalculate()) / orderItems.get(position).getProductNum());
                    attr = orderItems.get(position).getProductAttrValue();
                    pic = orderItems.get(position).getProductImg();
                    isAdd = orderItems.get(position).getEvaluateStatus() == 9;
                    remarkId = orderItems.get(position).getEvaluateId();
                }
            }

        }
        // All extras are parsed before this call, and the bound views are used only after it.
        super.onCreate(savedInstanceState);
        if (isAdd) {
//            追加
            grpAdd.setVisibility(View.GONE);
            grpAdd2.setVisibility(View.GONE);
            tvTitle.setText("发表追评");
            etRemark.setHint("对评价进行补充，更客观，更全面……");
        } else {
            tvTitle.setText("发表评价");
            // The shop check runs only for new or edited reviews. Its reply arrives
            // asynchronously, and until then hasShop stays false.
            hasShopByProduct();
        }
        setOnRatingChangeListener();
        // The upload helper is used by uploadPic and onActivityResult and released in onDestroy.
        // The cleanup that follows empties the "/compressImage" folder, the same key uploadPic
        // lists, so files left from an earlier screen are not uploaded.
        uploadFileUtil = new UploadFileUtil();
        //删除压缩照片
        CompressPicUtil.deleteFile(CompressPicUtil.getCompressPath("/compressImage"));

    }

    @Override
    protected void initView() {
        // Reads the product fields filled in onCreate.
        tvName.setText(productName);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.release));
        tvRight.setTextColor(getResources().getColor(R.color.color_D22E1B));
        tfb.getBottomLine().setBackgroundColor(getResources().getColor(R.color.color_F3F3F3));
        tvAttr.setText(attr);
        Glide.with(getApplicationContext()).load(pic)
                .into(ivCover);

        // Only the hint text changes here. The checked state itself is read when commitRemark
        // builds its request.
        cbAnonymous.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tvAnonymous.setText("您写的评价会以匿名的形式展现");
            } else {
                tvAnonymous.setText("公开的评价会展示在个人主页哟");
            }
        });

        // Horizontal picture strip. Adapter position 0 is the add tile.
        rv.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        adapter = new RemarkPicAdapter(getApplicationContext());
        rv.setAdapter(adapter);
        adapter.setOnDelPicListener(position -> {
            // A removal after an upload resets the counter and the uploaded URLs, so the next
            // release uploads the remaining pictures again and submits only their URLs.
            if (curUploadPicIndex > 0) {
                curUploadPicIndex = 0;
                picsUrl.clear();
            }
            // Subtracts 1 to skip the add tile. Removal is by value, so if the same path was added
            // twice, the first copy goes.
            String delPicFullPath = picsPath.get(position - 1);
            picsPath.remove(delPicFullPath);
            adapter.updata(picsPath);
            // Also deletes the compressed copy, named after the source file with a .jpg suffix, so
            // uploadPic no longer finds it.
            FileUtil.deleteSingleFile(FileUtil.getExternalSdCardPath() + "Quarelix/compressImage/" +
                    FileUtil.getFileName(delPicFullPath) + ".jpg");
        });
        // Only the add tile reacts to clicks. It opens the camera or gallery chooser unless 5
        // pictures are already held.
        adapter.setOnItemClick((view, i) -> {
            if (i == 0) {
                if (picsPath.size() == 5) {
                    toast("最多可添加5张图片哦~");
                } else {
                    new RxDialogChooseImage(RemarkWriteActivity.this, RxDialogChooseImage.LayoutType.NO_TITLE).show();
                }

            }
        });
    }


    @OnClick({yuanzi.world.com.R.id.iv_back, R.id.tv_right})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case yuanzi.world.com.R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                EditTextUtils.hideKeyboard(RemarkWriteActivity.this);
                // Applies in every mode. The trimmed text must have at least 3 characters, so "ab"
                // or "  ab  " is rejected.
                if (etRemark.getText().toString().trim().length() < 3) {
                    toast("评价内容不能少于三个字");
                } else if (!isAdd) {
                    // A rating of 0 means no star was chosen.
                    if (srbAll.getRating() == 0) {
                        toast("您还没有选择星级评分");
                    } else if (hasShop && (srbDescribe.getRating() == 0 || srbExpress.getRating() == 0 || srbService.getRating() == 0)) {
                        toast("您还没有选择星级评分");
                    } else {
                        // The cancelable progress dialog stays up through upload and submit. Every
                        // callback dismisses it.
                        dialog = ProgressDialog.show(this, "", "正在上传", false, true);
                        // With pictures attached, the upload runs first and submitting is chained
                        // from its success.
                        if (picsPath.size() != 0) {
                            uploadPic();
                        } else {
                            commitRemark();
                        }
                    }
                } else {
                    // Follow-up mode skips all rating checks.
                    dialog = ProgressDialog.show(this, "", "正在上传", false, true);
                    if (picsPath.size() != 0) {
                        uploadPic();
                    } else {
                        commitAppendRemark();
                    }
                }

                break;
            default:
                break;
        }
    }

    //提交
    private void commitRemark() {
        // Builds the review body. The evaluateId and isChange keys appear only when editing.
        Map<String, Object> params = new HashMap<>(13);
        if (isChange) {
            params.put("evaluateId", remarkId);
            params.put("isChange", "1");
        }

        params.put("productId", productId);
        params.put("productName", productName);


        params.put("productAttrValue", attr);
        params.put("orderId", orderId);
        params.put("newOrderItemId", orderItemId);
        params.put("evaluate", etRemark.getText().toString().trim());
        // The int cast truncates the float rating, so 4.5 would be sent as 4.
        params.put("integral", (int) srbAll.getRating());
        params.put("anonymity", cbAnonymous.isChecked() ? 1 : 0);
        // The keys shopService, deliverySpeed and expressPackage take the ratings of srbDescribe,
        // srbExpress and srbService, in that order.
        params.put("shopService", (int) srbDescribe.getRating());
        params.put("deliverySpeed", (int) srbExpress.getRating());
        params.put("expressPackage", (int) srbService.getRating());
        // Holds the URLs from the last successful upload, or an empty list when no pictures were
        // sent.
        params.put("imgList", picsUrl);
        JSONObject jsonObject = new JSONObject(params);
        // Sent as a UTF-8 JSON body, with the stored token passed alongside.
        RequestBody requestBodyJson = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService()
                .writeProductRemark(PrefTool.getString("token"),
                        requestBodyJson)
                .enqueue(new DataCallBack<BaseBean>(getApplicationContext()) {

                    @Override
                    protected void succeed(Response<BaseBean> response) {
                        // On success it dismisses the dialog, posts the "ORDER_REMARK" string on
                        // the default EventBus, and closes the screen.
                        dialog.dismiss();
                        EventBus.getDefault().post("ORDER_REMARK");
                        toast("评价成功!");
                        finish();
                    }

                    // Each failure overload runs the base handling, then dismisses the dialog. The
                    // screen stays open, and picsUrl and curUploadPicIndex are kept, so a retry
                    // skips the upload.
                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {
                        super.onFailure(call, t);
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Response<BaseBean> response) {
                        super.onFailure(response);
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        dialog.dismiss();

                    }
                });

    }

    //提交追加
    private void commitAppendRemark() {
        // A follow-up sends only the review id, the text and the image URLs.
        Map<String, Object> params = new HashMap<>(3);

        params.put("evaluateId", remarkId);
        params.put("evaluate", etRemark.getText().toString().trim());
        params.put("imgList", picsUrl);
        JSONObject jsonObject = new JSONObject(params);
        RequestBody requestBodyJson = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService()
                .writeAddRemark(PrefTool.getString("token"),
                        requestBodyJson)
                .enqueue(new DataCallBack<BaseBean>(getApplicationContext()) {

                    @Override
                    protected void succeed(Response<BaseBean> response) {

                        dialog.dismiss();
                        // Posts "PRODUCT_REMARK", a different event string from the one
                        // commitRemark posts.
                        EventBus.getDefault().post("PRODUCT_REMARK");
                        toast("评价成功!");
                        finish();
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {
                        super.onFailure(call, t);
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Response<BaseBean> response) {
                        super.onFailure(response);
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        dialog.dismiss();

                    }
                });

    }

    /**
     * Lists the compressed files and uploads them in one call, then submits through
     * commitAppendRemark or commitRemark according to isAdd.
     */
    public void uploadPic() {
        List<String> needUploadPath = CompressPicUtil.getCompressedPic("/compressImage");
        // When the counter already covers every compressed file, nothing is uploaded and the
        // stored picsUrl is submitted as is. This case also covers an empty folder list.
        if (curUploadPicIndex >= needUploadPath.size()) {
            if (isAdd) {
                commitAppendRemark();
            } else {
                commitRemark();
            }
        } else {
            uploadFileUtil.uploadFileForRemark(needUploadPath, new UploadFileUtil.OnUploadFileListener() {
                @Override
                public void uploadFileSuccess(List<HeadImage> listPic) {
                    // picsUrl is rebuilt from scratch on each successful upload, and the counter
                    // is set to the number of files returned.
                    picsUrl.clear();
                    curUploadPicIndex = listPic.size();
                    // Looping over picsPath on the outside keeps the URLs in display order. A path
                    // with no matching upload adds nothing, and the first match wins.
                    for (int i = 0; i < picsPath.size(); i++) {
                        for (int j = 0; j < listPic.size(); j++) {
                            // A match means the local path contains the source file name the
                            // server reports.
                            if (picsPath.get(i).contains(listPic.get(j).getURL().getSrcFileName())) {
                                picsUrl.add(listPic.get(j).getURL().getReadPath());
                                break;
                            }
                        }
                    }
                    if (isAdd) {
                        commitAppendRemark();
                    } else {
                        commitRemark();
                    }
                }

                @Override
                public void uploadFileFail() {
                    // On failure it leaves the counter and URLs untouched, so the next release
                    // retries the upload.
                    toast("图片上传失败，请检查您的网络");
                    dialog.dismiss();
                }

                @Override
                public void uploadFilePreProgress(int done, int total) {
                    // The percentage is done divided by total, times 100. For example, 2 of 4
                    // shows 50.
                    dialog.setMessage("正在上传 " + DoubleUtils.mul(DoubleUtils.divide(Double.valueOf(done), Double.valueOf(total)), 100D) + "%");
                }
            });
        }

    }

    /**
     * Asks the server, by product id, whether the product belongs to a shop, and shows or hides
     * the shop ratings group to match.
     */
    private void hasShopByProduct() {
        Map<String, Object> params = new HashMap<>(1);

        params.put("productId", productId);
        JSONObject jsonObject = new JSONObject(params);
        RequestBody requestBodyJson = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService()
                .hasShopByProduct(PrefTool.getString("token"),
                        requestBodyJson)
                .enqueue(new DataCallBack<BaseBean<HasShopBean>>(getApplicationContext()) {
                    @Override
                    protected void succeed(Response<BaseBean<HasShopBean>> response) {
                        // A null at any level of the response hides the group.
                        if (response != null) {
                            if (response.body() != null) {
                                if (response.body().getData() != null) {
                                    if (response.body().getData().getIsShop() == 1) {
                                        // This is the only place hasShop becomes true, and nothing
                                        // on this screen sets it back.
                                        hasShop = response.body().getData().getIsShop()==1;
                                        grpAdd2.setVisibility(View.VISIBLE);
                                    } else {
                                        grpAdd2.setVisibility(View.GONE);
                                    }
                                } else {
                                    grpAdd2.setVisibility(View.GONE);
                                }
                            } else {
                                grpAdd2.setVisibility(View.GONE);
                            }
                        } else {
                            grpAdd2.setVisibility(View.GONE);
                        }

                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK are ignored, and super is not called for them.
        if (resultCode == RESULT_OK) {
            String filePath = "";
            switch (requestCode) {
                case RxPhotoTool.GET_IMAGE_BY_CAMERA: // 拍照
                    // The camera path is taken from the URI that RxPhotoTool kept for the photo it
                    // started.
                    filePath = RxPhotoTool.getImageAbsolutePath(getApplicationContext(),
                            RxPhotoTool.imageUriFromCamera);
                    picsPath.add(filePath);
                    adapter.updata(picsPath);
                    break;
                case RxPhotoTool.GET_IMAGE_FROM_PHONE: // 相册选择
                    // For a gallery pick, the path is resolved from the returned content URI.
                    filePath = RxPhotoTool.getImageAbsolutePath(getApplicationContext(), data.getData());
                    picsPath.add(filePath);
                    adapter.updata(picsPath);
                    break;
                default:
                    break;
            }
            // Compresses the picked file into the folder uploadPic reads. The completion callback
            // does nothing.
            uploadFileUtil.compressFileForThread(filePath, () -> {
            });
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 评分变化时更新对应的评分描述文字
     */
    public void setOnRatingChangeListener() {
        // Each bar updates only its own label.
        srbAll.setOnRatingChangeListener((baseRatingBar, rating, fromUser) -> {
            setRatingText(tvContentAll, rating);
        });

        srbDescribe.setOnRatingChangeListener((baseRatingBar, rating, fromUser) -> {
            setRatingText(shopService_desc_view, rating);
        });
        srbExpress.setOnRatingChangeListener((baseRatingBar, rating, fromUser) -> {
            setRatingText(deliverySpeed_desc_view, rating);
        });
        srbService.setOnRatingChangeListener((baseRatingBar, rating, fromUser) -> {
            setRatingText(expressPackage_desc_view, rating);
        });
    }

    private void setRatingText(TextView textView, float rating) {
        // Exact float comparisons, so whole-star values 1 to 5 each pick a text. A value of 0, or
        // a fraction such as 3.5, clears the label.
        if (rating == 5) {
            textView.setText(getResources().getString(R.string.remark_write_very_satisfied));
        } else if (rating == 4) {
            textView.setText(getResources().getString(R.string.remark_write_satisfied));
        } else if (rating == 3) {
            textView.setText(getResources().getString(R.string.remark_write_one_move));
        } else if (rating == 2) {
            textView.setText(getResources().getString(R.string.remark_write_dissatisfied));
        } else if (rating == 1) {
            textView.setText(getResources().getString(R.string.remark_write_very_dissatisfied));
        } else {
            textView.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the upload helper, then empties the compressed folder before the base teardown.
        uploadFileUtil.onDestroy();
        //删除压缩照片
        CompressPicUtil.deleteFile(CompressPicUtil.getCompressPath("/compressImage"));
        super.onDestroy();
    }

}
