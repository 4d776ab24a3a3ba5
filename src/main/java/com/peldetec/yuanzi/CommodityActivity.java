/*
 * Shows one product's detail page and lets the user pick a SKU, add it to the cart, buy it, start
 * or join a group buy, share it, favourite it, follow its shop or contact customer service.
 * initData reads the intent extras and starts independent requests for the SKU data, detail
 * images, shop info, marquee notices, favourite state and browse history, and each response fills
 * its own views. The getProductSku response stores the shared `product` and calls initProductData,
 * which lays out the banner, prices, buttons, gifts, limits, remarks and recommendations. The
 * getShopInfo response stores the shop fields that the cart, follow, customer-service and store
 * actions read later. The purchase buttons open a ProductSkuDialog whose callbacks either add to
 * the cart or build the order intent in goSubmit. EventBus carries follow and "SHOWSKU" events in
 * and out, and onDestroy unregisters and saves the page statistics gathered in `actions`.
 */
package com.peldetec.yuanzi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.m7.imkfsdk.KfStartHelper;
import com.moor.imkf.model.entity.CardInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.analytics.MobclickAgent;
import com.xj.marqueeview.MarqueeView;
import com.xj.marqueeview.base.MultiItemTypeAdapter;
import com.peldetec.yuanzi.Adapter.BannerAdapter;
import com.peldetec.yuanzi.Adapter.CommodityDetailAdapter;
import com.peldetec.yuanzi.Adapter.CommodityGiftAdapter;
import com.peldetec.yuanzi.Adapter.RecommendAdapter;
import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.IsExistInFav;
import com.peldetec.yuanzi.Bean.Product;
import com.peldetec.yuanzi.Bean.ProductDetailResource;
import com.peldetec.yuanzi.Bean.ProductShare;
import com.peldetec.yuanzi.Bean.RationalConsumptionRemindBean;
import com.peldetec.yuanzi.Bean.RemarkProduct;
import com.peldetec.yuanzi.Dialog.ProductSkuDialog;
import com.peldetec.yuanzi.Dialog.ShareProductDialog;
import com.peldetec.yuanzi.module.common.utils.CheckLogin;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.Utils.ScrollUtils;
import com.peldetec.yuanzi.module.common.ExchangeRate;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.base.BaseApplication;
import com.peldetec.yuanzi.module.common.dialog.CustomDialog;
import com.peldetec.yuanzi.module.common.global.GlobalContextKt;
import com.peldetec.yuanzi.module.common.helper.FontChangeHelper;
import com.peldetec.yuanzi.module.common.helper.ItemClickHelper;
import com.peldetec.yuanzi.module.common.helper.ProductHelperKt;
import com.peldetec.yuanzi.module.common.helper.SpannableHelperKt;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.ShopAppConfig;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.StatisticsUtil;
import com.peldetec.yuanzi.module.common.utils.StatisticsUtilsKt;
import com.peldetec.yuanzi.module.common.utils.StringUtilsKt;
import com.peldetec.yuanzi.module.common.utils.ToastAddBusUtils;
import com.peldetec.yuanzi.module.common.utils.ToastUtils;
import com.peldetec.yuanzi.module.common.utils.uuid.DeviceUuidFactory;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;
import com.peldetec.yuanzi.module.common.widget.CountDownTimerView;
import com.peldetec.yuanzi.module.mall.activity.ShopActivity;
import com.peldetec.yuanzi.module.mall.adapter.PTInvitationAdapter;
import com.peldetec.yuanzi.module.mall.adapter.PTInvitationRvAdapter;
import com.peldetec.yuanzi.module.mall.adapter.SimpleMallAdapter;
import com.peldetec.yuanzi.module.mall.bean.CouponProduct;
import com.peldetec.yuanzi.module.mall.bean.FollowShopBean;
import com.peldetec.yuanzi.module.mall.bean.MakeGroupInfo;
import com.peldetec.yuanzi.module.mall.bean.MultiTypeBean;
import com.peldetec.yuanzi.module.mall.bean.PTBanner;
import com.peldetec.yuanzi.module.mall.bean.PaoMaBean;
import com.peldetec.yuanzi.module.mall.bean.PtGroupList;
import com.peldetec.yuanzi.module.mall.bean.ShopAttentionBean;
import com.peldetec.yuanzi.module.mall.bean.ShopInfoBean;
import com.peldetec.yuanzi.module.mall.bean.ShopProductBean;
import com.peldetec.yuanzi.module.mall.bean.UrlBean;
import com.peldetec.yuanzi.net.RetrofitClient;
import com.peldetec.yuanzi.view.MaxRecyclerView;
import com.peldetec.yuanzi.view.RecommendGoodsView;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Response;

@SuppressLint("SetTextI18n")
@Route(path = "/mall/commodity")
public class CommodityActivity extends BaseActivity {
    @BindView(yuanzi.world.com.R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    /**
     * Its visibility is set twice in initProductData: first by label code 1, then by whether a
     * picture URL exists, and the second check decides the final state.
     */
    @BindView(R.id.iv_recommend)
    ImageView ivLWTJ;
    @BindView(R.id.tv_cnt)
    TextView tvCnt;
    @BindView(yuanzi.world.com.R.id.tv_price)
    TextView tvPrice;
    @BindView(yuanzi.world.com.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_add)
    Button btnAdd;
    @BindView(R.id.bt_buy)
    Button btnBuy;
    @BindView(R.id.btn_sell_out)
    Button btnSellOut;
    @BindView(R.id.tv_guige)
    TextView tvGuige;
    /**
     * A horizontal list used as the image banner. setBanner fills it, and when the product has a
     * video that video takes adapter position 0, ahead of the images.
     */
    @BindView(R.id.banner)
    RecyclerView recyclerView;
    @BindView(R.id.lb_guige)
    TextView lbGuige;
    @BindView(R.id.bottom)
    LinearLayout clBottom;
    /**
     * btnVideo and btnPic swap styles together and jump the banner to position 0 (the video) or
     * position 1 (the first image). They only make sense when a video exists.
     */
    @BindView(R.id.btn_video)
    Button btnVideo;
    @BindView(R.id.btn_pic)
    Button btnPic;
    /**
     * Holds the video/picture switch. setBanner shows it only when the product has a video.
     */
    @BindView(yuanzi.world.com.R.id.group)
    Group group;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_pt_price)
    TextView tvPtPrice;
    @BindView(R.id.tv_pt_number)
    TextView tvPtNumber;
    @BindView(R.id.tv_pt_status)
    TextView tvPtStatus;
    /**
     * Pages through the group-buy invitations. initPinTuan starts its loop, onResume restarts it
     * and onPause stops it.
     */
    @BindView(R.id.vp_pt)
    BannerViewPager<ArrayList<PtGroupList>, BaseViewHolder<ArrayList<PtGroupList>>> bannerViewPager;
    @BindView(R.id.limit_tag_view)
    TextView limitTagView;
    @BindView(R.id.gift_view)
    MaxRecyclerView giftView;
    @BindView(R.id.gift_line_view)
    View giftLineView;
    @BindView(R.id.cl_limit)
    ConstraintLayout clLimit;
    @BindView(R.id.tv_limit_hint)
    TextView tvLimitHint;
    @BindView(R.id.tv_limit_hint_shadow)
    TextView tvLimitHintShadow;
    @BindView(R.id.tv_limit_num)
    TextView tvLimitNum;
    /**
     * The group-buy countdown. initPinTuan starts it, and onDestroy finishes it so its end
     * callback cannot reload a closed page.
     */
    @BindView(R.id.tv_pt_time)
    CountDownTimerView tvPtTime;
    @BindView(R.id.cl_coupon)
    ConstraintLayout clCoupon;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;
    @BindView(R.id.tv_coupon_price_sub)
    TextView tvCouponPriceSub;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(yuanzi.world.com.R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_limit_up)
    TextView tvLimitUp;
    @BindView(R.id.tv_sale_num)
    TextView tvSaleNum;
    @BindView(yuanzi.world.com.R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_remark_name)
    TextView tvRemarkName;
    @BindView(R.id.tv_remark_content)
    TextView tvRemarkContent;
    @BindView(R.id.tv_remark_num)
    TextView tvRemarkNum;
    @BindView(R.id.rv_commodity_detail)
    MaxRecyclerView rv_commodity_detail;
    @BindView(R.id.cl_remark)
    ConstraintLayout clRemark;
    @BindView(R.id.tv_dianpu)
    TextView tvDianpu;
    @BindView(R.id.tv_see_all)
    TextView tvSeeAll;
    @BindView(R.id.cl_mall_recommend)
    ConstraintLayout clMallRecommend;
    @BindView(R.id.cl_mall_detail)
    ConstraintLayout clMallDetail;
    @BindView(R.id.iv_mall)
    XCRoundRectImageView ivMall;
    @BindView(R.id.tv_mall_name)
    TextView tvMallName;
    @BindView(R.id.recommend_grid_view)
    GridView recommendGridView;
    @BindView(R.id.icon_red_pack)
    ImageView icon_red_pack;
    @BindView(R.id.tv_follow_num)
    TextView tvFollowNum;
    @BindView(R.id.follow_view)
    TextView followView;
    @BindView(R.id.shopService_view)
    TextView shopServiceView;
    @BindView(R.id.deliverySpeed_view)
    TextView deliverySpeedView;
    @BindView(R.id.expressPackage_view)
    TextView expressPackageView;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.bond_tag_view)
    ImageView bondTagView;
    @BindView(R.id.app_barlayout)
    AppBarLayout appBarlayout;
    @BindView(R.id.iv_share2)
    ImageView ivShare2;
    @BindView(R.id.iv_back2)
    ImageView ivBack2;

    private RecommendAdapter recommendAdapter;
    /**
     * Starts as the "groupId" extra (0 if missing). An invitation tap overwrites it with the
     * chosen group order, and goSubmit sends it only for ptType 2 (joining a group).
     */
    private long ptOrderId;
    /**
     * The "channel" extra. Channel 9 takes the coupon path, channel 7 forces the discount flag,
     * channel 1 turns on the duration statistics, and a non-zero value together with a non-zero
     * type turns on the analytics events.
     */
    private int from;
    /**
     * The "type" extra. It is paired with `from` in the analytics event labels and forwarded to
     * the order screen.
     */
    private int type;
    private int productId;
    /**
     * Stays 0 until getShopInfo succeeds with a shop. While it is 0, the cart uses the self-run
     * endpoint, store navigation is refused and customer service uses the online-service path.
     */
    private int mShopId;
    private String mShopName;
    /**
     * Taken from the "inviterId" extra and forwarded unchanged in the order intent. It can be null
     * when the page was not opened from a share.
     */
    private String shareInviterId = null;
    /**
     * The shop account id from getShopInfo. The shop-chat branch of the service button refuses to
     * go on while it is still 0.
     */
    private long mAppUserId;
    /**
     * Null until the getProductSku response arrives. Most handlers dereference it directly, which
     * is why the buy and cart handlers check it first.
     */
    private Product product;
    /**
     * Set by isActivityProduct() on each SKU load. It chooses between the activity price and the
     * regular price in both the normal and the group-buy price views.
     */
    private boolean isActivityProduct;
    /**
     * Only set when the loaded product's group buy was inside its time window. goSubmit checks the
     * window again before it adds any group extras.
     */
    private MakeGroupInfo ptInfo;
    /**
     * Set together with mCouponAmount, and only in channel 9 when the coupon amount is positive.
     * Otherwise both stay 0, so every "after coupon" subtraction leaves the price unchanged.
     */
    private int mCouponId;
    private double mCouponAmount;
    /**
     * Built on the first showPtDialog call and reused afterwards, so its invitation list reflects
     * the product as it was at that first call.
     */
    private CustomDialog ptDialog;
    private List<String> imgUrl;
    /**
     * The one list that RecommendAdapter keeps. getShopRecommendData clears and refills it in
     * place, so the grid click positions index into the same data the adapter shows.
     */
    private List<ShopProductBean.ProductMapListBean> recommendList;
    /**
     * Together with collectShopId this mirrors the server's favourite state. deleteFav needs
     * collectShopId, which comes from either the existence check or the add response.
     */
    private boolean isExistFav = false;
    private int collectShopId;
    /**
     * Set when the product status is 2 or 3. The favourite button then only shows a toast.
     */
    private boolean isXiajia = false;
    private double productPrice;
    @BindView(R.id.recommend_goods_view)
    RecommendGoodsView recommendGoodsView;
    @BindView(yuanzi.world.com.R.id.refresh)
    SmartRefreshLayout refreshLayout;
    private int pageNo = 1;
    private int pageSize = 10;
    private int location = 2;
    /**
     * 商品规格弹窗
     */
    private ProductSkuDialog dialog;
    /**
     * 再次选择的规格
     */
    Product.SkuListBean selectSku;
    private CommodityDetailAdapter commodityDetailAdapter;
    /**
     * True when one full SKU is chosen: a single-SKU product, or a complete selection in the
     * dialog. Only then does the service card include the spec text.
     */
    private boolean canSkipSku = false;
    /**
     * Shifts every banner index by one: with a video, image k sits at adapter position k, and
     * without one it sits at k-1.
     */
    private boolean hasVideo;
    /**
     * Read with mShopId to pick the customer-service path. Only type 1 with a known shop goes to
     * shop chat.
     */
    private int mSupplierType;
    /**
     * Decides whether attention() unfollows or follows. setFollowInfo keeps it and attentionNum in
     * step.
     */
    private boolean isFollow;
    private String remarkNumFormat;
    private int attentionNum;
    /**
     * True on the buy and group paths and false for the cart. It is passed into the SKU dialog,
     * and goSubmit requires it before it adds group-buy extras.
     */
    private boolean isMakeGroup;

    /**
     * Looked up with findViewById rather than bound, and set up for single-line scrolling in
     * initView before any data arrives.
     */
    private MarqueeView marqueeView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commodity;
    }

    /**
     * The empty override replaces the base class's version, so the base status-bar setup does not
     * run for this screen.
     */
    @Override
    protected void setStatusBar() {
    }

    @Override
    protected void initView() {
        // The start time is read by commitDutation and by the page statistics saved in onDestroy.
        startTime = StatisticsUtil.getTimeInfo();
        // alpha goes from 0 (expanded) to 1 (fully collapsed): verticalOffset runs from 0 down to
        // -totalScrollRange. With a range of 400 and an offset of -100, alpha is 0.25, the first
        // icon pair shows at 0.5 and the second pair at 0. At -300, alpha is 0.75, the first pair
        // is 0 and the second pair shows at 0.5.
        appBarlayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            float alpha = (float) Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange() * 1.0F;
            int color = ScrollUtils.getColorWithAlpha(alpha, getResources().getColor(R.color.white));
            rlTitle.setBackgroundColor(color);
            tvName.setAlpha(alpha);
            // The two icon pairs cross-fade in two halves, so at most one pair is partly visible
            // at any scroll position.
            if (alpha <= 0.5) {
                ivBack.setAlpha(1.0F - alpha * 2.0F);
                ivBack2.setAlpha(0F);
                ivShare.setAlpha(1.0F - alpha * 2.0F);
                ivShare2.setAlpha(0F);
            } else {
                ivBack.setAlpha(0F);
                ivBack2.setAlpha((alpha - 0.5F) * 2.0F);
                ivShare.setAlpha(0F);
                ivShare2.setAlpha((alpha - 0.5F) * 2.0F);
            }
        });

        // The detail adapter has to exist before initData asks for the detail resources, because
        // that response calls updata on it.
        initCommodityDetailRecyclerView();


        /**
         * 店铺推荐商品跳转商品详情
         */
        recommendGridView.setOnItemClickListener((parent, view, position, id) -> {
            actions.add(StatisticsUtil.getActionItemInfo("商城商品详情店铺推荐"));

            startActivity(new Intent(CommodityActivity.this, CommodityActivity.class)
                    .putExtra("id", recommendList.get(position).getProductId()));
        });

        // Making the marquee selected and focusable lets its single-line scrolling run.
        // initMarqueeView does the same again when data arrives.
        marqueeView = findViewById(R.id.marview);

        /*
         * 设置单行轮询通知必备属性
         */
        marqueeView.setSelected(true);
        // Focusable is only turned on when it is not already on.
        if (!marqueeView.isFocusable()) {
            marqueeView.setFocusable(true);
        }

    }

    @Override
    protected void initData() {
        // The remark-count format is read once here, so the remark callbacks can fill it without
        // going back to the resources.
        remarkNumFormat = getString(R.string.product_remark_num);
        // A missing "id" extra gives 0, and every request below would then ask for product 0.
        productId = getIntent().getIntExtra("id", 0);
        lastPageId = getIntent().getStringExtra(StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString());
        lastTypeName = getIntent().getStringExtra(StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString());
        ptOrderId = getIntent().getLongExtra("groupId", 0);
        shareInviterId = getIntent().getStringExtra("inviterId");
        from = getIntent().getIntExtra("channel", 0);
        type = getIntent().getIntExtra("type", 0);

        // Favourite state and browse history need a token, so they are requested only for a
        // logged-in user.
        if (CheckLogin.isLogined()) {
            isExistInFav();
            addHistory();
        }

        // In channel 9 the SKU load waits for the coupon: getProductCouponInfo calls getProductSku
        // after storing a positive coupon amount, so the prices can subtract it. If the coupon
        // response is empty or not positive, the SKU loads at its own prices.
        if (from == 9) {
            getProductCouponInfo();
            clCoupon.setVisibility(View.VISIBLE);
            btnBuy.setVisibility(View.GONE);
        } else {
            getProductSku();
        }
        // getProductSku's response runs initProductData itself; the subscriber takes the page's
        // events, such as a shop followed elsewhere.
        EventBus.getDefault().register(this);

        // Loads the exchange rate for other code. Nothing on this page reads it.
        ExchangeRate.getRate();
        getProductDetailResource();
        // The list must exist before getShopInfo's response or a SKU response can reach
        // getShopRecommendData, which clears and fills it.
        recommendList = new ArrayList<>();
        getShopInfo();
        getDataPaomadeng();


        // 下拉刷新
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setNoMoreData(true);
        refreshLayout.setEnableLoadMore(false);
        recommendGoodsView.setProductId(productId);
        // The recommendation view reports back after each page, and these callbacks keep the
        // load-more state and the loading dialog in step with it.
        recommendGoodsView.setOnRecommendGoodsListener(new RecommendGoodsView.OnRecommendGoodsListener() {
            @Override
            public void onFinishLoadMore(int pageNo, int total) {
                refreshLayout.finishLoadMore();
                dismissDialog();
                // The comparison treats total as a page count. With total 3, finishing page 3
                // turns load-more off, while finishing page 2 keeps it on.
                if (total <= pageNo) {
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.setEnableLoadMore(true);
                }
            }

            @Override
            public void onError(int pageNo, int recommendType) {
                refreshLayout.finishLoadMore();
                refreshLayout.setNoMoreData(true);
                refreshLayout.setEnableLoadMore(false);
                dismissDialog();
                if (pageNo == 1) {
                    recommendGoodsView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onItemClick() {
                actions.add(StatisticsUtil.getActionItemInfo("商城商品详情店铺推荐查看全部"));
            }
        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(getApplicationContext()));
        // 加载更多
        refreshLayout.setOnLoadMoreListener(layout -> {

            // The page number goes up before the product check, so a swipe made before the product
            // loads still moves the page counter.
            recommendGoodsView.setPageNum(recommendGoodsView.getPageNum() + 1);
            if (product == null || product.getProduct() == null) {
                return;
            }
            Product.ProductBean productBean = product.getProduct();
            // The same choice of sort level is made in initProductData for the first page.
            // Changing one without the other would mix categories across pages.
            if (productBean.getThirdSortId() > 0) {
                recommendGoodsView.getData(3, productBean.getThirdSortId());
            } else if (productBean.getSecondSortId() > 0) {
                recommendGoodsView.getData(2, productBean.getSecondSortId());
            } else if (productBean.getProductSortId() > 0) {
                recommendGoodsView.getData(1, productBean.getProductSortId());
            } else {
                recommendGoodsView.getData(1, -1);
            }
        });
        // Resets the recommendation view to page 1 before initProductData asks for its first page.
        recommendGoodsView.setPageNum(1);
    }

    private void initMarqueeView() {
        // When data arrives while the marquee is already running, it is hidden for 500 ms so the
        // switch of adapter is not visible mid-scroll.
        if (marqueeView.isStart()) {
            marqueeView.setVisibility(View.INVISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    marqueeView.setVisibility(View.VISIBLE);
                }
            }, 500);
        }
        // The adapter wraps the `datas` list just replaced by the marquee response, and the click
        // handler below indexes into that same list.
        final SimpleMallAdapter simpleMallAdapter = new SimpleMallAdapter(getApplicationContext(), datas);

        /*
         * 设置单行轮询通知必备属性
         */
        marqueeView.setSelected(true);
        if (!marqueeView.isFocusable()) {
            marqueeView.setFocusable(true);
            marqueeView.startFlip();
        }


        // Jump type 1 opens a product page through the route with channel 1 and type 11. Jump type
        // 2 opens the position page with the id as a string. Any other type does nothing.
        simpleMallAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {

                String jumpType = datas.get(position).getJumpType() + "";
                String jumpId = datas.get(position).getJumpId() + "";

                if (jumpType != null && jumpId != null) {
                    if (datas.get(position).getJumpType() == 1) {
                        int id = datas.get(position).getJumpId();
                        ARouter.getInstance().build("/mall/commodity").withInt("id", id).withInt("channel", 1).withInt("type", 11).navigation();
                    } else if (datas.get(position).getJumpType() == 2) {
                        int id = datas.get(position).getJumpId();
                        ARouter.getInstance().build("/shop/position").withString("activityId", id + "").navigation();
                    }
                }
            }
        });

        marqueeView.setAdapter(simpleMallAdapter);


    }


    /**
     * Reused request map: each call puts the same keys again, overwriting the previous values.
     */
    private Map<String, Integer> mMap = new HashMap<>();

    private void getDataPaomadeng() {
        // Always asks for the first page of 10 notices at location 2, because these fields never
        // change after they are set.
        mMap.put("pageNo", pageNo);
        mMap.put("pageSize", pageSize);
        mMap.put("location", location);
        JSONObject jsonObject = new JSONObject(mMap);
        // Maps the "mall" domain name to the shop config base URL, so requests tagged with that
        // domain go to the mall server. The other mall calls in this class do the same before they
        // send.
        RetrofitUrlManager.getInstance().putDomain("mall", new ShopAppConfig().getBaseUrl());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().getPaomaData(requestBody)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<PaoMaBean>(this) {
                    @Override
                    public void onSuccess(PaoMaBean data) {
                        // A response without a page result leaves `datas` as it was and does not
                        // set up the marquee.
                        if (data.getPageResult() != null) {
                            datas = data.getPageResult().getList();
                            initMarqueeView();
                        }

                    }
                });
    }

    /**
     * 添加浏览记录
     */
    private void addHistory() {
        // Records the view in the user's browse history. The empty success handler means the
        // result is neither shown nor stored.
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().addHistory(PrefTool.getString("token"), requestBody)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Empty>(this) {
                    @Override
                    public void onSuccess(Empty data) {

                    }
                });
    }

    /**
     * 获取分享链接
     */
    private void getProductShareUrl() {
        // Fetches a share URL and then opens the share popup. The response handler reads `product`
        // and its first image, so the product must have loaded first.
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().getProductShareUrl(PrefTool.getString("token"), requestBody)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<UrlBean>(this) {
                    @Override
                    public void onSuccess(UrlBean data) {
                        // The popup gets the product name, first image and share URL, plus poster
                        // content whenever a SKU is available.
                        ProductShare productShare = new ProductShare();
                        productShare.name = product.getProduct().getProductName();
                        productShare.imgUrl = product.getProductImgs().get(0).getProductImgUrl();
                        productShare.shareUrl = data.getUrl();

                        // 初始化海报上的内容
                        Product.SkuListBean skuToShare = selectSku;
                        // The poster uses the SKU the user picked; if none was picked, it falls
                        // back to the first SKU in the list.
                        if (skuToShare == null && product.getSkuList() != null && product.getSkuList().size() > 0) {
                            skuToShare = product.getSkuList().get(0);
                        }
                        if (skuToShare != null) {
                            ProductShare.PosterContent content = new ProductShare.PosterContent();
                            int mallId = product.getProduct().getMall();
                            // Malls 1 to 3 get site code "4" and all others "0", matching the mall
                            // grouping used for the title label in initProductData.
                            if (mallId >= 1 && mallId <= 3) {
                                content.mallSite = "4";
                            } else {
                                content.mallSite = "0";
                            }
                            content.title = product.getProduct().getProductName();
                            content.shareId = productId + "";
                            content.shareType = 2;
                            content.productType = 0;
                            Product.SkuListBean.SkuBean sku = skuToShare.getSku();
                            if (sku != null) {
                                // Poster prices follow the same order as the price views. First,
                                // an activity price that differs from the original gives a
                                // discount/original pair. Otherwise a positive discount amount
                                // gives price minus discount, for example "99" with 10 gives 89
                                // against 99. Otherwise only the original price is set.
                                if (!TextUtils.isEmpty(sku.getSkuActivityPrice())
                                        && !TextUtils.equals(sku.getSkuActivityPrice(), sku.getSkuOriginalPrice())) {
                                    content.priceDiscount = sku.getSkuActivityPrice();
                                    content.priceOrigin = sku.getSkuOriginalPrice();
                                } else if (sku.getDiscountAmount() > 0) {
                                    // getSkuPrice is a string here, so Double.valueOf parses it
                                    // before the subtraction.
                                    content.priceDiscount = StringUtilsKt.formatMoney(Double.valueOf(sku.getSkuPrice()) - sku.getDiscountAmount());
                                    content.priceOrigin = StringUtilsKt.formatMoney(sku.getSkuPrice());
                                } else {
                                    content.priceOrigin = sku.getSkuOriginalPrice();
                                }
                            }
                            productShare.posterContent = content;
                        }
                        // The share popup opens only after the URL arrives, so a failed request
                        // shows nothing.
                        new XPopup.Builder(CommodityActivity.this)
                                .moveUpToKeyboard(false)
                                .asCustom(new ShareProductDialog(CommodityActivity.this, productShare))
                                .show();
                    }
                });
    }

    /**
     * 是否收藏
     */
    private void isExistInFav() {
        // The JSON body is built by string concatenation and sends productId as a quoted string.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"productId\":\"" + productId + "\"}");
        RetrofitClient.INSTANCE.getApiService().isExistInFav(PrefTool.getString("token"), body).enqueue(new DataCallBack<BaseBean<IsExistInFav>>(CommodityActivity.this) {
            @Override
            protected void succeed(Response<BaseBean<IsExistInFav>> response) {

                // Only a positive answer changes the view. A "not favourite" reply leaves the
                // default icon and isExistFav false.
                if (response.body() != null && response.body().getData().isExist()) {
                    tvLike.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.mipmap.is_fav), null, null);
                    tvLike.setText("已收藏");
                    // Keeps the favourite record id, which addFav sends to delete the favourite
                    // later.
                    collectShopId = response.body().getData().getCollectShopId();
                    isExistFav = true;
                }
            }
        });
    }

    /**
     * The last failure message from submitOrderLimit. It is shown again when the user retries
     * within the 30-second window.
     */
    String limitMsg = "";

    /**
     * Runs when getProductSku returns, or on a "SHOWSKU" event. After a group-buy countdown ends
     * it runs again with the reloaded product. Requires product and product.getProduct() to be
     * non-null.
     */
    public void initProductData() {
        // The banner is rebuilt on every call, so a reload after the group-buy countdown replaces
        // the images too.
        setBanner();
        // Label text passed to the title helper: a default value, another text for malls 1 to 3,
        // and a recommendation label for label code 1. The same value is used again when the title
        // is set a second time below.
        String zhekouText = "其他";
        int mallId = product.getProduct().getMall();
        if (mallId == 1 || mallId == 2 || mallId == 3) {
            zhekouText = "好物聚";
        }

        if (product.getProduct().getLabelCode() == 1) {
            ivLWTJ.setVisibility(View.VISIBLE);
            zhekouText = "陈然推荐";
        } else {
            ivLWTJ.setVisibility(View.GONE);
        }

        // This title can be replaced further down, where a label image URL or the label code
        // decides the final title text.
        tvTitle.setText(ProductHelperKt.getProductName(this, zhekouText , (int) (this.getResources().getDimension(R.dimen.qb_px_24)), product.getProduct().getProductName()));

        // Relies on isActivityProduct already having been set for this product in the
        // getProductSku response.
        switchShowOriginalProductPriceView();

        // Two specific product ids are special-cased: id 6 gets disabled buttons and spec row, and
        // id 478 loses the whole bottom bar.
        if (6 == product.getProduct().getProductId()) {
            btnAdd.setEnabled(false);
            btnBuy.setEnabled(false);
            btnBuy.setTextColor(getResources().getColor(R.color.color_999999));
            btnAdd.setTextColor(getResources().getColor(R.color.color_999999));
            tvGuige.setEnabled(false);
        }

        if (478 == product.getProduct().getProductId()) {
            clBottom.setVisibility(View.GONE);
        }

        // Status 2 or 3 marks the product as off the shelf. The SKU branches below are skipped, so
        // selectSku is not set here and the spec row is disabled.
        if (2 == product.getProduct().getStatus() || 3 == product.getProduct().getStatus()) {
            setVisible(R.id.view_xiajia, true);
            setVisible(R.id.tv_xiajia, true);
            setVisible(btnAdd, false);
            setVisible(btnBuy, false);
            setVisible(btnSellOut, true);
            btnSellOut.setText("已下架");
            tvGuige.setEnabled(false);
            isXiajia = true;

        } else if (product.getSkuList().size() == 1) {
            canSkipSku = true;
            lbGuige.setText("已选：");
            selectSku = product.getSkuList().get(0);
            tvGuige.setText("");
            // Only the first attribute value of the single SKU is shown after the "selected"
            // label.
            if (selectSku != null && selectSku.getAttr_valueMapList() != null && selectSku.getAttr_valueMapList().size() != 0) {
                tvGuige.append(" " + product.getSkuList().get(0).getAttr_valueMapList().get(0).getValue().getAttrValueName());
            }
            // Throws if the only SKU entry is null, because requireNonNull fails before the stock
            // is read.
            if (Objects.requireNonNull(selectSku).getSku().getSkuStock() <= 0) {
                btnSellOut.setVisibility(View.VISIBLE);
                btnAdd.setVisibility(View.GONE);
                btnBuy.setVisibility(View.GONE);
            } else {
                btnSellOut.setVisibility(View.GONE);
                btnAdd.setVisibility(View.VISIBLE);
                if (from != 9) {
                    btnBuy.setVisibility(View.VISIBLE);
                }
                switchShowAddToCart("1".equals(product.getProduct().getIsDiscount()));
            }
        } else {
            // With several SKUs, nothing is chosen and the spec row lists the attribute names
            // joined with "、", for example "Colour、Size".
            canSkipSku = false;
            switchShowAddToCart("1".equals(product.getProduct().getIsDiscount()));
            tvGuige.setText("");
            for (int i = 0; i < product.getAttrList().size(); i++) {
                if (i != 0) {
                    tvGuige.append("、");
                }
                tvGuige.append(product.getAttrList().get(i).getAttr().getAttrName());
            }
        }


        // The gift list appears only when sending is switched on (isSend 1) and at least one minor
        // product exists. A new adapter is created on each call.
        if (product.getSendProductInfo() != null && product.getSendProductInfo().getIsSend() == 1
                && product.getSendProductInfo().getProductMinors() != null && product.getSendProductInfo().getProductMinors().size() > 0) {
            giftView.setVisibility(View.VISIBLE);
            giftView.setLayoutManager(new LinearLayoutManager(this));
            CommodityGiftAdapter adapter = new CommodityGiftAdapter(this);
            adapter.setShowTag(true);
            adapter.setOnlyShowFirstTag(true);
            adapter.setShowArrow(true);
            adapter.setEnableClick(true);
            giftView.setAdapter(adapter);
            adapter.setData(product.getSendProductInfo().getProductMinors());
        } else {
            giftView.setVisibility(View.GONE);
        }

        // A buy limit above 0 shows the limit tag and its hint texts. The shadow view gets the
        // same italic text to draw behind the hint.
        int limitNum = product.getProduct().getBuyNum();
        if (limitNum > 0) {
            limitTagView.setVisibility(View.VISIBLE);
            clLimit.setVisibility(View.VISIBLE);
            tvLimitNum.setVisibility(View.VISIBLE);
            tvLimitNum.setText(String.format(getString(R.string.limited_time_num), "" + limitNum));
            tvLimitHint.setTypeface(FontChangeHelper.instance().getHeijianti(), Typeface.ITALIC);
            tvLimitHintShadow.setTypeface(FontChangeHelper.instance().getHeijianti(), Typeface.ITALIC);
            tvLimitHint.setText(String.format(getString(R.string.limit_num), "" + limitNum));
            tvLimitHintShadow.setText(String.format(getString(R.string.limit_num), "" + limitNum));
        }

        // The divider under the gift/limit area is hidden only when both the gift list and the
        // limit number are gone.
        if (giftView.getVisibility() == View.GONE && tvLimitNum.getVisibility() == View.GONE) {
            giftLineView.setVisibility(View.GONE);
        } else {
            giftLineView.setVisibility(View.VISIBLE);
        }

        // An empty sale number clears the sold text instead of filling the format with an empty
        // value.
        if (!TextUtils.isEmpty(product.getProduct().getSaleNum())) {
            tvSaleNum.setText(String.format(getString(R.string.sold_num), product.getProduct().getSaleNum()));
        } else {
            tvSaleNum.setText("");
        }

        // Final title: an image label when a label URL exists, else the recommendation label for
        // label code 1, else the plain name.
        if (null != product.getProduct().getProductLabelUrl()) {
            SpannableHelperKt.showImageWithText(product.getProduct().getProductName(), zhekouText, product.getProduct().getProductLabelUrl(), tvTitle, R.dimen.sp_17);
        } else if (product.getProduct().getLabelCode() == 1) {
            tvTitle.setText(ProductHelperKt.getProductName(this, "陈然推荐", (int) (this.getResources().getDimension(R.dimen.qb_px_24)), product.getProduct().getProductName()));
        } else {
            tvTitle.setText(product.getProduct().getProductName());
        }

        // A picture URL overrides the earlier label-code visibility of the recommendation image
        // and loads that image into it.
        if (product.getProduct().getPictureUrl() != null) {
            ivLWTJ.setVisibility(View.VISIBLE);
            Glide.with(this).load(product.getProduct().getPictureUrl()).into(ivLWTJ);
        } else {
            ivLWTJ.setVisibility(View.GONE);
        }

        // Requests the first recommendation page with the same sort-level choice as the load-more
        // listener.
        if (product != null && product.getProduct() != null) {
            Product.ProductBean productBean = product.getProduct();
            if (productBean.getThirdSortId() > 0) {
                recommendGoodsView.getData(3, productBean.getThirdSortId());
            } else if (productBean.getSecondSortId() > 0) {
                recommendGoodsView.getData(2, productBean.getSecondSortId());
            } else if (productBean.getProductSortId() > 0) {
                recommendGoodsView.getData(1, productBean.getProductSortId());
            } else {
                recommendGoodsView.getData(1, -1);
            }
        }

        // 限购商品：3 已购买，2 活动结束
        if (product.getProduct().getLimitCanBuy() == 3) {
            tvLimitUp.setText("限购商品，您已购买\n感谢您对星河商城的支持！");
            tvLimitUp.setVisibility(View.VISIBLE);
            btnBuy.setEnabled(false);
            btnBuy.setTextColor(getResources().getColor(R.color.color_white));
            btnBuy.setBackgroundResource(R.drawable.bg_buy_limit_disabled_ra0);
        } else if (product.getProduct().getLimitCanBuy() == 2) {

            tvLimitUp.setText("限购商品，活动结束\n感谢您对星河商城的支持！");
            btnBuy.setEnabled(false);
            btnBuy.setTextColor(getResources().getColor(R.color.color_white));
            btnBuy.setBackgroundResource(R.drawable.bg_buy_limit_disabled_ra0);
            tvLimitUp.setVisibility(View.VISIBLE);

        } else {
            tvLimitUp.setVisibility(View.GONE);
        }

        // Activity type 1 hides remarks, shop recommendations, recommended goods and the red-pack
        // icon. Any other type shows the remark block and requests remarks.
        if (product.getProduct().getActivityType() == 1) {
             clRemark.setVisibility(View.GONE);
            clMallRecommend.setVisibility(View.GONE);
            recommendGoodsView.setVisibility(View.GONE);
            icon_red_pack.setVisibility(View.GONE);
            icon_red_pack.setVisibility(View.GONE);

        } else {
            recommendGoodsView.setVisibility(View.VISIBLE);
             clRemark.setVisibility(View.VISIBLE);
            getRemarks(productId);
            // mShopId comes from the getShopInfo response. If that has not arrived yet, getShopInfo
            // asks once it has the shop.
            if (mShopId != 0) getShopRecommendData(mShopId);
        }
    }

    /**
     * 商品详情
     */
    private void initCommodityDetailRecyclerView() {
        // The detail list sits inside the scrolling page, so its own nested scrolling is off and
        // the outer container scrolls it.
        commodityDetailAdapter = new CommodityDetailAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        rv_commodity_detail.setLayoutManager(layoutManager);
        rv_commodity_detail.setHasFixedSize(true);
        rv_commodity_detail.setNestedScrollingEnabled(false);
        rv_commodity_detail.setAdapter(commodityDetailAdapter);
    }

    private void setBanner() {
        // Collects the image URLs in product order. The banner counter and the image preview both
        // index into this list.
        imgUrl = new ArrayList<>();
        for (int i = 0; i < product.getProductImgs().size(); i++) {
            imgUrl.add(product.getProductImgs().get(i).getProductImgUrl());
        }

        BannerAdapter bannerAdapter = new BannerAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(bannerAdapter);

        // With a video, the adapter puts the video first and the banner starts at position 1, the
        // first image. Without one, it starts at position 0.
        hasVideo = product.getProductVideoUrlByProductId() != null;

        // The counter starts at "1/n" whether or not a video exists, because either way the first
        // image is in view.
        tvCnt.setText("1/" + imgUrl.size());

        if (hasVideo) {
            bannerAdapter.updata(imgUrl, true, product.getProductVideoUrlByProductId().getProductVideoUrl(), product.getProductVideoUrlByProductId().getProductVideoImgUrl());
            recyclerView.scrollToPosition(1);
            group.setVisibility(View.VISIBLE);
        } else {
            bannerAdapter.updata(imgUrl, false, null, null);
            recyclerView.scrollToPosition(0);
            group.setVisibility(View.GONE);
        }
        // A single image hides the counter and attaches no snap helper, so no page counting
        // happens.
        if (imgUrl.size() == 1) {
            tvCnt.setVisibility(View.GONE);
        } else {
            // Updates the counter from the position the snap will land on. With a video, position
            // 0 hides the counter and positions count from 1: position 2 of 5 images shows "2/5".
            // Without a video positions start at 0, so position 2 shows "3/5".
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper() {
                @Override
                public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                    int pos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                    if (hasVideo) {
                        if (pos == 0) {
                            tvCnt.setVisibility(View.GONE);
                            btnVideo.setBackgroundResource(R.drawable.bg_commodity_btn_select);
                            btnVideo.setTextColor(getResources().getColor(R.color.color_ffffff));
                            btnPic.setBackgroundResource(R.drawable.bg_commodity_btn_unselect);
                            btnPic.setTextColor(getResources().getColor(R.color.color_333333));
                        } else {
                            btnVideo.setBackgroundResource(R.drawable.bg_commodity_btn_unselect);
                            btnVideo.setTextColor(getResources().getColor(R.color.color_333333));
                            btnPic.setBackgroundResource(R.drawable.bg_commodity_btn_select);
                            btnPic.setTextColor(getResources().getColor(R.color.color_ffffff));
                            tvCnt.setVisibility(View.VISIBLE);
                            tvCnt.setText(pos + "/" + imgUrl.size());
                        }
                    } else {
                        // Without a video, a snap position past the image list leaves the counter
                        // unchanged.
                        if (imgUrl.size() > pos) {
                            tvCnt.setVisibility(View.VISIBLE);
                            tvCnt.setText((pos + 1) + "/" + imgUrl.size());
                        }
                    }
                    return pos;
                }
            };
            // SnapHelper's attach throws when a fling listener is already set, so clearing it lets
            // a later setBanner call on reload attach a new helper.
            recyclerView.setOnFlingListener(null);
            pagerSnapHelper.attachToRecyclerView(recyclerView);
        }
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });

        // The preview index removes the video offset: with a video, tapping position 3 opens image
        // index 2.
        bannerAdapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (hasVideo) {
                    ImagePreview
                            .getInstance()
                            .setContext(CommodityActivity.this)
                            .setIndex(position - 1)
                            .setImageList(imgUrl)
                            .setEnableDragClose(true)
                            .start();
                } else {
                    ImagePreview
                            .getInstance()
                            .setContext(CommodityActivity.this)
                            .setIndex(position)
                            .setImageList(imgUrl)
                            .setEnableDragClose(true)
                            .start();
                }
            }
        });
    }

    @OnClick({yuanzi.world.com.R.id.iv_back, R.id.iv_back2, R.id.bt_add, R.id.bt_buy, R.id.cl_coupon, R.id.tv_guige, R.id.btn_pic, R.id.btn_video, R.id.cl_remark, R.id.follow_view, R.id.icon_red_pack, R.id.iv_share, R.id.iv_share2, R.id.tv_all, R.id.tv_dianpu, R.id.tv_kefu, R.id.tv_like, R.id.tv_lock_more, R.id.tv_see_mall_detail})
    public void onViewClicked(View view) {
        // Spec row, coupon block and buy button all open the SKU dialog in buy mode (ptType 1).
        // The statistic is recorded even when the login check fails.
        switch (view.getId()) {
            case R.id.cl_coupon:
            case R.id.tv_guige:
            case R.id.bt_buy:
                if (CheckLogin.isLogined(CommodityActivity.this)) {
                    if (product != null) {
                        isMakeGroup = true;
                        showSkuDialog(false, 1);
                    }
                }
                actions.add(StatisticsUtil.getActionItemInfo("商城商品详情立即购买"));
                break;
            // Opens the SKU dialog in cart mode (ptType 0). isMakeGroup is false, so goSubmit will
            // not add group extras.
            case R.id.bt_add:
                if (CheckLogin.isLogined(CommodityActivity.this)) {
                    if (product != null) {
                        isMakeGroup = false;
                        showSkuDialog(false, 0);
                    }
                }
                actions.add(StatisticsUtil.getActionItemInfo("商城商品详情加入购物车"));
                break;
            // Jumps to the video at position 0 and hides the counter, with the same styles the
            // snap helper applies for position 0.
            case R.id.btn_video:
                recyclerView.smoothScrollToPosition(0);
                tvCnt.setVisibility(View.GONE);
                btnVideo.setBackgroundResource(R.drawable.bg_commodity_btn_select);
                btnVideo.setTextColor(getResources().getColor(R.color.color_ffffff));
                btnPic.setBackgroundResource(R.drawable.bg_commodity_btn_unselect);
                btnPic.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            case R.id.btn_pic:
                // Jumps to the first image and resets the counter to "1/n". Position 1 is the
                // first image only when a video exists.
                recyclerView.smoothScrollToPosition(1);
                btnVideo.setBackgroundResource(R.drawable.bg_commodity_btn_unselect);
                btnVideo.setTextColor(getResources().getColor(R.color.color_333333));
                btnPic.setBackgroundResource(R.drawable.bg_commodity_btn_select);
                btnPic.setTextColor(getResources().getColor(R.color.color_ffffff));
                tvCnt.setVisibility(View.VISIBLE);
                tvCnt.setText("1/" + imgUrl.size());
                break;
            case R.id.cl_remark:
                startActivity(new Intent(CommodityActivity.this, ProductRemarkActivity.class).putExtra("id", productId));
                actions.add(StatisticsUtil.getActionItemInfo("商城商品详情查看评论"));
                break;
            // Sharing needs a login. The early return also skips recording the share statistic.
            case R.id.icon_red_pack:
            case R.id.iv_share:
            case R.id.iv_share2:
                // Shares are refused for guests: the method returns before the share URL request
                // is made.
                if (!CheckLogin.isLogined(CommodityActivity.this)) {
                    return;
                }
                getProductShareUrl();
                actions.add(StatisticsUtil.getActionItemInfo("商城商品详情分享"));
                break;
            // Follow/unfollow goes through attention(). The counter updates when this page
            // receives its own FollowShopBean event.
            case R.id.follow_view:
                if (CheckLogin.isLogined(CommodityActivity.this)) {
                    attention();
                }
                actions.add(StatisticsUtil.getActionItemInfo("商城商品详情关注店铺"));
                break;
            // All three shop entries go through enterStore(), which refuses when the shop is
            // unknown. Only the recorded statistic differs between them.
            case R.id.tv_dianpu:
                enterStore();
                actions.add(StatisticsUtil.getActionItemInfo("商城商品详情店铺"));
                break;
            case R.id.tv_see_mall_detail:
                enterStore();
                actions.add(StatisticsUtil.getActionItemInfo("商城商品详情进店逛逛"));
                break;
            case R.id.tv_all:
                enterStore();
                actions.add(StatisticsUtil.getActionItemInfo("商城商品详情店铺推荐查看全部"));
                break;
            // An off-shelf product only shows a toast. Otherwise addFav switches the favourite on
            // or off.
            case R.id.tv_like:
                if (CheckLogin.isLogined(CommodityActivity.this)) {
                    if (isXiajia) {
                        toast("此商品已下架");
                    } else {
                        addFav();
                    }
                }

                actions.add(StatisticsUtil.getActionItemInfo("商城商品详情收藏"));
                break;
            // Records the stay duration before finishing. The system back key does the same in
            // onBackPressed.
            case yuanzi.world.com.R.id.iv_back:
            case R.id.iv_back2:
                commitDutation();
                finish();
                break;
            // A product with no shop, or whose shop supplier type is not 1, goes to the
            // online-service SDK. Otherwise shop chat needs mAppUserId from getShopInfo.
            case R.id.tv_kefu:
                if (CheckLogin.isLogined(CommodityActivity.this)){
                    if (mShopId == 0 || mSupplierType != 1) {
                        initOnlineService();
                    } else {
                        if (mAppUserId == 0) {
                            toast("客服 ID 获取失败");
                        } else {
                            initDataForIM();

                        }
                    }
                }
                break;
            // Opens the dialog listing all open group-buy invitations.
            case R.id.tv_lock_more:
                showPtDialog();
                break;

            default:
                break;
        }
    }

    private void showPtDialog() {
        // A new view is inflated on each call, but it is only used the first time, when the dialog
        // is created.
        View view = View.inflate(this, R.layout.dialog_pt_join, null);
        RecyclerView rvDialog = view.findViewById(R.id.rv_pt_dialog);
        // The dialog and its adapter are built once. Later calls only show it again, with the list
        // from the first time.
        if (ptDialog == null) {
            ptDialog = new CustomDialog.Builder(CommodityActivity.this)
                    .setView(view)
                    .setWidth(0.83f)
                    .setHeight(0.45f)
                    .create();
            view.findViewById(R.id.iv_pt_dialog_close).setOnClickListener(v -> ptDialog.dismiss());
            PTInvitationRvAdapter rvAdapter = new PTInvitationRvAdapter();
            // Choosing an invitation remembers its group order id and opens the SKU dialog in join
            // mode (ptType 2).
            rvAdapter.setClickListener((ptCardItem, ptGroupOrderId) -> {
                isMakeGroup = true;
                ptOrderId = ptGroupOrderId;
                if (CheckLogin.isLogined(CommodityActivity.this)) {
                    if (product != null) {
                        showSkuDialog(false, 2);
                    }
                }
            });
            rvDialog.setAdapter(rvAdapter);
            // Reads the product's group list, so the product must have loaded before this dialog
            // opens.
            rvAdapter.setNewData(product.getPtGroupList());
        }
        ptDialog.show();
    }

    /**
     * 获取商品规格信息
     */
    private void getProductSku() {
        // Loads the product and its SKUs. The response runs the whole page layout, and the
        // group-buy countdown calls this again when it ends.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"productId\":\"" + productId + "\"}");
        RetrofitClient.INSTANCE.getApiService().getProductSku(body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Product>(this) {
                    @Override
                    public void onSuccess(Product data) {
                        // Replaces the shared product, so the dialog, the share handler and
                        // goSubmit all see the reloaded data.
                        product = data;
                        // Channel 7 forces the discount flag to "1", which hides the add-to-cart
                        // button in switchShowAddToCart.
                        if (from == 7) {
                            product.getProduct().setIsDiscount("1");
                        }
                        if (product != null) {
                            // The activity-price flag must be set before initPinTuan and the price
                            // views read it.
                            isActivityProduct(product.getProduct().getProductActivityPrice());
                            // 拼团进行中才展示拼团信息
                            if (product.getPtInfo() != null && product.getPtInfo().getNowTimeStamp() >= product.getPtInfo().getStartTimeStamp()
                                    && product.getPtInfo().getNowTimeStamp() <= product.getPtInfo().getEndTimeStamp()) {
                                ptInfo = product.getPtInfo();
                                initPinTuan();
                            } else {
                                // Outside the group-buy window the normal price row and button
                                // labels are restored, but ptInfo keeps any earlier value.
                                hintPt();
                            }
                        }
                        // initProductData runs here on the main thread, both on the first load and
                        // after each reload; a posted event would reach every open product page.
                        initProductData();
                    }
                });
    }

    private void hintPt() {
        // Undoes initPinTuan: shows the normal price row, hides both group sections and puts back
        // the cart and buy labels.
        findViewById(R.id.ll_price).setVisibility(View.VISIBLE);
        findViewById(R.id.cl_make_group).setVisibility(View.GONE);
        findViewById(R.id.cl_pt_detail).setVisibility(View.GONE);
        btnAdd.setText(getString(R.string.add_to_cart));
        btnBuy.setText(getString(R.string.buy_now));
    }

    /**
     * 获取商品详情图文
     */
    private void getProductDetailResource() {
        // Loads the detail images and text, independent of the SKU request, and hands the list
        // straight to the detail adapter.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"productId\":\"" + productId + "\"}");
        RetrofitClient.INSTANCE.getApiService().getProductDetailResource(body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<ProductDetailResource>(this) {
                    @Override
                    public void onSuccess(ProductDetailResource data) {
                        // A null response leaves the detail list as it was.
                        if (data != null) {
                            commodityDetailAdapter.updata(data.getProductDescriptionList());
                        }
                    }
                });
    }

    private void initPinTuan() {
        // The group-buy layout replaces the normal price row. The group price uses the activity
        // price when the product has one.
        findViewById(R.id.ll_price).setVisibility(View.GONE);
        findViewById(R.id.cl_make_group).setVisibility(View.VISIBLE);
        if (isActivityProduct) {
            tvPtPrice.setText("¥" + StringUtilsKt.formatMoney(product.getProduct().getProductActivityPrice()));
        } else {
            tvPtPrice.setText("¥" + StringUtilsKt.formatMoney(product.getProduct().getProductPrice()));
        }
        tvPtNumber.setText(String.format(getString(R.string.pt_number), ptInfo.getPtPersonNum()));
        btnAdd.setText(getString(R.string.jump_pt));
        btnBuy.setText(getString(R.string.launcher_pt));
        // With no open groups the invitation section is hidden and no pager is built.
        if (product.getPtGroupList().size() == 0) {
            findViewById(R.id.cl_pt_detail).setVisibility(View.GONE);
        } else {
            findViewById(R.id.cl_pt_detail).setVisibility(View.VISIBLE);
            // Tapping a card on the pager joins that group, the same as choosing it in
            // showPtDialog.
            PTInvitationAdapter ptAdapter = new PTInvitationAdapter((ptCardItem, ptGroupOrderId) -> {
                isMakeGroup = true;
                ptOrderId = ptGroupOrderId;
                if (CheckLogin.isLogined(CommodityActivity.this) && product != null) {
                    showSkuDialog(false, 2);
                }
            });
            // The pager rotates every 6000 ms with its indicator hidden. create() builds the pages
            // from the product's group list.
            bannerViewPager.setIndicatorSlideMode(4)
                    .setAdapter(ptAdapter)
                    .setIndicatorVisibility(View.GONE)
                    .setInterval(6000)
                    .create(new PTBanner().getInviteBannerData(product.getPtGroupList(), 2));
            bannerViewPager.startLoop();
        }
        // The status text comes straight from the group info.
        tvPtStatus.setText(ptInfo.getPtStatus());
        // 倒计时结束后刷新商品信息
        tvPtTime.startCountDown(ptInfo.getEndTimeStamp() - ptInfo.getNowTimeStamp(), 1000L, () -> {
            hintPt();
            getProductSku();
        });
    }

    private void showSkuDialog(boolean isQuick, int ptType) {
        // Analytics events are sent only when both channel and type are non-zero. Their label
        // joins channel, type and product id with underscores.
        if (from != 0 && type != 0) {
            MobclickAgent.onEvent(this, "home_goods_buy", from + "_" + type + "_" + product.getProduct().getProductId());
        }

        if ("MallMeFragment".equals(getIntent().getStringExtra("From"))) {
            MobclickAgent.onEvent(this, "wd_jxtj_goods_order", "精选推荐购买_goodid_" + product.getProduct().getProductId());
        }

        // The quick path skips the dialog and orders one unit directly. All call sites here pass
        // false.
        if (isQuick) {
            product.getProduct().setCustomNumber(1);
            goSubmit(ptType);
        } else {

            // ptType says which flow the dialog serves: 0 for the cart, 1 for buy or launching a
            // group, 2 for joining a group. The coupon amount lets the dialog show prices after
            // the coupon.
            dialog = new ProductSkuDialog(CommodityActivity.this, product, isMakeGroup, mCouponAmount, new ProductSkuDialog.Callback() {
                @Override
                public void onBuy(Product.SkuListBean selectSku, int num) {
                    CommodityActivity.this.selectSku = selectSku;
                    product.getProduct().setCustomNumber(num);

                    // Activity-type-1 products first need a server check. If the last failed check
                    // was more than 30 seconds ago it asks again; otherwise it shows the stored
                    // message. A failure at t followed by a tap at t+10s shows the message, and a
                    // tap at t+31s asks again.
                    if (product != null && product.getProduct() != null && product.getProduct().getActivityType() == 1) {
                        long lastLimitTime = getSharedPreferences("limitTime", Context.MODE_PRIVATE).getLong("lastLimitTime", 0);
                        // The timestamp comes from the "limitTime" preferences that
                        // submitOrderLimit writes after a failure. A missing value reads as 0, so
                        // the first attempt always asks the server.
                        if (System.currentTimeMillis() - lastLimitTime > 30 * 1000) {
                            submitOrderLimit(ptType);
                        } else {
                            ToastUtils.showToast(limitMsg);
                        }
                    } else {
                        goSubmit(ptType);
                    }

                }

                @Override
                public void onAddCart(Product.SkuListBean selectSku, int num, boolean confirmed) {
                    // Adds to the cart only when the dialog reports a confirmed choice.
                    if (confirmed) {
                        add2Cart(selectSku, num);
                    }
                }
            });
            // asCustom applies the builder's settings to the dialog, so dialog.show() has to come
            // after it.
            new XPopup.Builder(CommodityActivity.this)
                    .enableDrag(true)
                    .moveUpToKeyboard(false)
                    .asCustom(dialog);
            dialog.show();
            // When the dialog closes, the page takes over its selection. An empty spec string
            // means a full SKU was chosen: its price, values and stock are applied. Otherwise the
            // string names what is still to choose.
            dialog.setOnCancleListener(new ProductSkuDialog.OnCancelListener() {
                @Override
                public void onCancel(String specstr, Product.SkuListBean mSku, int stock) {
                    if ("".equals(specstr)) {
                        canSkipSku = true;
                        selectSku = mSku;
                        lbGuige.setText("已选：");
                        switchShowOriginalSKUPriceView(mSku);
                        tvGuige.setText("");
                        for (int j = 0; j < selectSku.getAttr_valueMapList().size(); j++) {
                            if (j != 0) {

                                tvGuige.append("、");
                            }
                            tvGuige.append(selectSku.getAttr_valueMapList().get(j).getValue().getAttrValueName());

                        }
                        if (selectSku.getSku().getSkuStock() <= 0) {
                            btnSellOut.setVisibility(View.VISIBLE);
                            btnAdd.setVisibility(View.GONE);
                            btnBuy.setVisibility(View.GONE);

                        } else {
                            btnSellOut.setVisibility(View.GONE);
                            btnAdd.setVisibility(View.VISIBLE);
                            if (from != 9) {
                                btnBuy.setVisibility(View.VISIBLE);
                            }
                            switchShowAddToCart("1".equals(product.getProduct().getIsDiscount()));
                        }
                    } else {
                        // An incomplete choice clears canSkipSku, so the service card leaves out
                        // the spec text.
                        lbGuige.setText("请选择：");
                        canSkipSku = false;
                        tvGuige.setText(specstr);
                    }
                }
            });
        }

    }

    private void goSubmit(int ptType) {
        // Builds the order screen's intent from the current product, the selected SKU, the coupon
        // and the group-buy state.
        Intent i = new Intent(CommodityActivity.this, SubmitOrderActivityNew.class);
        Gson gson = new Gson();
        // The Gson round trip makes a separate copy, so removing the SKU and attribute lists for
        // the intent leaves the page's own product intact.
        Product objectCopy = gson.fromJson(gson.toJson(product), Product.class);
        objectCopy.setSkuList(null);
        objectCopy.setAttrList(null);
        i.putExtra("channel", from)
                .putExtra("type", type)
                .putExtra("selectSku", selectSku)
                .putExtra("couponId", mCouponId)
                .putExtra("couponAmount", mCouponAmount)
                .putExtra("inviterId", shareInviterId)
                .putExtra("productToBuy", objectCopy);
        // Group extras are added only for a buy or group action while the stored group window
        // holds. The join-specific order id goes only with ptType 2.
        if (ptInfo != null && isMakeGroup && ptInfo.getNowTimeStamp() >= ptInfo.getStartTimeStamp() && ptInfo.getNowTimeStamp() <= ptInfo.getEndTimeStamp()) {
            if (ptType == 2) {
                i.putExtra("pt_order_id", ptOrderId);
            }
            i.putExtra("pt_id", ptInfo.getPtId())
                    .putExtra("pt_type", ptType);
        }

        // Activity-type-1 products overwrite the channel extra with 10, replacing the value put
        // above.
        if (product != null && product.getProduct().getActivityType() == 1) {
            i.putExtra("channel", 10);
        }

        // A discount the product does not display (showDiscount not 1) tells the order screen to
        // hide the deduction price.
        if (product != null && product.getProduct() != null && product.getProduct().getDiscountAmount() != 0 && product.getProduct().getShowDiscount() != 1){

            i.putExtra("showDeductionPrice", false);

        }
        startActivity(i);
    }

    private void add2Cart(Product.SkuListBean selectSku, int num) {
        // A known shop id sends the item to the shop cart endpoint with shop id and name; 0 sends
        // it to the self-run cart. A tap before getShopInfo answers takes the self-run path.
        if (mShopId > 0) {
            //第三方
            add2CartThird(selectSku, num);
        } else {
            //自营
            add2CartSelf(selectSku, num);
        }
    }

    private void add2CartSelf(Product.SkuListBean selectSku, int num) {
        // The body is built by string concatenation, so every id and the quantity are sent as
        // quoted strings.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"productId\":\"" + product.getProduct().getProductId() + "\",\"skuId\":\"" + selectSku.getSku().getSkuId() + "\",\"productNum\":\"" + num + "\"}");
        RetrofitClient.INSTANCE.getApiService().add2Cart(PrefTool.getString("token"), body).enqueue(new DataCallBack<BaseBean>(CommodityActivity.this) {
            @Override
            protected void succeed(Response<BaseBean> response) {
                add2CartResult();
            }
        });
    }

    private void add2CartThird(Product.SkuListBean selectSku, int num) {
        // Unlike the self-run body, the JSONObject here keeps ids and the quantity as numbers.
        Map<String, Object> map = new HashMap<>(5);
        map.put("shopId", mShopId);
        map.put("shopName", mShopName);
        map.put("productId", product.getProduct().getProductId());
        map.put("skuId", selectSku.getSku().getSkuId());
        map.put("productNum", num);
        JSONObject jsonObject = new JSONObject(map);
        // Maps the mall domain before sending, like the other mall requests.
        RetrofitUrlManager.getInstance().putDomain("mall", new ShopAppConfig().getBaseUrl());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().add2CartThird(PrefTool.getString("token"), requestBody)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object data) {
                        add2CartResult();
                    }
                });
    }

    private void addFav() {
        // Switches the favourite: an existing one is deleted by its record id, otherwise one is
        // added and the new record id kept.
        if (isExistFav) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"collectShopId\":" + collectShopId + "}");
            RetrofitClient.INSTANCE.getApiService().deleteFav(PrefTool.getString("token"), body).enqueue(new DataCallBack<BaseBean>(CommodityActivity.this) {
                @Override
                protected void succeed(Response<BaseBean> response) {
                    tvLike.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.mipmap.shoucang), null, null);
                    tvLike.setText("收藏");
                    toast("取消收藏");
                    isExistFav = false;
                }
            });
        } else {
            // Adding uses the product id, while deleting needs collectShopId from an earlier
            // response.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"productId\":\"" + productId + "\"}");
            RetrofitClient.INSTANCE.getApiService().addFav(PrefTool.getString("token"), body).enqueue(new DataCallBack<BaseBean<IsExistInFav>>(CommodityActivity.this) {
                @Override
                protected void succeed(Response<BaseBean<IsExistInFav>> response) {
                    tvLike.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.mipmap.is_fav), null, null);
                    tvLike.setText("已收藏");
                    ToastAddBusUtils.showToast(getApplicationContext(), getResources().getString(R.string.collect_desc));
                    isExistFav = true;
                    // Keeping the new record id lets the next tap delete this favourite without
                    // another existence check.
                    collectShopId = response.body().getData().getCollectShopId();
                }
            });
        }
    }

    /**
     * Collects the action statistics recorded on each tap. onDestroy saves them with the page
     * info.
     */
    private List<Map<String, Object>> actions = new ArrayList<>();
    /**
     * Marquee items. Each successful marquee response replaces this list, and the marquee adapter
     * and click handler read it.
     */
    private List<MultiTypeBean> datas = new ArrayList<>();

    @Override
    protected void onDestroy() {
        // Unregistering first stops further events from reaching views that are being torn down.
        EventBus.getDefault().unregister(this);
        if (tvPtTime != null) {
            tvPtTime.finish();
        }
        // Page statistics need the product name, so nothing is saved when the product never
        // loaded.
        if (product != null)
            StatisticsUtil.savePageInfo(lastPageId, lastTypeName, product.getProduct().getProductName(), String.valueOf(productId), actions, null, startTime);
        super.onDestroy();
    }


    /**
     * Other strings are ignored here, including "ADD2CART" and "FOLLOW_SHOP", which this page
     * posts itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        switch (event) {
            case "SHOWSKU":
                // Shows the loaded product again.
                initProductData();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FollowShopBean followShopBean) {
        if (null != followShopBean) {
            // Events for other shops are ignored. Before the shop loads mShopId is 0, so only an
            // event with shop id 0 would match.
            if (mShopId == followShopBean.getShopId()) {
                setFollowInfo(followShopBean.isFollow());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the invitation pager when the page comes back, pairing with stopLoop in
        // onPause.
        if (bannerViewPager != null) {
            bannerViewPager.startLoop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bannerViewPager != null) {
            bannerViewPager.stopLoop();
        }
        // Releases all player videos when the page is paused, which stops the banner video from
        // playing in the background.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // The system back key records the stay duration, the same as the back icons.
        commitDutation();
        super.onBackPressed();
    }

    private void getRemarks(int id) {
        // Asks for the first 20 remarks. Only the first one is shown as a preview.
        Map<String, Object> map = new HashMap<>();
        map.put("productId", id);
        map.put("queryCondition", 0);
        map.put("pageNum", 1);
        map.put("pageSize", 20);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().getProductRemark(PrefTool.getString("token"), body).enqueue(new DataCallBack<BaseBean<RemarkProduct>>(getApplicationContext()) {
            @Override
            protected void succeed(Response<BaseBean<RemarkProduct>> response) {
                // The callback can arrive after the page closes, so a finishing page ignores it.
                if (isFinishing()) {
                    return;
                }
                List<RemarkProduct.EvaluateListBean.ListBean> remarks = response.body().getData().getEvaluateList().getList();
                // The count includes folded remarks: 0 visible plus 3 folded shows 3. When the
                // visible page is empty, the preview comes from getFoldRemarks.
                int remarkNum = response.body().getData().getEvaluateList().getTotal() + response.body().getData().getFoldEvaluateNum();
                if (remarkNum > 0) {
                    setText(tvRemarkNum, String.format(remarkNumFormat, remarkNum));

                    // A positive count with no visible remarks means only folded ones exist, so
                    // one is fetched for the preview.
                    if (remarks == null || remarks.size() == 0) {
                        getFoldRemarks();
                    } else {
                        RemarkProduct.EvaluateListBean.ListBean remark = remarks.get(0);
                        if (ivHead != null) {
                            Glide.with(GlobalContextKt.globalContext()).load(remark.getUserHead()).into(ivHead);
                        }
                        setText(tvRemarkName, remark.getUserName());
                        setText(tvRemarkContent, remark.getEvaluate());
                    }
                } else {
                    // With no remarks at all, the count shows 0, the preview is hidden and the
                    // block stops opening the remark list.
                    setText(tvRemarkNum, String.format(remarkNumFormat, 0));
                    tvSeeAll.setVisibility(View.GONE);
                    ivHead.setVisibility(View.GONE);
                    tvRemarkName.setVisibility(View.GONE);
                    tvRemarkContent.setVisibility(View.GONE);
                    clRemark.setClickable(false);
                }
            }
        });
    }

    private void getFoldRemarks() {
        // Fetches only one folded remark to fill the preview left empty by getRemarks.
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        map.put("queryCondition", 0);
        map.put("pageNum", 1);
        map.put("pageSize", 1);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().getProductFoldRemark(PrefTool.getString("token"), body).enqueue(new DataCallBack<BaseBean<RemarkProduct>>(getApplicationContext()) {
            @Override
            protected void succeed(Response<BaseBean<RemarkProduct>> response) {
                // Every level of the response is checked, so an empty or partial reply leaves the
                // preview untouched.
                if (response != null && response.body() != null && response.body().getData() != null && response.body().getData().getEvaluateList() != null && response.body().getData().getEvaluateList().getList() != null && response.body().getData().getEvaluateList().getList().size() > 0) {
                    RemarkProduct.EvaluateListBean.ListBean remark = response.body().getData().getEvaluateList().getList().get(0);
                    if (ivHead != null) {
                        Glide.with(GlobalContextKt.globalContext()).load(remark.getUserHead()).into(ivHead);
                    }
                    setText(tvRemarkName, remark.getUserName());
                    setText(tvRemarkContent, remark.getEvaluate());
                }
            }
        });
    }

    private void switchShowAddToCart(boolean isDiscount) {
        // A discount product, or any activity-type-1 product, loses the cart button. The buy
        // button's width becomes 0, so its size comes from the layout weights. The else branch
        // does not restore that width.
        if (isDiscount || (product != null && product.getProduct().getActivityType() == 1)) { //折扣
            btnAdd.setVisibility(View.GONE);

            // Assumes the buy button sits in a LinearLayout. The cast fails for any other parent.
            LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) btnBuy.getLayoutParams());
            layoutParams.width = 0;
            btnBuy.setLayoutParams(layoutParams);
        } else {
            btnAdd.setVisibility(View.VISIBLE);
        }
    }

    private boolean isActivityProduct(double productActivityPrice) {
        // No activity price (0), or one equal to the regular price, means no activity. A different
        // activity price becomes the effective price.
        if (productActivityPrice == 0 || productActivityPrice == product.getProduct().getProductPrice()) {
            isActivityProduct = false;
            productPrice = product.getProduct().getProductPrice();
        } else {
            isActivityProduct = true;
            productPrice = product.getProduct().getProductActivityPrice();
        }
        // A non-zero discount overrides both cases: price 100, activity price 80 and discount 15
        // gives productPrice 85.
        if (product.getProduct().getDiscountAmount() != 0) {
            productPrice = product.getProduct().getProductPrice() - product.getProduct().getDiscountAmount();
        }

        return isActivityProduct;
    }

    private void switchShowOriginalSKUPriceView(Product.SkuListBean selectSku) {
        // Same order as the product-level view, but using the chosen SKU. An activity price that
        // differs from the original shows activity price and struck original.
        if (!TextUtils.isEmpty(selectSku.getSku().getSkuActivityPrice())
                && !selectSku.getSku().getSkuActivityPrice().equals(selectSku.getSku().getSkuOriginalPrice())) {
            tvPrice.setText("¥" + StringUtilsKt.formatMoney(selectSku.getSku().getSkuActivityPrice()));
            tvOriginalPrice.setText("¥" + StringUtilsKt.formatMoney(selectSku.getSku().getSkuOriginalPrice()));

        } else if (selectSku.getSku().getDiscountAmount() != 0) {
            // A discount shows price minus discount, for example "120" minus 20 gives ¥100. The
            // struck ¥120 is visible only when showDiscount is 1.
            tvPrice.setText("¥" + StringUtilsKt.formatMoney(Double.valueOf(selectSku.getSku().getSkuPrice()) - selectSku.getSku().getDiscountAmount()));
            if (product == null || product.getProduct() == null || product.getProduct().getShowDiscount() != 1) {
                tvOriginalPrice.setVisibility(View.GONE);
            } else {
                tvOriginalPrice.setVisibility(View.VISIBLE);
            }
            tvOriginalPrice.setText("¥" + StringUtilsKt.formatMoney(selectSku.getSku().getSkuPrice()));
        } else {
            // With neither, the original price is shown and the coupon texts subtract
            // mCouponAmount: 50 with a 5 coupon gives 45. With no coupon the amount is 0 and the
            // price is unchanged.
            tvPrice.setText("¥" + StringUtilsKt.formatMoney(selectSku.getSku().getSkuOriginalPrice()));
            tvCouponPrice.setText("券后¥" + StringUtilsKt.formatMoney(Double.valueOf(selectSku.getSku().getSkuOriginalPrice()) - mCouponAmount));
            tvCouponPriceSub.setText("券后¥" + StringUtilsKt.formatMoney(Double.valueOf(selectSku.getSku().getSkuOriginalPrice()) - mCouponAmount));
        }
        tvOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
    }

    private void switchShowOriginalProductPriceView() {
        // Product-level prices use the stored activity flag first, then a non-zero discount, then
        // the plain price with coupon texts.
        if (isActivityProduct) {
            tvPrice.setText("¥" + StringUtilsKt.formatMoney(product.getProduct().getProductActivityPrice()));
            tvOriginalPrice.setText("¥" + StringUtilsKt.formatMoney(product.getProduct().getProductPrice()));

        } else if (product.getProduct().getDiscountAmount() != 0) {
            // Same arithmetic as the SKU view: regular price minus discount, with the struck
            // original visible only when showDiscount is 1.
            tvPrice.setText("¥" + StringUtilsKt.formatMoney(product.getProduct().getProductPrice() - product.getProduct().getDiscountAmount()));
            if (product == null || product.getProduct() == null || product.getProduct().getShowDiscount() != 1) {
                tvOriginalPrice.setVisibility(View.GONE);
            } else {
                tvOriginalPrice.setVisibility(View.VISIBLE);
            }
            tvOriginalPrice.setText("¥" + StringUtilsKt.formatMoney(product.getProduct().getProductPrice()));
        } else {
            // Only this branch fills the coupon texts, so an activity or discount price leaves
            // them as they were.
            tvPrice.setText("¥" + StringUtilsKt.formatMoney(product.getProduct().getProductPrice()));
            tvCouponPrice.setText("券后¥" + StringUtilsKt.formatMoney(product.getProduct().getProductPrice() - mCouponAmount));
            tvCouponPriceSub.setText("券后¥" + StringUtilsKt.formatMoney(product.getProduct().getProductPrice() - mCouponAmount));
        }
        tvOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
    }

    /**
     * 获取店铺信息
     */
    private void getShopInfo() {
        // Looks up the shop by the product id. Its response stores the shop fields that the
        // follow, cart, service and store actions read later.
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());

        RetrofitUrlManager.getInstance().putDomain("mall", new ShopAppConfig().getBaseUrl());
        RetrofitClient.INSTANCE.getApiService().selectShop(body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<ShopInfoBean>(this) {
                    @Override
                    public void onSuccess(ShopInfoBean data) {
                        // No shop in the reply leaves the shop block hidden and mShopId 0, which
                        // sends later actions down their no-shop paths.
                        if (data == null || data.getShop() == null) {
                            return;
                        }
                        clMallDetail.setVisibility(View.VISIBLE);
                        tvDianpu.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_shop_red), null, null);
                        Glide.with(GlobalContextKt.globalContext())
                                .load(data.getShop().getShopLogo())
                                .into(ivMall);
                        tvMallName.setText(data.getShop().getShopName());
                        //店铺保证金图标
                        if (data.getShop().isOpenLabel() == 1) {
                            // Label 1 shows the shop's deposit badge image; any other value hides
                            // it.
                            bondTagView.setVisibility(View.VISIBLE);
                            Glide.with(GlobalContextKt.globalContext()).load(data.getShop().getLabelImg()).into(bondTagView);
                        } else {
                            bondTagView.setVisibility(View.GONE);
                        }
                        shopServiceView.setText(String.format(getString(R.string.shopService_desc), data.getShop().getShopService()));
                        deliverySpeedView.setText(String.format(getString(R.string.deliverySpeed_desc), data.getShop().getDeliverySpeed()));
                        expressPackageView.setText(String.format(getString(R.string.expressPackage_desc), data.getShop().getExpressPackage()));
                        // These fields are read later by add2Cart, attention, the service button
                        // and enterStore.
                        mShopId = data.getShop().getShopId();
                        mShopName = data.getShop().getShopName();
                        mAppUserId = data.getAppUserId();
                        mSupplierType = data.getSupplierType();
                        // Together with the check in initProductData, this fetches shop
                        // recommendations whichever response arrives second. Activity-type-1
                        // products are skipped.
                        if (product != null && product.getProduct().getActivityType() != 1) getShopRecommendData(mShopId);
                        attentionNum = data.getAttention();
                        tvFollowNum.setText(String.format(getString(R.string.follow_num), attentionNum));
                        // Any non-zero attention flag counts as followed.
                        isFollow = data.getIsAttention() != 0;
                        if (isFollow) {
                            followView.setText(R.string.followed);
                        } else {
                            followView.setText(R.string.follow);
                        }
                        // The product visit is counted only after the shop info loads, and the
                        // analytics event follows it.
                        productInfoClickNumber();
                        MobclickAgent.onEvent(CommodityActivity.this, "enter_shop_commodity", "shopId_" + mShopId + "goodsId_" + productId);
                    }
                });
    }

    private void add2CartResult() {
        // Sends the analytics events and the cart toast, then posts "ADD2CART" for other
        // subscribers. This page ignores that string.
        if (from != 0 && type != 0) {
            MobclickAgent.onEvent(this, "home_goods_addcard", from + "_" + type + "_" + productId);
        }
        if (mShopId != 0) {
            MobclickAgent.onEvent(this, "goods_addcard", mShopName + "_" + product.getProduct().getProductName());
        }
        ToastAddBusUtils.showToast(getApplicationContext(), getResources().getString(R.string.add_bus_desc));
        // Posting the plain string lets other registered screens refresh their carts. This page's
        // String subscriber ignores it.
        EventBus.getDefault().post("ADD2CART");
    }

    /**
     * 统计商品访问次数
     */
    private void productInfoClickNumber() {
        // Reports a visit with the product id and the stored user id. The result is not used.
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        map.put("userId", PrefTool.getString("userid"));
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitUrlManager.getInstance().putDomain("mall", new ShopAppConfig().getBaseUrl());
        RetrofitClient.INSTANCE.getApiService().productInfoClickNumber(body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Empty>(this) {
                    @Override
                    public void onSuccess(Empty data) {

                    }
                });
    }

    /**
     * 获取店铺推荐数据
     */
    private void getShopRecommendData(int shopId) {
        // The list is cleared at once, but the adapter is only notified when a non-empty response
        // arrives.
        recommendList.clear();
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", 1);
        map.put("pageSize", 6);
        map.put("orderType", 1);
        map.put("shopId", shopId);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitUrlManager.getInstance().putDomain("mall", new ShopAppConfig().getBaseUrl());
        RetrofitClient.INSTANCE.getApiService().synthesis(body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<ShopProductBean>(this) {
                    @Override
                    public void onSuccess(ShopProductBean data) {
                        // The first non-empty response creates the adapter over recommendList;
                        // later responses only notify it. An empty response leaves the section
                        // hidden.
                        if (data != null && data.getProductMapList() != null && data.getProductMapList().size() != 0) {
                            recommendList.addAll(data.getProductMapList());
                            clMallRecommend.setVisibility(View.VISIBLE);
                            if (recommendGridView.getAdapter() != null) {
                                recommendAdapter.notifyDataSetChanged();
                            } else {
                                recommendAdapter = new RecommendAdapter(recommendList);
                                recommendGridView.setAdapter(recommendAdapter);
                            }
                        }
                    }
                });
    }

    /**
     * 获取商品优惠券信息
     */
    private void getProductCouponInfo() {
        // Used in channel 9 only, before the SKU request, so the SKU prices can take the coupon
        // into account.
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitUrlManager.getInstance().putDomain("mall", new ShopAppConfig().getBaseUrl());
        RetrofitClient.INSTANCE.getApiService().productCouponInfo(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<CouponProduct>(this) {
                    @Override
                    public void onSuccess(CouponProduct data) {
                        // Without a positive coupon the product SKU loads at its own prices.
                        if (data == null || data.getAmount() <= 0d) {
                            getProductSku();
                            return;
                        }
                        // The coupon text is shown, and the id and amount are stored before
                        // getProductSku, so the price views subtract them when the SKU arrives.
                        tvCouponPrice.setVisibility(View.VISIBLE);
                        mCouponId = data.getCouponId();
                        mCouponAmount = data.getAmount();
                        getProductSku();
                    }
                });
    }

    /**
     * startTime is set in initView. commitDutation fills endTime and duration just before
     * reporting them.
     */
    private long endTime;
    private long duration;
    private long startTime;
    String lastPageId;
    String lastTypeName;

    private void commitDutation() {
        // The duration is reported only for channel 1 and only after the product loaded, because
        // the product name is part of the report.
        if (product == null || product.getProduct() == null || from != 1)
            return;
        endTime = System.currentTimeMillis();
        duration = endTime - startTime;
        // duration is the difference of the two times. A start of 1000 and an end of 16000 gives
        // 15000.
        StatisticsUtilsKt.commitPosition("home_GoodsDetailPage_duration", startTime, endTime, duration, productId, product.getProduct().getProductName());
    }

    private void initDataForIM() {
    }

    private void initOnlineService() {
        // Starts the customer-service chat with the stored user id, then attaches a product card.
        KfStartHelper kfStartHelper = new KfStartHelper(CommodityActivity.this);
        kfStartHelper.initSdkChat("YOUR_KF_ACCESS_ID", PrefTool.getString("userid"), PrefTool.getString
                ("userid"));
        // The card uses the first image, the name, the price text currently shown and a product
        // link built from productId. The product must have loaded.
        String imgUrl = product.getProductImgs().get(0).getProductImgUrl();
        String info = product.getProduct().getProductName();
        String price = tvPrice.getText().toString();
        String url = "https://share.shop.example/#/productdetail?productId=" + productId;
        // Spec text goes on the card only when a full SKU is chosen; otherwise the card carries an
        // empty spec.
        String skuName = canSkipSku ? tvGuige.getText().toString() : "";
        CardInfo cardInfo = new CardInfo(imgUrl, info, skuName, price, url);
        kfStartHelper.setCard(cardInfo);
    }

    /**
     * 关注/取消关注
     */
    private void attention() {
        Map<String, Object> map = new HashMap<>();
        // The shop id is sent as a string, along with the stored user id and the device uuid.
        map.put("shopId", String.valueOf(mShopId));
        map.put("appUserId", PrefTool.getString("userid"));
        map.put("deviceToken", DeviceUuidFactory.getUuid(BaseApplication.getContext()));
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new JSONObject(map).toString());
        RetrofitUrlManager.getInstance().putDomain("mall", new ShopAppConfig().getBaseUrl());
        // isFollow picks unfollow or follow. Both success paths post "FOLLOW_SHOP" and a
        // FollowShopBean, which this page's own subscriber uses to update its counter.
        if (isFollow) {
            com.peldetec.yuanzi.module.mall.net.RetrofitClient.INSTANCE.getApiService().deleteAttention(PrefTool.getString("token"), body)
                    .compose(RxHelper.observableIO2Main(this))
                    .subscribe(new MyObserver<Empty>(this) {
                        @Override
                        public void onSuccess(Empty data) {
                            ToastUtils.showToast("已取消关注！！");
                            // The plain string is for other screens. This page ignores it and
                            // reacts to the FollowShopBean posted next.
                            EventBus.getDefault().post("FOLLOW_SHOP");
                            FollowShopBean followShopBean = new FollowShopBean();
                            followShopBean.setShopId(mShopId);
                            followShopBean.setFollow(false);
                            EventBus.getDefault().post(followShopBean);
                        }
                    });
        } else {
            com.peldetec.yuanzi.module.mall.net.RetrofitClient.INSTANCE.getApiService().addAttention(PrefTool.getString("token"), body)
                    .compose(RxHelper.observableIO2Main(this))
                    .subscribe(new MyObserver<ShopAttentionBean>(this) {
                        @Override
                        public void onSuccess(ShopAttentionBean data) {
                            ToastUtils.showToast("关注成功！！");
                            EventBus.getDefault().post("FOLLOW_SHOP");
                            FollowShopBean followShopBean = new FollowShopBean();
                            followShopBean.setShopId(mShopId);
                            followShopBean.setFollow(true);
                            EventBus.getDefault().post(followShopBean);
                        }
                    });
        }
    }

    /**
     * Following adds one to the counter. Unfollowing takes one off only while the count is above
     * 0, so the shown count never drops below zero.
     */
    private void setFollowInfo(boolean follow) {
        isFollow = follow;
        if (isFollow) {
            // Increments without any check, so two follow events in a row count twice.
            attentionNum = attentionNum + 1;
            tvFollowNum.setText(String.format(getString(R.string.follow_num), attentionNum));
            followView.setText(R.string.followed);
        } else {
            followView.setText(R.string.follow);
            // The counter text only changes when there was something to take off; at 0 only the
            // button text changes.
            if (attentionNum > 0) {
                attentionNum = attentionNum - 1;
                tvFollowNum.setText(String.format(getString(R.string.follow_num), attentionNum));
            }
        }
    }

    /**
     * 提交前确认理性消费
     */
    private void submitOrderLimit(int ptType) {
        // Server check done before ordering an activity-type-1 product. Success goes straight to
        // goSubmit.
        RetrofitClient.INSTANCE.getApiService().submitOrderLimit(PrefTool.getString("token"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<RationalConsumptionRemindBean>(this) {
                    @Override
                    public void onSuccess(RationalConsumptionRemindBean data) {
                        // The same ptType the dialog was opened with is passed on, so the group
                        // extras match the chosen flow.
                        goSubmit(ptType);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        // Keeps the failure message so retries inside the 30-second window can
                        // show it without a request.
                        limitMsg = msg;
                        // commit() writes synchronously, so the timestamp is stored before the
                        // next buy tap reads it.
                        getSharedPreferences("limitTime", Context.MODE_PRIVATE).edit().putLong("lastLimitTime", System.currentTimeMillis()).commit();
                    }
                });
    }

    /**
     * 跳转店铺
     */
    private void enterStore() {
        // Without a shop id there is no store to open, so a toast is shown instead.
        if (mShopId == 0) {
            toast("此商品无店铺信息");
            return;
        }
        // Opens the shop page with the id, the name and a source label naming this page.
        startActivity(new Intent(CommodityActivity.this, ShopActivity.class)
                .putExtra("shopId", mShopId)
                .putExtra("shopName", mShopName)
                .putExtra("shop_source", "商品详情"));
    }
}
