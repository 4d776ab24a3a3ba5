/*
 * Declares the mall module's HTTP endpoints as a Retrofit interface. Each method maps one POST
 * path to an RxJava 2 Observable whose item is a BaseResponse wrapping the declared bean. Callers
 * build the JSON RequestBody themselves, for example through mapToRequestBody. They pass the
 * accessToken where a method asks for one and subscribe to start the call. Paths split into the
 * api/ group and the shopapp/ group. The shopapp/ group is marked with a static Domain-Name header
 * so it can be told apart from calls that carry no such header. No method here picks threads;
 * callers compose that.
 */
package com.peldetec.yuanzi.module.mall.net;

import com.peldetec.yuanzi.module.common.net.entity.BaseResponse;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.mall.bean.ActivityPositionListBean;
import com.peldetec.yuanzi.module.mall.bean.ActivityPositionProductBean;
import com.peldetec.yuanzi.module.mall.bean.AllCommodity;
import com.peldetec.yuanzi.module.mall.bean.AllianceActivityTypeResponse;
import com.peldetec.yuanzi.module.mall.bean.BannerList;
import com.peldetec.yuanzi.module.mall.bean.BrowseLuckyBean;
import com.peldetec.yuanzi.module.mall.bean.ClassifyBean;
import com.peldetec.yuanzi.module.mall.bean.CommodityNew;
import com.peldetec.yuanzi.module.mall.bean.CouponList;
import com.peldetec.yuanzi.module.mall.bean.CouponProduct;
import com.peldetec.yuanzi.module.mall.bean.CouponsBean;
import com.peldetec.yuanzi.module.mall.bean.CpuponDenomination;
import com.peldetec.yuanzi.module.mall.bean.DailyGoodShopEntranceBean;
import com.peldetec.yuanzi.module.mall.bean.DeductionZoneBean;
import com.peldetec.yuanzi.module.mall.bean.FestivalListBean;
import com.peldetec.yuanzi.module.mall.bean.FestivalProductsBean;
import com.peldetec.yuanzi.module.mall.bean.FlashSaleProductBean;
import com.peldetec.yuanzi.module.mall.bean.HaowujuCommodity;
import com.peldetec.yuanzi.module.mall.bean.IMHeadImage;
import com.peldetec.yuanzi.module.mall.bean.LimitBuyNumByUser;
import com.peldetec.yuanzi.module.mall.bean.LimitBuyNumForSubmit;
import com.peldetec.yuanzi.module.mall.bean.MallClassFirst;
import com.peldetec.yuanzi.module.mall.bean.MallHomeClassBean;
import com.peldetec.yuanzi.module.mall.bean.MallHomeIcon;
import com.peldetec.yuanzi.module.mall.bean.OwnProductList;
import com.peldetec.yuanzi.module.mall.bean.PTDetailBean;
import com.peldetec.yuanzi.module.mall.bean.PaoMaBean;
import com.peldetec.yuanzi.module.mall.bean.ProductByClass;
import com.peldetec.yuanzi.module.mall.bean.ProductByClassId;
import com.peldetec.yuanzi.module.mall.bean.PtListBean;
import com.peldetec.yuanzi.module.mall.bean.RecommendProductBean;
import com.peldetec.yuanzi.module.mall.bean.RedPacketBean;
import com.peldetec.yuanzi.module.mall.bean.ShopAttentionBean;
import com.peldetec.yuanzi.module.mall.bean.ShopAttentionListBean;
import com.peldetec.yuanzi.module.mall.bean.ShopBannerList;
import com.peldetec.yuanzi.module.mall.bean.ShopInfoBean;
import com.peldetec.yuanzi.module.mall.bean.ShopManagerAptitudeBean;
import com.peldetec.yuanzi.module.mall.bean.ShopProductBean;
import com.peldetec.yuanzi.module.mall.bean.ShopProductListBean;
import com.peldetec.yuanzi.module.mall.bean.ShopSpecialBean;
import com.peldetec.yuanzi.module.mall.bean.SpecialProductBean;
import com.peldetec.yuanzi.module.mall.bean.TravelShopBannerBean;
import com.peldetec.yuanzi.module.mall.bean.TravelShopBean;
import com.peldetec.yuanzi.module.mall.bean.UrlBean;
import com.peldetec.yuanzi.module.mall.mallcart.databean.ShopCartBeanKt;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiService
{
    /**
     * Paths without a leading slash are resolved relative to the full base URL, path part
     * included, as Retrofit joins them.
     */
    @POST("api/product/newShopListProductNew")
    Observable<BaseResponse<HaowujuCommodity>> getHaowujuCommodities(@Body RequestBody requestBody);

    @POST("api/esAllProduct/queryMixedSortProduct")
    Observable<BaseResponse<AllCommodity>> queryMixedSortProduct(@Body RequestBody body);

    @POST("api/product/listProductNew")
    Observable<BaseResponse<CommodityNew>> getProductList(@Body RequestBody requestBody);

    @POST("/api/homeCategory/getHomeFirstCategoryList")
    Observable<BaseResponse<MallHomeClassBean>> getHomeFirstCategoryList( );

    @POST("/api/homeCategory/getHomeThirdCategoryList")
    Observable<BaseResponse<MallHomeClassBean>> getHomeThirdCategoryList(@Body RequestBody body);

    @POST("/api/homeCategory/productListByFirstCategoryId")
    Observable<BaseResponse<AllCommodity>> productListByFirstCategoryId(@Body RequestBody body);

    @POST("/api/homeCategory/productListByCategoryId")
    Observable<BaseResponse<ProductByClassId>> productListByCategoryId(@Body RequestBody body);

    @POST("/api/productClass/getAllList")
    Observable<BaseResponse<ClassifyBean>> productClass();

    @POST("/api/productClass/productListByThirdClassId")
    Observable<BaseResponse<ProductByClassId>> productListByThirdClassId(@Body RequestBody body);

    @POST("api/newIcon/queryWorldNewIcon")
    Observable<BaseResponse<MallHomeIcon>> getIcon();

    /**
     * getCoupon is overloaded. This version takes only a body and calls queryCounponDenomination.
     * The two-argument version further down calls a different endpoint with a token header, and
     * Java chooses between them by argument count.
     */
    @POST("api/coupon/queryCounponDenomination")
    Observable<BaseResponse<CpuponDenomination>> getCoupon(@Body RequestBody requestBody);

    @POST("api/coupon/queryCoupon")
    Observable<BaseResponse<CouponList>> findCoupon(@Body RequestBody requestBody);

    @POST("api/banner/listBanner")
    Observable<BaseResponse<BannerList>> getBanner(@Body RequestBody requestBody);

    @POST("api/groupBuy/selMyPtList")
    Observable<BaseResponse<PtListBean>> getMyPtLists(@Body RequestBody requestBody);

    @POST("api/groupBuy/getPtDetail")
    Observable<BaseResponse<PTDetailBean>> getMyPtDetail(@Body RequestBody requestBody);

    @POST("api/groupBuy/getShareLink")
    Observable<BaseResponse<UrlBean>> getPTShareUrl(@Body RequestBody requestBody);

    @POST("/api/shopCoupon/coupons")
    Observable<BaseResponse<CouponsBean>> getCoupons(@Header("accessToken") String accessToken);

    @POST("/api/shopCoupon/couponConfig")
    Observable<BaseResponse<CouponsBean>> couponConfig();

    /**
     * The same path family as coupons and couponConfig, all three parsed into CouponsBean. This
     * one adds both a token and a body.
     */
    @POST("/api/shopCoupon/coupon")
    Observable<BaseResponse<CouponsBean>> getCoupon(@Header("accessToken") String accessToken, @Body RequestBody requestBody);

    @POST("/api/shopCoupon/couponProduct")
    Observable<BaseResponse<CouponProduct>> getCouponProduct(@Header("accessToken") String accessToken, @Body RequestBody requestBody);

    @POST("/api/activityTimeLimit/getBuyNumByUser")
    Observable<BaseResponse<LimitBuyNumByUser>> getBuyNumByUser(@Header("accessToken") String accessToken, @Body RequestBody requestBody);

    @POST("/api/shopProductLimit/getProductLimit")
    Observable<BaseResponse<LimitBuyNumForSubmit>> getBuyNumForSubmit(@Header("accessToken") String accessToken, @Body RequestBody requestBody);

    /**
     * The response bean comes from the cart package's Kotlin data class. getCartThird below parses
     * into the same type from the shopapp path.
     */
    @POST("api/shoppingCart/listProductInCart")
    Observable<BaseResponse<ShopCartBeanKt>> getCartSelf(@Header("accessToken") String accessToken, @Body RequestBody requestBody);

    /**
     * Object as the payload type means the data field is parsed without a fixed bean, so callers
     * usually read only the wrapper.
     */
    @POST("api/shoppingCart/deleteProductListInCart")
    Observable<BaseResponse<Object>> deleteCommodity(@Header("accessToken") String accessToken, @Body RequestBody requestBody);

    @POST("api/shoppingCart/addProductToCart")
    Observable<BaseResponse<Object>> addCart(@Header("accessToken") String accessToken, @Body RequestBody requestBody);

    @POST("api/share/getActivityShareUrl")
    Observable<BaseResponse<UrlBean>> getActivityShare(@Body RequestBody requestBody);

    @POST("api/inviteRecord/getProductShareUrl")
    Observable<BaseResponse<UrlBean>> getProductShareUrl(@Header("accessToken") String accessToken, @Body RequestBody requestBody);

    /**
     * From here the static Domain-Name header with value mall is added to each request, next to
     * any per-call accessToken header. The same cart path exists without the header under api/
     * above.
     */
    @Headers({"Domain-Name: mall"})
    @POST("shopapp/shoppingCart/listProductInCart")
    Observable<BaseResponse<ShopCartBeanKt>> getCartThird(@Header("accessToken") String accessToken, @Body RequestBody requestBody);

    @Headers({"Domain-Name: mall"})
    @POST("shopapp/shoppingCart/addProductToCart")
    Observable<BaseResponse<Object>> addCartThird(@Header("accessToken") String accessToken, @Body RequestBody requestBody);

    /**
     * These four shop-list endpoints all parse into RecommendProductBean, so one adapter or parser
     * can take any of their results.
     */
    @Headers({"Domain-Name: mall"})
    @POST("shopapp/shop/threeProductShopList")
    Observable<BaseResponse<RecommendProductBean>> recommendProduct(@Body RequestBody requestBody);

    @Headers({"Domain-Name: mall"})
    @POST("shopapp/shop/findGoodShopList")
    Observable<BaseResponse<RecommendProductBean>> findGoodShopList(@Body RequestBody requestBody);

    @Headers({"Domain-Name: mall"})
    @POST("shopapp/shop/supperAttentionShopList")
    Observable<BaseResponse<RecommendProductBean>> supperAttentionShopList(@Body RequestBody requestBody);

    @Headers({"Domain-Name: mall"})
    @POST("shopapp/shop/everyDayNewProductShopList")
    Observable<BaseResponse<RecommendProductBean>> everyDayNewProductShopList(@Body RequestBody requestBody);

    @Headers({"Domain-Name: mall"})
    @POST("shopapp/specialArea/selectShopSpecialAreatItemPage")
    Observable<BaseResponse<ShopSpecialBean>> selectShopSpecial(@Body RequestBody requestBody);

    /**
     * addAttention and deleteAttention are a pair. Only the add call returns a bean, and delete
     * returns Empty, so its success shows only in the wrapper.
     */
    @Headers({"Domain-Name: mall"})
    @POST("shopapp/addAttention")
    Observable<BaseResponse<ShopAttentionBean>> addAttention(@Header("accessToken") String accessToken, @Body RequestBody requestBody);

    @Headers({"Domain-Name: mall"})
    @POST("shopapp/deleteAttention")
    Observable<BaseResponse<Empty>> deleteAttention(@Header("accessToken") String accessToken, @Body RequestBody requestBody);

    @Headers({"Domain-Name: mall"})
    @POST("shopapp/topAttention")
    Observable<BaseResponse<IMHeadImage>> topAttention(@Header("accessToken") String accessToken, @Body RequestBody requestBody);

    @Headers({"Domain-Name: mall"})
    @POST("shopapp/attentionShopListAndProduct")
    Observable<BaseResponse<ShopAttentionListBean>> attentionShopListAndProduct(@Header("accessToken") String accessToken, @Body RequestBody requestBody);

    @Headers({"Domain-Name: mall"})
    @Multipart
    @POST("shopapp/uploadImg")
    Observable<BaseResponse<IMHeadImage>> uploadImg(@Part("file\";filename=\"head.png") RequestBody requestBody);

    @Headers({"Domain-Name: mall"})
    @POST("shopapp/audit/selectAptitudes")
    Observable<BaseResponse<ShopManagerAptitudeBean>> selectAptitudes(@Body RequestBody requestBody);

    /**
     * This call is marked with the mall header and also begins with a slash. The slash sends the
     * path from the host root, so any path prefix on the chosen base URL is dropped.
     */
    @Headers({"Domain-Name: mall"})
    @POST("/shopapp/productSpecial/getProductClassList")
    Observable<BaseResponse<MallClassFirst>> getProductClassList(@Body RequestBody requestBody);

    @Headers({"Domain-Name: mall"})
    @POST("/shopapp/productSpecial/getProductSpecialList")
    Observable<BaseResponse<SpecialProductBean>> getProductSpecialList(@Body RequestBody requestBody);

    @Headers({"Domain-Name: mall"})
    @POST("/shopapp/specialArea/selectSpecialProductNewList")
    Observable<BaseResponse<ProductByClass>> selectSpecialProductNewList(@Body RequestBody requestBody);

    @Headers({"Domain-Name: mall"})
    @POST("shopapp/productClass/productListById")
    Observable<BaseResponse<ProductByClass>> getProductByClassId(@Body RequestBody requestBody);

    @Headers({"Domain-Name: mall"})
    @POST("shopapp/productClass/productListByIdAndSpecialAreaProduct")
    Observable<BaseResponse<DailyGoodShopEntranceBean>> dailyGoodShopEntrance(@Body RequestBody requestBody);

    /**
     * No parameters, so this POST carries the mall header and an empty body only.
     */
    @Headers({"Domain-Name: mall"})
    @POST("shopapp/banner/getShopBannerList")
    Observable<BaseResponse<ShopBannerList>> getShopBannerList();

    @Headers({"Domain-Name: mall"})
    @POST("/shopapp/tripShop/getTripShopTitle")
    Observable<BaseResponse<TravelShopBean>> getTripShopTitle(@Body RequestBody requestBody);

    @Headers({"Domain-Name: mall"})
    @POST("/shopapp/tripShop/getTripShopProductList")
    Observable<BaseResponse<ShopProductListBean>> getTripShopProductList(@Body RequestBody requestBody);

    @Headers({"Domain-Name: mall"})
    @POST("/shopapp/zoetrope/selectShopZoetropeList")
    Observable<BaseResponse<PaoMaBean>> getPaomaData(@Body RequestBody requestBody);

    @Headers({"Domain-Name: mall"})
    @POST("/shopapp/audit/selectShopInfo")
    Observable<BaseResponse<ShopInfoBean>> selectShopInfo(@Body RequestBody requestBody);

    /**
     * It takes only the token header and sends an empty body. The result depends on the caller's
     * identity, not on request fields.
     */
    @Headers({"Domain-Name: mall"})
    @POST("/shopapp/luckyProduct/luckyPosition")
    Observable<BaseResponse<BrowseLuckyBean>> luckyPosition(@Header("accessToken") String accessToken);

    @Headers({"Domain-Name: mall"})
    @POST("/shopapp/productOwnBrand/selectProductList")
    Observable<BaseResponse<OwnProductList>> selectProductList(@Body RequestBody requestBody);

    @Headers({"Domain-Name: mall"})
    @POST("/shopapp/discountProduct/listDiscountProduct")
    Observable<BaseResponse<DeductionZoneBean>> listDiscountProduct(@Body RequestBody requestBody);

    /**
     * confirmRed returns Empty, while the three red-packet queries below share RedPacketBean.
     * Callers read different fields of one bean depending on which query they made.
     */
    @Headers({"Domain-Name: mall"})
    @POST("/shopapp/redGiveAtos/confirmRed")
    Observable<BaseResponse<Empty>> confirmRed(@Body RequestBody requestBody);

    @Headers({"Domain-Name: mall"})
    @POST("/shopapp/redGiveAtos/getRed")
    Observable<BaseResponse<RedPacketBean>> getRedPacket(@Body RequestBody requestBody);

    @Headers({"Domain-Name: mall"})
    @POST("/shopapp/redGiveAtos/isOpenRed")
    Observable<BaseResponse<RedPacketBean>> isOpenRed(@Body RequestBody requestBody);

    @Headers({"Domain-Name: mall"})
    @POST("/shopapp/redGiveAtos/isAlreadyGetRed")
    Observable<BaseResponse<RedPacketBean>> isAlreadyGetRed(@Body RequestBody requestBody);

    @Headers({"Domain-Name: mall"})
    @POST("/shopapp/tripShop/getActivityProductList")
    Observable<BaseResponse<ShopProductListBean>> getActivityProductList(@Body RequestBody requestBody);

    @Headers({"Domain-Name: mall"})
    @POST("/shopapp/shopProduct/synthesis")
    Observable<BaseResponse<ShopProductBean>> synthesis(@Body RequestBody requestBody);

    /**
     * It shares ActivityPositionProductBean with skipActivity below, although the two hit
     * different path groups.
     */
    @Headers({"Domain-Name: mall"})
    @POST("shopapp/banner/getActivityName")
    Observable<BaseResponse<ActivityPositionProductBean>> getActivityName(@Body RequestBody requestBody);

    /**
     * The remaining methods go back to the api/ group without the mall header. Those taking no
     * arguments send an empty POST body.
     */
    @POST("api/activityBanner/selectActivityBannerList")
    Observable<BaseResponse<ActivityPositionListBean>> selectActivityList();

    @POST("api/activityBanner/allianceCategoryList")
    Observable<BaseResponse<AllianceActivityTypeResponse>> getActivityType();

    /**
     * festivalActivity and skipActivity post to the same path but declare different beans. The
     * same JSON is parsed into whichever type the called method names.
     */
    @POST("api/activityBanner/skipActivity")
    Observable<BaseResponse<FestivalProductsBean>> festivalActivity(@Body RequestBody requestBody);

    @POST("api/festivalShopping/queryFestivalShopping")
    Observable<BaseResponse<FestivalListBean>> getFestivalList(@Body RequestBody requestBody);

    @POST("api/activityBanner/skipActivity")
    Observable<BaseResponse<ActivityPositionProductBean>> skipActivity(@Body RequestBody requestBody);

    /**
     * Flash-sale products come back as FlashSaleProductBean. Any paging or time-slot fields live
     * in the caller-built body.
     */
    @POST("api/seckill/getSeckillProduct")
    Observable<BaseResponse<FlashSaleProductBean>> getSeckillProduct(@Body RequestBody requestBody);

    @POST("api/festivalShopping/clickFestivalShopping")
    Observable<BaseResponse<Empty>> clickFestivalShopping(@Body RequestBody requestBody);

    @POST("api/quarelixTravel/queryQuarelixTravelBanner")
    Observable<BaseResponse<TravelShopBannerBean>> travelBanner(@Body RequestBody requestBody);

    /**
     * It posts a count event for an activity share. The Empty result means success is seen only in
     * the BaseResponse wrapper.
     */
    @POST("api/shareActivityClickNumer/countClickNumer")
    Observable<BaseResponse<Empty>> sendActivityShareCount(@Body RequestBody requestBody);
}
