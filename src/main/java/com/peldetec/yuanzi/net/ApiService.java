package com.peldetec.yuanzi.net;

import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.APayResult;
import com.peldetec.yuanzi.Bean.CPayResult;
import com.peldetec.yuanzi.Bean.CommonCoupon;
import com.peldetec.yuanzi.Bean.FindTradePsd;
import com.peldetec.yuanzi.Bean.PayPreAdapay;
import com.peldetec.yuanzi.Bean.PayStatus;
import com.peldetec.yuanzi.Bean.PayTypeOrder;
import com.peldetec.yuanzi.Bean.ScanPayBean;
import com.peldetec.yuanzi.Bean.TradePsdStatus;
import com.peldetec.yuanzi.Bean.WePay;
import com.peldetec.yuanzi.Bean.WechatPrePay;
import com.peldetec.yuanzi.Bean.WhetherSendMsg;
import com.peldetec.yuanzi.module.mall.bean.CouponsBean;
import com.peldetec.yuanzi.Bean.GetInviteCode;
import com.peldetec.yuanzi.Bean.HasShopBean;
import com.peldetec.yuanzi.Bean.MyRemark;
import com.peldetec.yuanzi.Bean.OrderAfterSale;
import com.peldetec.yuanzi.Bean.OrderItem;
import com.peldetec.yuanzi.Bean.RefundReturnDetail;
import com.peldetec.yuanzi.module.returngoods.NegotiateBean;
import com.peldetec.yuanzi.Bean.AuthAppInfo;
import com.peldetec.yuanzi.Bean.AuthCode;
import com.peldetec.yuanzi.Bean.Balance;
import com.peldetec.yuanzi.Bean.EasyGoodsBean;
import com.peldetec.yuanzi.Bean.Freight;
import com.peldetec.yuanzi.Bean.OrderNew;
import com.peldetec.yuanzi.Bean.TianmaoNotSupport;
import com.peldetec.yuanzi.Bean.CheckConsignment;
import com.peldetec.yuanzi.Bean.ExpressInfo;
import com.peldetec.yuanzi.Bean.OrderDetail;
import com.peldetec.yuanzi.Bean.OrderItem;
import com.peldetec.yuanzi.Bean.OrderListNew;
import com.peldetec.yuanzi.Bean.HeadImage;
import com.peldetec.yuanzi.Bean.near.NearMessage;
import com.peldetec.yuanzi.Bean.near.NearPayInfo;
import com.peldetec.yuanzi.Bean.near.NearUserInfo;
import com.peldetec.yuanzi.Bean.IsExistInFav;
import com.peldetec.yuanzi.Bean.Product;
import com.peldetec.yuanzi.Bean.ProductDetailResource;
import com.peldetec.yuanzi.Bean.RationalConsumptionRemindBean;
import com.peldetec.yuanzi.Bean.RecommendGoods;
import com.peldetec.yuanzi.Bean.RemarkProduct;
import com.peldetec.yuanzi.module.common.bean.AddressList;
import com.peldetec.yuanzi.module.common.bean.UserInfo;
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.mall.bean.CouponProduct;
import com.peldetec.yuanzi.module.mall.bean.PaoMaBean;
import com.peldetec.yuanzi.module.mall.bean.ShopInfoBean;
import com.peldetec.yuanzi.module.mall.bean.ShopProductBean;
import com.peldetec.yuanzi.module.mall.bean.UrlBean;

import java.util.ArrayList;
import com.peldetec.yuanzi.Bean.Fav;
import com.peldetec.yuanzi.Bean.MallHistory;
import com.peldetec.yuanzi.Bean.MessageBean;
import com.peldetec.yuanzi.Bean.ProblemFeedbackResponse;
import com.peldetec.yuanzi.Bean.ProductSearchNew;
import com.peldetec.yuanzi.Bean.SysMsg;
import com.peldetec.yuanzi.module.common.bean.UserInfo;
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.mall.bean.HomeHotSearch;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The app's requests to the shop's back end, in the style of the mall's ApiService: RxJava 2
 * Observables of BaseResponse (or Calls of BaseBean), the token in the accessToken header, and
 * "Domain-Name: near" for the near-people back end. Each area adds its own.
 */
public interface ApiService {

    /** Succeeds when {user_mobile} is not registered yet. */
    @POST("api/user/verifyRegister")
    Observable<BaseResponse<Empty>> verifyRegister(@Body RequestBody body);

    /** {user_mobile, user_password, invite_code, wechat_id, code, phoneType, isAgree}: the new user, signed in. */
    @POST("api/user/register")
    Observable<BaseResponse<UserInfo>> register(@Body RequestBody body);

    /** The invite code of {userId}. */
    @POST("api/user/getInviteCodeByUserId")
    Call<BaseBean<GetInviteCode>> getInviteCodeByUserId(@Body RequestBody body);

    /** A product with its SKUs, attributes, gifts and group buy: {"productId"}. */
    @POST("api/product/getProductSku")
    Observable<BaseResponse<Product>> getProductSku(@Body RequestBody body);

    /** A product's description pictures: {"productId"}. */
    @POST("api/product/getProductDetailResource")
    Observable<BaseResponse<ProductDetailResource>> getProductDetailResource(@Body RequestBody body);

    /** A page of goods recommended under a product: {productId, level, sortId, pageNo, pageSize}. */
    @POST("api/product/recommendGoods")
    Observable<BaseResponse<RecommendGoods>> getRecommendGoods(@Body RequestBody body);

    /** Whether {"productId"} is among the user's favourites. */
    @POST("api/collect/isExistInFav")
    Call<BaseBean<IsExistInFav>> isExistInFav(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** Adds {"productId"} to the user's favourites: the favourite's collectShopId. */
    @POST("api/collect/addFav")
    Call<BaseBean<IsExistInFav>> addFav(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** Removes the favourite {"collectShopId"}. */
    @POST("api/collect/deleteFav")
    Call<BaseBean> deleteFav(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** Records that the user viewed {productId}. */
    @POST("api/history/addHistory")
    Observable<BaseResponse<Empty>> addHistory(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** The user's share link of {productId}. */
    @POST("api/inviteRecord/getProductShareUrl")
    Observable<BaseResponse<UrlBean>> getProductShareUrl(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** Whether the user may order an activity product now; a refusal's message says why. */
    @POST("api/order/submitOrderLimit")
    Observable<BaseResponse<RationalConsumptionRemindBean>> submitOrderLimit(@Header("accessToken") String accessToken);

    /** Puts {"productId", "skuId", "productNum"} of the self-run shop into the user's cart. */
    @POST("api/shoppingCart/addProductToCart")
    Call<BaseBean> add2Cart(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** Reviews of {productId, queryCondition, pageNum, pageSize}: a page and the folded count. */
    @POST("api/evaluate/getProductRemark")
    Call<BaseBean<RemarkProduct>> getProductRemark(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** The folded reviews of {productId, queryCondition, pageNum, pageSize}. */
    @POST("api/evaluate/getProductFoldRemark")
    Call<BaseBean<RemarkProduct>> getProductFoldRemark(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** The coupon of a coupon product {productId}. */
    @POST("api/shopCoupon/productCouponInfo")
    Observable<BaseResponse<CouponProduct>> productCouponInfo(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** A page of marquee lines of {location} (2 the product page). */
    @Headers({"Domain-Name: mall"})
    @POST("/shopapp/zoetrope/selectShopZoetropeList")
    Observable<BaseResponse<PaoMaBean>> getPaomaData(@Body RequestBody body);

    /** Puts {shopId, shopName, productId, skuId, productNum} of a third-party shop into the cart. */
    @Headers({"Domain-Name: mall"})
    @POST("shopapp/shoppingCart/addProductToCart")
    Observable<BaseResponse<Object>> add2CartThird(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** The shop of {productId}, and whether the user follows it. */
    @Headers({"Domain-Name: mall"})
    @POST("shopapp/shop/selectShop")
    Observable<BaseResponse<ShopInfoBean>> selectShop(@Body RequestBody body);

    /** Counts a visit of {productId} by {userId}. */
    @Headers({"Domain-Name: mall"})
    @POST("shopapp/product/productInfoClickNumber")
    Observable<BaseResponse<Empty>> productInfoClickNumber(@Body RequestBody body);

    /** A page of a shop's goods: {pageNo, pageSize, orderType (1 composite), shopId}. */
    @Headers({"Domain-Name: mall"})
    @POST("/shopapp/shopProduct/synthesis")
    Observable<BaseResponse<ShopProductBean>> synthesis(@Body RequestBody body);

    /** Resets the password: {user_mobile, code, newPassword, rePassword}. */
    @POST("api/user/amend")
    Observable<BaseResponse<Empty>> amend(@Body RequestBody body);
    /** The signed-in user's profile. */
    @POST("api/user/getInfo")
    Observable<BaseResponse<UserInfo>> getInfo(@Header("accessToken") String accessToken);

    /** Uploads a head picture; the answer says where to read it. */
    @Multipart
    @POST("api/user/upHead")
    Observable<BaseResponse<HeadImage>> upHead(@Part("file\";filename=\"head.png") RequestBody file);

    /** Changes the profile fields in the body ("userHead", "userName"). */
    @POST("api/user/changeInfo")
    Observable<BaseResponse<Empty>> changeInfo(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** The third-party app of {"clientId"} that asks for authorization. */
    @POST("api/oauth/authAppInfo")
    Observable<BaseResponse<AuthAppInfo>> authAppInfo(@Body RequestBody body);

    /** Grants {"clientId", "responseType", "state", "scope"} to the signed-in user: a code for the app. */
    @POST("api/oauth/responseCode")
    Observable<BaseResponse<AuthCode>> responseCode(@Body RequestBody body);

    // near people: the "near" domain; userId is the near id ("nearid") unless said otherwise

    /** Joins near people at {longitude, latitude} as the app's user {nickname, appUid, userHead}: my near user. */
    @Headers("Domain-Name: near")
    @POST("api/near/nearPeopleLogin")
    Observable<BaseResponse<NearUserInfo>> nearPeopleLogin(@Body RequestBody body);

    /** The people near {userId}, nearest first; refused until the user has paid. */
    @Headers("Domain-Name: near")
    @POST("api/near/getNearList")
    Observable<BaseResponse<ArrayList<NearUserInfo>>> getNearList(@Body RequestBody body);

    /** The near profile of {userId} (any user). */
    @Headers("Domain-Name: near")
    @POST("api/near/getNearPeopleInfo")
    Observable<BaseResponse<NearUserInfo>> getNearPeopleInfo(@Body RequestBody body);

    /** {userId, gender, introduce, mobile, openInfo, openMsgBoard, userAddress}. */
    @Headers("Domain-Name: near")
    @POST("api/near/updateNearInfo")
    Observable<BaseResponse<Empty>> updateNearInfo(@Body RequestBody body);

    /** The order that unlocks near people for {userId}. */
    @Headers("Domain-Name: near")
    @POST("api/near/getPayCode")
    Observable<BaseResponse<NearPayInfo>> getPayCode(@Body RequestBody body);

    /** {orderId}: msg "待支付" while it is unpaid. */
    @Headers("Domain-Name: near")
    @POST("api/near/getPayResult")
    Observable<BaseResponse<Empty>> getPayResult(@Body RequestBody body);

    /** Leaves {content} on the board of {toUserId}. */
    @Headers("Domain-Name: near")
    @POST("api/near/sendMessage")
    Observable<BaseResponse<Empty>> sendMessage(@Body RequestBody body);

    /** Replies {content} to the board message {mid}. */
    @Headers("Domain-Name: near")
    @POST("api/near/commentsMessage")
    Observable<BaseResponse<Empty>> commentsMessage(@Body RequestBody body);

    /** Deletes the message {mid} (its author or the board's owner). */
    @Headers("Domain-Name: near")
    @POST("api/near/removeMessage")
    Observable<BaseResponse<Empty>> removeMessage(@Body RequestBody body);

    /** {userId} reports the message {mid}. */
    @Headers("Domain-Name: near")
    @POST("api/near/reportMessage")
    Observable<BaseResponse<Empty>> reportMessage(@Body RequestBody body);

    /** Asks {toUserId} to exchange contact info. */
    @Headers("Domain-Name: near")
    @POST("api/near/changeInfo")
    Observable<BaseResponse<Empty>> changeInfo(@Body RequestBody body);

    /** Answers the request {mid} of {userId}: agree 1 accepts, another value refuses. */
    @Headers("Domain-Name: near")
    @POST("api/near/operate")
    Observable<BaseResponse<Empty>> operate(@Body RequestBody body);

    /** The messages to {userId}: unread ones, or all with {all: 1}; newest first. */
    @Headers("Domain-Name: near")
    @POST("api/near/getNewMessage")
    Observable<BaseResponse<ArrayList<NearMessage>>> getNewMessage(@Body RequestBody body);

    /** The board of {userId}, newest first, by {pageNum, pageSize}. */
    @Headers("Domain-Name: near")
    @POST("api/near/getHistoryMessage")
    Observable<BaseResponse<ArrayList<NearMessage>>> getHistoryMessage(@Body RequestBody body);

    /** The board message {mid} with all its replies. */
    @Headers("Domain-Name: near")
    @POST("api/near/getMessageDetail")
    Observable<BaseResponse<NearMessage>> getMessageDetail(@Body RequestBody body);
    /** The signed-in user's favourites, newest first. */
    @POST("api/collect/getFavList")
    Observable<BaseResponse<Fav>> getFavList(@Header("accessToken") String accessToken);

    /** Removes the user's favourites {"collectShopIds": [...]}. */
    @POST("api/collect/deleteFavList")
    Observable<BaseResponse<Empty>> deleteFavList(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** A page {pageNo, pageSize} of the user's browsing history, newest first, with date titles. */
    @POST("api/history/getHistoryList")
    Observable<BaseResponse<MallHistory>> getHistoryList(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** Removes the user's history entries of the products {"productIds": [...]}. */
    @POST("api/history/deleteHistory")
    Observable<BaseResponse<Empty>> deleteHistory(@Header("accessToken") String accessToken, @Body RequestBody body);

    /**
     * A page of the goods whose name holds {keyword}, priced from priceFrom to priceTo (0: no
     * bound), by sortType (1 composite, 2 price ascending, 3 descending); {pageNo, pageSize}. The
     * keyword joins a signed-in user's recent search words.
     */
    @POST("api/product/searchProduct")
    Observable<BaseResponse<ProductSearchNew>> searchProduct(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** The recommended (hot) search words. */
    @POST("api/search/hotWords")
    Observable<BaseResponse<List<HomeHotSearch.SearchWrod>>> getHotWords();

    /** The signed-in user's recent search words, newest first (none when signed out). */
    @POST("api/search/recentWords")
    Observable<BaseResponse<List<HomeHotSearch.SearchWrod>>> getRecentWords(@Header("accessToken") String accessToken);

    /** Forgets the user's recent search word {"keyword"}, or all of them without one. */
    @POST("api/search/deleteRecentWords")
    Observable<BaseResponse<Empty>> deleteRecentWords(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** The user's personal messages, newest first. */
    @POST("api/message/getMessageList")
    Observable<BaseResponse<MessageBean>> getMessageList(@Header("accessToken") String accessToken);

    /** Marks the user's message {"messageId"} read. */
    @POST("api/message/readMessage")
    Observable<BaseResponse<Empty>> readMessage(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** Deletes the user's message {"messageId"}. */
    @POST("api/message/deleteMessage")
    Observable<BaseResponse<Empty>> deleteMessage(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** A page {pageNo, pageSize} of the system notices, newest first. */
    @POST("api/notice/getSystemNoticeList")
    Observable<BaseResponse<SysMsg>> getSystemNoticeList(@Body RequestBody body);

    /** The user's problem feedback with the replies. */
    @POST("api/advice/getAdviceList")
    Observable<BaseResponse<ProblemFeedbackResponse>> getAdviceList(@Header("accessToken") String accessToken);

    /** Sends the problem feedback {"adviceContent"}. */
    @POST("api/advice/addAdvice")
    Observable<BaseResponse<Empty>> addAdvice(@Header("accessToken") String accessToken, @Body RequestBody body);

    // order submission

    /** The easy-buy add-on offered with the order's SKUs {"skuIds": [...]}; null when none. */
    @POST("api/order/getEasyGoods")
    Observable<BaseResponse<EasyGoodsBean>> getEasyGoods(@Body RequestBody body);

    /** The freight of {productMapList: [{skuId, productId, productNum}]} to {consigneeId}. */
    @POST("api/order/getFreight")
    Observable<BaseResponse<Freight>> getFreight(@Body RequestBody body);

    /** The signed-in user's coin balance. */
    @POST("api/account/getBalance")
    Observable<BaseResponse<Balance>> getBalance(@Header("accessToken") String accessToken);

    /** Which Tmall SKUs of {productMapList} Tmall cannot supply to {consigneeId}. */
    @POST("api/tmall/tmOrderRender")
    Observable<BaseResponse<TianmaoNotSupport>> tmOrderRender(@Body RequestBody body);

    /** Whether to remind the user to buy {productMapList} rationally, and the text. */
    @POST("api/order/getBuyRemind")
    Observable<BaseResponse<RationalConsumptionRemindBean>> getBuyRemind(@Header("accessToken") String accessToken, @Body RequestBody body);

    /**
     * Places an unpaid order: {productMapList, buyWithEaseList, totalPrice, consigneeId, shareUserId,
     * discountType, remarks, couponId, couponAmount[, ptId, ptOrderId, ptType]}.
     */
    @POST("api/order/submitOrderNew")
    Observable<BaseResponse<OrderNew>> submitOrderNew(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** The user's addresses, the default first, each saying whether it can receive {"goodsIds"}. */
    @POST("api/consignee/getConsigneeList")
    Observable<BaseResponse<AddressList>> getAddress(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** Adds {consigneeName, consigneeMobile, province, city, area, addressDetail}; 10 at most. */
    @POST("api/consignee/addConsignee")
    Observable<BaseResponse<AddressList.ConsigneeListBean>> addAddress(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** The user's address {"consigneeId"}. */
    @POST("api/consignee/findConsignee")
    Observable<BaseResponse<CheckConsignment>> findConsignee(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** A page {pageNo, pageSize} of the user's orders of {orderType} (1 unpaid), newest first. */
    @POST("api/order/getOrderList")
    Observable<BaseResponse<OrderListNew>> getOrderList(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** Cancels the user's unpaid order {orderId}. */
    @POST("api/order/cancelOrder")
    Observable<BaseResponse<Empty>> cancelOrder(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** The user's order {orderId} with its address, amounts and items. */
    @POST("api/order/getOrderDetail")
    Observable<BaseResponse<OrderDetail>> getOrderDetail(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** The items of the user's order {orderId}. */
    @POST("api/order/getOrderItem")
    Call<BaseBean<OrderItem>> getOrderItem(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** The parcels of the order item {orderItemId}. */
    @POST("api/order/getExpressInfo")
    Observable<BaseResponse<ExpressInfo>> getExpressInfo(@Header("accessToken") String accessToken, @Body RequestBody body);

    // payment: the user's unpaid order {orderId}; the pay channels (WeChat, Alipay, Yee, scan
    // code, aggregated, mini program) are billing: they hand out parameters, the order stays unpaid

    /** The pay methods of the order {orderId, payMethod (-1 all)}. */
    @POST("api/pay/getPayType")
    Observable<BaseResponse<PayTypeOrder>> getPayType(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** Alipay's payInfo for {orderId, payChannel: "alipay"}. */
    @POST("api/pay/getPreAdapay")
    Observable<BaseResponse<PayPreAdapay>> getPreAdapay(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** The prePayUrl of an aggregated channel {orderId, payChannel}. */
    @POST("api/pay/getPreAdapayNew")
    Observable<BaseResponse<PayPreAdapay>> getPreAdapayNew(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** The WeChat mini program that takes payments. */
    @POST("api/pay/getWechatPayID")
    Observable<BaseResponse<WePay>> getWechatPayID(@Header("accessToken") String accessToken);

    /** The Yee pay page of {orderId, mall}. */
    @POST("api/pay/yeePayAppOrH5Pay")
    Call<BaseBean<WechatPrePay>> yeePayAppOrH5Pay(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** The scan-code pay page of {orderId}. */
    @POST("api/pay/orderNullPay")
    Call<BaseBean<ScanPayBean>> orderNullPay(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** WeChat's pay parameters of {orderId, mall}: in the app (flag "1") or on an H5 page ("2"). */
    @POST("api/pay/wechatAppOrH5Pay")
    Call<BaseBean<WechatPrePay>> wechatAppOrH5Pay(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** Pays a coin-shop order {orderId, payType, traderPassword, flag, verCode}. */
    @POST("api/pay/payCoinShop")
    Call<BaseBean<CPayResult>> payCoinShop(@Header("accessToken") String accessToken, @Header("deviceToken") String deviceToken, @Body RequestBody body);

    /**
     * Pays {orderId} from the balance with the trade password {traderPassword (digest), amount,
     * flag, verCode (when the device needs an SMS code)}.
     */
    @POST("api/pay/payQuarelix")
    Call<BaseBean<APayResult>> payQuarelix(@Header("accessToken") String accessToken, @Header("deviceToken") String deviceToken, @Body RequestBody body);

    /** Succeeds once {orderId, mall} is paid, with its amount. */
    @POST("api/pay/payStatus")
    Observable<BaseResponse<PayStatus>> payStatus(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** Registers {orderId, userId} with the mall (its red-packet pay method). */
    @Headers({"Domain-Name: mall"})
    @POST("shopapp/order/addOrder")
    Observable<BaseResponse<Empty>> addOrder(@Body RequestBody body);

    /** Lets the paid order {orderId} go on to Tmall. */
    @POST("api/order/tmOrderEnable")
    Observable<BaseResponse<Empty>> tmOrderEnable(@Body RequestBody body);

    /** The coupons the paid order {orderId} earns. */
    @POST("api/shopCoupon/orderCoupon")
    Observable<BaseResponse<CommonCoupon>> orderCoupon(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** Claims the coupon {couponId}. */
    @POST("api/shopCoupon/coupon")
    Observable<BaseResponse<CouponsBean>> getCoupon(@Header("accessToken") String accessToken, @Body RequestBody body);

    // the trade password

    /** Whether the user has a trade password. */
    @POST("api/trade/isSetTradePsd")
    Call<BaseBean<TradePsdStatus>> isSetTradePsd(@Header("accessToken") String accessToken, @Body Empty body);

    /** Whether a trade from this device needs an SMS code. */
    @POST("api/trade/whetherSendMsg")
    Observable<BaseResponse<WhetherSendMsg>> whetherSendMsg(@Header("accessToken") String accessToken, @Header("deviceToken") String deviceToken);

    /** Succeeds when {traderPassword} (digest) is the user's trade password. */
    @POST("api/trade/checkTradePsd")
    Observable<BaseResponse<Empty>> checkTradePsd(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** Succeeds when {idCard} is the user's ID card or passport number. */
    @POST("api/trade/getMobileById")
    Call<BaseBean<FindTradePsd>> getMobileById(@Header("accessToken") String accessToken, @Body RequestBody body);

    /**
     * Sets the trade password {traderPassword} with the SMS code {code}: passwordFrom "0" the
     * first one, "1" a change ({oldPassword}), "2" a forgotten one ({cardId}).
     */
    @POST("api/trade/setTradePsd")
    Observable<BaseResponse<Empty>> setTradePsd(@Header("accessToken") String accessToken, @Body RequestBody body);

    // reviews and after-sale

    /** Whether {"productId"} is sold by a shop (isShop 1), whose service a review rates too. */
    @POST("api/evaluate/hasShopByProduct")
    Call<BaseBean<HasShopBean>> hasShopByProduct(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** Uploads a picture of a review (part "file"): where to read it and the file name it came under. */
    @Multipart
    @POST("api/evaluate/uploadImg")
    Call<BaseBean<HeadImage>> uploadRemarkImg(@Header("accessToken") String accessToken, @Part MultipartBody.Part file);

    /**
     * Reviews an order item {productId, productName, productAttrValue, orderId, newOrderItemId,
     * evaluate, integral, anonymity, shopService, deliverySpeed, expressPackage, imgList}, or
     * changes the review {evaluateId, isChange "1"}.
     */
    @POST("api/evaluate/writeProductRemark")
    Call<BaseBean> writeProductRemark(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** Adds a follow-up {evaluate, imgList} to the user's review {evaluateId}. */
    @POST("api/evaluate/writeAddRemark")
    Call<BaseBean> writeAddRemark(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** A page {pageNum, pageSize} of the user's reviews, newest first. */
    @POST("api/evaluate/getMyRemark")
    Call<BaseBean<MyRemark>> getMyRemark(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** A page {pageNo, pageSize} of the user's refund and after-sale requests, newest first. */
    @POST("api/returnApply/getAfterSaleOrders")
    Observable<BaseResponse<OrderAfterSale>> getAfterSaleOrders(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** The user's refund or after-sale request {"id"}. */
    @POST("api/returnApply/getReturnDetail")
    Observable<BaseResponse<RefundReturnDetail>> getReturnDetail(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** Changes the reason {"returnReason"} of the request {"id"} while the seller reviews it. */
    @POST("api/returnApply/updateReturnApply")
    Observable<BaseResponse<Empty>> updateReturnApply(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** Withdraws the request {"id"} while the seller reviews it: it closes. */
    @POST("api/returnApply/revokeApply")
    Observable<BaseResponse<Empty>> revokeApply(@Header("accessToken") String accessToken, @Body RequestBody body);

    /** The request {"id"} and what buyer, seller and platform said on it, oldest first. */
    @POST("api/returnApply/getNegotiateHistory")
    Observable<BaseResponse<NegotiateBean>> getNegotiateHistory(@Header("accessToken") String accessToken, @Body RequestBody body);
}
