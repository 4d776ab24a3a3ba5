package com.peldetec.yuanzi;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;
import com.peldetec.yuanzi.module.common.widget.CountDownTimerView;
import com.peldetec.yuanzi.view.MaxRecyclerView;
import com.peldetec.yuanzi.view.RecommendGoodsView;
import com.zhpan.bannerview.BannerViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the views and click handlers of CommodityActivity to its fields. Each view that gets a
 * click listener is also kept in a *ClickView field so that unbind() can detach the listener. Each
 * listener holds the activity, so a view that outlives it would otherwise keep the activity
 * reachable.
 */
public class CommodityActivity_ViewBinding implements Unbinder {
  private CommodityActivity target;

  private View tvGuigeClickView;
  private View btnVideoClickView;
  private View tvLikeClickView;
  private View btnBuyClickView;
  private View btnAddClickView;
  private View btnPicClickView;
  private View ivBackClickView;
  private View ivBack2ClickView;
  private View ivShareClickView;
  private View ivShare2ClickView;
  private View followClickView;
  private View tvDianpuClickView;
  private View iconRedPackClickView;
  private View clCouponClickView;
  private View clRemarkClickView;
  private View tvLockMoreClickView;
  private View tvKefuClickView;
  private View tvSeeMallDetailClickView;
  private View tvAllClickView;

  @UiThread
  public CommodityActivity_ViewBinding(CommodityActivity target) {
    // Views are looked up under the window's decor view, so the content layout must already be
    // set. If a required view is not found there, the lookup throws instead of leaving the field
    // null.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityActivity_ViewBinding(final CommodityActivity target, View source) {
    this.target = target;

    // Reused for every view that gets both a field and a listener. The view is found once, cast
    // for the field, then stored and given the listener.
    View view;
    // The view with id banner must be a RecyclerView, or the cast fails here at bind time.
    // Bindings run in order, so an exception part-way through leaves the earlier fields set and
    // their listeners attached.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'recyclerView'", RecyclerView.class);
    // Some ids come from yuanzi.world.com.R and the rest from this package's R. Whichever class is
    // named, the id must still match a view inside source. The quoted description is only used in
    // the exception message.
    target.tvTitle = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivLWTJ = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'ivLWTJ'", ImageView.class);
    target.tvPtPrice = Utils.findRequiredViewAsType(source, R.id.tv_pt_price, "field 'tvPtPrice'", TextView.class);
    target.tvPtNumber = Utils.findRequiredViewAsType(source, R.id.tv_pt_number, "field 'tvPtNumber'", TextView.class);
    target.tvPtStatus = Utils.findRequiredViewAsType(source, R.id.tv_pt_status, "field 'tvPtStatus'", TextView.class);
    target.tvPtTime = Utils.findRequiredViewAsType(source, R.id.tv_pt_time, "field 'tvPtTime'", CountDownTimerView.class);
    target.bannerViewPager = Utils.findRequiredViewAsType(source, R.id.vp_pt, "field 'bannerViewPager'", BannerViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_guige, "field 'tvGuige' and method 'onViewClicked'");
    target.tvGuige = Utils.castView(view, R.id.tv_guige, "field 'tvGuige'", TextView.class);
    tvGuigeClickView = view;
    // Every click handler here calls the single onViewClicked(View), which must tell the sources
    // apart by p0's id. The debouncing base shares one enabled flag across all its listeners.
    // Until the main thread re-enables it, a second click on any bound view is dropped, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.lbGuige = Utils.findRequiredViewAsType(source, R.id.lb_guige, "field 'lbGuige'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_video, "field 'btnVideo' and method 'onViewClicked'");
    target.btnVideo = Utils.castView(view, R.id.btn_video, "field 'btnVideo'", Button.class);
    btnVideoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_like, "field 'tvLike' and method 'onViewClicked'");
    target.tvLike = Utils.castView(view, R.id.tv_like, "field 'tvLike'", TextView.class);
    tvLikeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.group = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.group, "field 'group'", Group.class);
    target.tvCnt = Utils.findRequiredViewAsType(source, R.id.tv_cnt, "field 'tvCnt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_buy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = Utils.castView(view, R.id.bt_buy, "field 'btnBuy'", Button.class);
    btnBuyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.bt_add, "field 'btnAdd'", Button.class);
    btnAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pic, "field 'btnPic' and method 'onViewClicked'");
    target.btnPic = Utils.castView(view, R.id.btn_pic, "field 'btnPic'", Button.class);
    btnPicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.appBarlayout = Utils.findRequiredViewAsType(source, R.id.app_barlayout, "field 'appBarlayout'", AppBarLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, yuanzi.world.com.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, yuanzi.world.com.R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back2, "field 'ivBack2' and method 'onViewClicked'");
    target.ivBack2 = Utils.castView(view, R.id.iv_back2, "field 'ivBack2'", ImageView.class);
    ivBack2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share2, "field 'ivShare2' and method 'onViewClicked'");
    target.ivShare2 = Utils.castView(view, R.id.iv_share2, "field 'ivShare2'", ImageView.class);
    ivShare2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv_commodity_detail = Utils.findRequiredViewAsType(source, R.id.rv_commodity_detail, "field 'rv_commodity_detail'", MaxRecyclerView.class);
    target.btnSellOut = Utils.findRequiredViewAsType(source, R.id.btn_sell_out, "field 'btnSellOut'", Button.class);
    target.tvName = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.tv_name, "field 'tvName'", TextView.class);
    target.clBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'clBottom'", LinearLayout.class);
    target.tvRemarkNum = Utils.findRequiredViewAsType(source, R.id.tv_remark_num, "field 'tvRemarkNum'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvRemarkName = Utils.findRequiredViewAsType(source, R.id.tv_remark_name, "field 'tvRemarkName'", TextView.class);
    target.tvRemarkContent = Utils.findRequiredViewAsType(source, R.id.tv_remark_content, "field 'tvRemarkContent'", TextView.class);
    target.ivMall = Utils.findRequiredViewAsType(source, R.id.iv_mall, "field 'ivMall'", XCRoundRectImageView.class);
    target.tvMallName = Utils.findRequiredViewAsType(source, R.id.tv_mall_name, "field 'tvMallName'", TextView.class);
    target.shopServiceView = Utils.findRequiredViewAsType(source, R.id.shopService_view, "field 'shopServiceView'", TextView.class);
    target.deliverySpeedView = Utils.findRequiredViewAsType(source, R.id.deliverySpeed_view, "field 'deliverySpeedView'", TextView.class);
    target.expressPackageView = Utils.findRequiredViewAsType(source, R.id.expressPackage_view, "field 'expressPackageView'", TextView.class);
    target.bondTagView = Utils.findRequiredViewAsType(source, R.id.bond_tag_view, "field 'bondTagView'", ImageView.class);
    target.tvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tvFollowNum'", TextView.class);
    target.clMallDetail = Utils.findRequiredViewAsType(source, R.id.cl_mall_detail, "field 'clMallDetail'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.follow_view, "field 'followView' and method 'onViewClicked'");
    target.followView = Utils.castView(view, R.id.follow_view, "field 'followView'", TextView.class);
    followClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clMallRecommend = Utils.findRequiredViewAsType(source, R.id.cl_mall_recommend, "field 'clMallRecommend'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_dianpu, "field 'tvDianpu' and method 'onViewClicked'");
    target.tvDianpu = Utils.castView(view, R.id.tv_dianpu, "field 'tvDianpu'", TextView.class);
    tvDianpuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recommendGridView = Utils.findRequiredViewAsType(source, R.id.recommend_grid_view, "field 'recommendGridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.icon_red_pack, "field 'icon_red_pack' and method 'onViewClicked'");
    target.icon_red_pack = Utils.castView(view, R.id.icon_red_pack, "field 'icon_red_pack'", ImageView.class);
    iconRedPackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clLimit = Utils.findRequiredViewAsType(source, R.id.cl_limit, "field 'clLimit'", ConstraintLayout.class);
    target.limitTagView = Utils.findRequiredViewAsType(source, R.id.limit_tag_view, "field 'limitTagView'", TextView.class);
    target.tvLimitHint = Utils.findRequiredViewAsType(source, R.id.tv_limit_hint, "field 'tvLimitHint'", TextView.class);
    target.tvLimitNum = Utils.findRequiredViewAsType(source, R.id.tv_limit_num, "field 'tvLimitNum'", TextView.class);
    target.tvLimitHintShadow = Utils.findRequiredViewAsType(source, R.id.tv_limit_hint_shadow, "field 'tvLimitHintShadow'", TextView.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_coupon, "field 'clCoupon' and method 'onViewClicked'");
    target.clCoupon = Utils.castView(view, R.id.cl_coupon, "field 'clCoupon'", ConstraintLayout.class);
    clCouponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCouponPriceSub = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price_sub, "field 'tvCouponPriceSub'", TextView.class);
    target.tvSeeAll = Utils.findRequiredViewAsType(source, R.id.tv_see_all, "field 'tvSeeAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_remark, "field 'clRemark' and method 'onViewClicked'");
    target.clRemark = Utils.castView(view, R.id.cl_remark, "field 'clRemark'", ConstraintLayout.class);
    clRemarkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSaleNum = Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'tvSaleNum'", TextView.class);
    target.tvLimitUp = Utils.findRequiredViewAsType(source, R.id.tv_limit_up, "field 'tvLimitUp'", TextView.class);
    // Bound as a plain View, so no type is checked for gift_line_view.
    target.giftLineView = Utils.findRequiredView(source, R.id.gift_line_view, "field 'giftLineView'");
    target.giftView = Utils.findRequiredViewAsType(source, R.id.gift_view, "field 'giftView'", MaxRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, yuanzi.world.com.R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recommendGoodsView = Utils.findRequiredViewAsType(source, R.id.recommend_goods_view, "field 'recommendGoodsView'", RecommendGoodsView.class);
    // This view and the three that follow are only made clickable. No activity field is set for
    // them, so the message names just the method.
    view = Utils.findRequiredView(source, R.id.tv_lock_more, "method 'onViewClicked'");
    tvLockMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kefu, "method 'onViewClicked'");
    tvKefuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see_mall_detail, "method 'onViewClicked'");
    tvSeeMallDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onViewClicked'");
    tvAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityActivity target = this.target;
    // target is read and cleared before anything else. A second call therefore hits this check and
    // throws rather than running the clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops a retained activity from holding the view tree. The
    // listeners are detached below.
    target.recyclerView = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.ivLWTJ = null;
    target.tvPtPrice = null;
    target.tvPtNumber = null;
    target.tvPtStatus = null;
    target.tvPtTime = null;
    target.bannerViewPager = null;
    target.tvGuige = null;
    target.tvOriginalPrice = null;
    target.lbGuige = null;
    target.btnVideo = null;
    target.tvLike = null;
    target.group = null;
    target.tvCnt = null;
    target.btnBuy = null;
    target.btnAdd = null;
    target.btnPic = null;
    target.appBarlayout = null;
    target.rlTitle = null;
    target.ivBack = null;
    target.ivBack2 = null;
    target.ivShare = null;
    target.ivShare2 = null;
    target.rv_commodity_detail = null;
    target.btnSellOut = null;
    target.tvName = null;
    target.clBottom = null;
    target.tvRemarkNum = null;
    target.ivHead = null;
    target.tvRemarkName = null;
    target.tvRemarkContent = null;
    target.ivMall = null;
    target.tvMallName = null;
    target.shopServiceView = null;
    target.deliverySpeedView = null;
    target.expressPackageView = null;
    target.bondTagView = null;
    target.tvFollowNum = null;
    target.clMallDetail = null;
    target.followView = null;
    target.clMallRecommend = null;
    target.tvDianpu = null;
    target.recommendGridView = null;
    target.icon_red_pack = null;
    target.clLimit = null;
    target.limitTagView = null;
    target.tvLimitHint = null;
    target.tvLimitNum = null;
    target.tvLimitHintShadow = null;
    target.tvCouponPrice = null;
    target.clCoupon = null;
    target.tvCouponPriceSub = null;
    target.tvSeeAll = null;
    target.clRemark = null;
    target.tvSaleNum = null;
    target.tvLimitUp = null;
    target.giftLineView = null;
    target.giftView = null;
    target.refreshLayout = null;
    target.recommendGoodsView = null;

    // Removing each listener drops the view's reference back to the activity. The constructor sets
    // every one of these fields, so none is null while bound.
    tvGuigeClickView.setOnClickListener(null);
    tvGuigeClickView = null;
    btnVideoClickView.setOnClickListener(null);
    btnVideoClickView = null;
    tvLikeClickView.setOnClickListener(null);
    tvLikeClickView = null;
    btnBuyClickView.setOnClickListener(null);
    btnBuyClickView = null;
    btnAddClickView.setOnClickListener(null);
    btnAddClickView = null;
    btnPicClickView.setOnClickListener(null);
    btnPicClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    ivBack2ClickView.setOnClickListener(null);
    ivBack2ClickView = null;
    ivShareClickView.setOnClickListener(null);
    ivShareClickView = null;
    ivShare2ClickView.setOnClickListener(null);
    ivShare2ClickView = null;
    followClickView.setOnClickListener(null);
    followClickView = null;
    tvDianpuClickView.setOnClickListener(null);
    tvDianpuClickView = null;
    iconRedPackClickView.setOnClickListener(null);
    iconRedPackClickView = null;
    clCouponClickView.setOnClickListener(null);
    clCouponClickView = null;
    clRemarkClickView.setOnClickListener(null);
    clRemarkClickView = null;
    tvLockMoreClickView.setOnClickListener(null);
    tvLockMoreClickView = null;
    tvKefuClickView.setOnClickListener(null);
    tvKefuClickView = null;
    tvSeeMallDetailClickView.setOnClickListener(null);
    tvSeeMallDetailClickView = null;
    tvAllClickView.setOnClickListener(null);
    tvAllClickView = null;
  }
}
