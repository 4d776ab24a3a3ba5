/*
 * Collects analytics data and posts it to the server through the API client's buryClick call: an
 * entry event when a page is opened from elsewhere, and a page event carrying timing, user actions
 * and product exposures. Every payload starts with a common block of location, first-open flag,
 * app version, device id and user id. The province and city in that block come from static fields
 * that the location helpers overwrite each time the block is built. Exposure tracking works on a
 * caller-owned map from list position to a small state map. During the page's life,
 * saveDisplaysProductStartTime runs when an item becomes visible and saveDisplaysProductDuration
 * runs when it is hidden; saveDisplaysProductDurationByDestroy then closes any open timers and
 * returns the display list that savePageInfo sends.
 */
package com.peldetec.yuanzi.module.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.vondear.rxtool.RxAppTool;
import com.peldetec.yuanzi.module.common.base.BaseApplication;
import com.peldetec.yuanzi.module.common.net.RetrofitCommonClient;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.uuid.DeviceUuidFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class StatisticsUtil {

    public static final String SHOP_ACTIVITY_POSITION_PageId="SHOP_ACTIVITY_POSITION";


    public static final String SHOP_PRODUCT_DETAIL_PageId="SHOP_PRODUCT_DETAIL";
    public static final String SHOP_PRODUCT_DETAIL_SHARE_NAME="商城商品详情分享";
    public static final String SHOP_PRODUCT_DETAIL_PAGE_NAME="商城商品详情页";
    public static final String SHOP_PRODUCT_DETAIL_COLLECT_NAME="商城商品详情收藏";
    public static final String SHOP_PRODUCT_DETAIL_CART_NAME="商城商品详情加入购物车";
    public static final String SHOP_PRODUCT_DETAIL_BUY_NAME="商城商品详情立即购买";
    public static final String SHOP_PRODUCT_DETAIL_EVALUATE_NAME="商城商品详情查看评论";
    public static final String SHOP_PRODUCT_DETAIL_GOOD_RECOMMEND_NAME="商城商品详情店铺推荐查看全部";
    public static final String SHOP_PRODUCT_DETAIL_STORE_NAME="商城商品详情店铺";
    public static final String SHOP_PRODUCT_DETAIL_ENTER_STORE_NAME="商城商品详情进店逛逛";
    public static final String SHOP_PRODUCT_DETAIL_FOLLOW_STORE_NAME="商城商品详情关注店铺";
    public static final String SHOP_PRODUCT_DETAIL_STORE_RECOMMEND_NAME="商城商品详情店铺推荐";
    public static final String SHOP_PRODUCT_DETAIL_STORE_RECOMMEND_ALL_NAME="商城商品详情店铺推荐查看全部";

    public static final String SHOP_SEARCH_PageId="SHOP_SEARCH";
    public static final String SHOP_SEARCH_RECOMMEND_NAME="搜索推荐标签";
    public static final String SHOP_SEARCH_HISTORY_NAME="历史搜索标签";
    public static final String SHOP_SEARCH_LIST_NAME="搜索商品列表";
    public static final String SHOP_SEARCH_SCREEN_PRICE_NAME="筛选价格";
    public static final String SHOP_SEARCH_SCREEN_TYPE_NAME="筛选类型";
    public static final String SHOP_SEARCH_PRICE_NAME="搜索价格排序";
    public static final String SHOP_SEARCH_PAGE_NAME="商城搜索页";


    public static final String SHOP_HOME_PAGE_NAME="商城首页";
    public static final String SHOP_HOME_BANNER_NAME_1="Banner";
    public static final String SHOP_HOME_BANNER_NAME_2="胶囊";
    public static final String SHOP_HOME_MARQUEE_NAME="跑马灯";
    public static final String SHOP_HOME_SEARCH_NAME="搜索入口";
    public static final String SHOP_HOME_ICON_NAME="金刚区";
    public static final String SHOP_HOME_ACTIVITYS_NAME="活动位";
    public static final String SHOP_HOME_IMA_CLOCK_NAME="橱窗展示";
    public static final String SHOP_HOME_LIST_NAME="首页商品列表";

    public static final String SHOP_CATEGORIZE_LOGO_NAME="底部分类图标";
    public static final String SHOP_BUS_CART_LOGO_NAME="底部购物车图标";
    public static final String SHOP_MINE_LOGO_NAME="底部我的图标";
    public static final String SHOP_LESHUA_LOGO_NAME="底部乐刷图标";
    public static final String SHOP_BUS_CART_TOTAL_NAME="购物车结算";
    public static final String SHOP_BUS_CART_DELETE_NAME="购物车删除";
    public static final String SHOP_BUS_CART_CURRENT_MANAGER_NAME="购物车切换管理状态";
    public static final String SHOP_BUS_CART_CURRENT_DELETE_NAME="购物车切换删除状态";
    public static final String SHOP_BUS_CART_PAGE_NAME="购物车页";
    public static final String SHOP_CLASS_SEARCH_NAME="搜索入口";
    public static final String SHOP_CLASS_PAGE_NAME="商城分类页";

    public static final String SHOP_ACTIVITY_LIST_NAME="活动商品列表";
    public static final String SHOP_ACTIVITY_PAGE_NAME="商城活动页";

    public static final String YZL_HOME_PageId="YZL_HOME";
    public static final String YZL_HOME_PAGE_NAME="原子世界首页";
    public static final String YZL_HOME_ICON="原子世界首页Icon";
    public static final String YZL_HOME_BANNER="原子世界首页Banner";

    public static final String SHOP_TAOBAO_PAGE_NAME="商城淘宝页";
    public static final String SHOP_JINGDONG_PAGE_NAME="商城京东页";
    public static final String SHOP_PINDUODUO_PAGE_NAME="商城拼多多页";
    public static final String SHOP_WEIPINHUI_PAGE_NAME="商城唯品会页";
    public static final String SHOP_LIAOWANG_RECOMMENDATION_PAGE_NAME="商城廖望推荐页";
    public static final String SHOP_COUPON_CENTER_PAGE_NAME="商城优惠中心页";
    public static final String SHOP_DEDUCTION_ZONE_PAGE_NAME="商城抵扣专区页";
    public static final String SHOP_PRICE_REDUCTION_PAGE_NAME="商城限时降价页";
    public static final String SHOP_PAGE_NAME="商城";


    /**
     * Each constant's name, through toString(), is a key in the per-position Long map; STATE holds
     * 1 while an item's exposure timer is running and 0 once it has stopped.
     */
    public enum DisplaysKey {START_TIME, DURATION, PRODUCT_ID, STATE}

    public enum Entry {
        LAST_PAGE_ID_KEY, LAST_PAGE_TYPE_KEY
    }

    /**
     * getDisplays keeps an exposure only when its duration is strictly greater than this value, so
     * an item seen for exactly 2000 ms is not reported.
     */
    public static final long DURATION = 2000L;// 曝光持续时间小于等于2000ms, 不认为是一次有效的曝光

    // 城市和省份
    public static String province = "", city = "";

    /**
     * Location is refreshed synchronously on the calling thread before the map is filled, so the
     * geocoder lookup adds to the time each report takes; is_new is added only when the flag is
     * true.
     */
    static Map<String, Object> getCommonInfo(boolean mIsFirstOpenToday) {
        Map<String, Object> commonMap = new HashMap<>();

        getLocation(BaseApplication.getContext());
        commonMap.put("province", province);
        commonMap.put("city", city);

        if (mIsFirstOpenToday) {// 当天首次打开时 is_new 为 1
            String lastOpenDay = PrefTool.getString(PrefTool.OPEN_FIRST_EVERY_DAY);
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so January 15 gives the key "0_15"; the key has no
            // year and only needs to differ from the stored one.
            String currentDay = calendar.get(Calendar.MONTH) + "_" + calendar.get(Calendar.DAY_OF_MONTH);
            // On the first run nothing is stored, equals(null) is false, and the day counts as new
            // and is saved, so a second entry report on the same day sends "0".
            if (currentDay.equals(lastOpenDay)) {
                commonMap.put("is_new", "0");
            } else {
                commonMap.put("is_new", "1");
                PrefTool.putString(PrefTool.OPEN_FIRST_EVERY_DAY, currentDay);
            }
        }

        commonMap.put("appVersion", String.valueOf(RxAppTool.getAppVersionName(BaseApplication.getContext())));
        commonMap.put("appVersionCode", String.valueOf(RxAppTool.getAppVersionCode(BaseApplication.getContext())));
        commonMap.put("deviceToken", DeviceUuidFactory.getUuid(BaseApplication.getContext()));
        commonMap.put("userId", PrefTool.getString(PrefTool.USERID));

        return commonMap;
    }

    /**
     * The keys here ("lastPagId", "lastType") differ from the "last_page_id" key that getPageInfo
     * uses for the same value, so the server reads them under different names.
     */
    static Map getEntryInfo(String lastPageId, String lastType) {
        Map entryMap = new HashMap<>();
        entryMap.put("lastPagId", lastPageId); // 上级打开页面的页面标识
        entryMap.put("lastType", lastType); // 上级打开的事件ID
        return entryMap;
    }

    public static long getTimeInfo() {
        return System.currentTimeMillis();
    }

    /**
     * Builds one entry for the actions list of savePageInfo, stamped with the time of this call
     * rather than the time the caller observed the action.
     */
    public static Map<String, Object> getActionItemInfo(String action_id) {
        Map<String, Object> actionMap = new HashMap<>();
        actionMap.put("action_id", action_id); // 行为ID
        actionMap.put("ts", getTimeInfo());    // 行为发生时间
        return actionMap;
    }

    /**
     * Exposure time adds up across repeated visibility. When an entry already exists, the start is
     * set back by the stored duration, so the next stop measures the total. Example: 1500 ms
     * already stored, visible again at t=10000, so start becomes 8500; hidden at 11000, so
     * duration is 2500 and the item counts. The productID is stored only when the entry is first
     * created.
     */
    public static void saveDisplaysProductStartTime(HashMap<Integer, Map<String, Long>> mDisplaysProductMap, Long productID, int position) {
        Map<String, Long> entity = mDisplaysProductMap.get(position);
        if (entity != null) {
            entity.put(DisplaysKey.STATE.toString(), 1L);

            long duration = entity.get(DisplaysKey.DURATION.toString()) != null
                    ? entity.get(DisplaysKey.DURATION.toString()) : 0;
            entity.put(DisplaysKey.START_TIME.toString(), System.currentTimeMillis() - duration);
            mDisplaysProductMap.put(position, entity);
        } else {
            // Entries are keyed by list position, not by product, so a position reused for another
            // product keeps its first product id.
            Map<String, Long> newEntity = new HashMap<>();
            newEntity.put(DisplaysKey.PRODUCT_ID.toString(), productID);
            newEntity.put(DisplaysKey.START_TIME.toString(), System.currentTimeMillis());
            newEntity.put(DisplaysKey.DURATION.toString(), 0L);
            newEntity.put(DisplaysKey.STATE.toString(), 1L);
            mDisplaysProductMap.put(position, newEntity);
        }

    }

    /**
     * Stops the timer for one position; positions that were never started are ignored. Calling it
     * twice without a restart measures again from the same start, so the duration only grows.
     */
    public static void saveDisplaysProductDuration(HashMap<Integer, Map<String, Long>> mDisplaysProductMap, int position) {
        Map<String, Long> entity = mDisplaysProductMap.get(position);
        if (entity != null) {
            long startTime = entity.get(DisplaysKey.START_TIME.toString()) != null
                    ? entity.get(DisplaysKey.START_TIME.toString()) : 0;
            entity.put(DisplaysKey.STATE.toString(), 0L);
            entity.put(DisplaysKey.DURATION.toString(), System.currentTimeMillis() - startTime);
            mDisplaysProductMap.put(position, entity);
        }
    }

    /**
     * Used at page teardown: any entry still marked running is closed at the current time, so
     * items on screen at exit still get their duration; already stopped entries keep their stored
     * value. Only existing keys are re-put, so the map is not structurally changed while it is
     * being iterated.
     */
    public static List<Map<String, Object>> saveDisplaysProductDurationByDestroy(HashMap<Integer, Map<String, Long>> mDisplaysProductMap, String displaysType) {
        Set<Integer> keys = mDisplaysProductMap.keySet();
        for (Integer key : keys) {
            Map<String, Long> product = mDisplaysProductMap.get(key);
            long state = product.get(DisplaysKey.STATE.toString()) != null
                    ? product.get(DisplaysKey.STATE.toString()) : 0;
            if (state == 1) {
                long startTime = product.get(DisplaysKey.START_TIME.toString()) != null
                        ? product.get(DisplaysKey.START_TIME.toString()) : 0;
                product.put(DisplaysKey.STATE.toString(), 0L);
                product.put(DisplaysKey.DURATION.toString(), System.currentTimeMillis() - startTime);
                mDisplaysProductMap.put(key, product);
            }
        }
        return getDisplays(mDisplaysProductMap, displaysType);
    }

    /**
     * The order sent is one-based: position 0 is reported as order 1.
     */
    public static Map<String, Object> getDisplaysItemInfo(String displaysType, String productID, int position) {
        Map<String, Object> displaysMap = new HashMap<>();
        displaysMap.put("displayType", displaysType); // 曝光类型
        displaysMap.put("product_id", productID); // 商品ID
        displaysMap.put("order", position + 1); // 位次
        return displaysMap;
    }


    /**
     * 页面信息
     * <p>
     * pageId 页面标识符
     * startTime 页面打开时间 （System.currentTimeMillis()）
     * productId 跟当前页面相关的商品ID
     */
    static Map getPageInfo(String lastPageId, String lastType, String pageId, String productId, long startTime) {
        // The last page, last type, page id and product id are each left out when null or empty;
        // the two times are always present. end_time is the moment this map is built, so the
        // caller should call this at page exit.
        Map<String, Object> pageMap = new HashMap<>();
        if (lastPageId != null && lastPageId.length() > 0) {
            pageMap.put("last_page_id", lastPageId);
        }
        if (lastType != null && lastType.length() > 0) {
            pageMap.put("lastType", lastType);
        }
        if (pageId != null && pageId.length() > 0) {
            pageMap.put("page_id", pageId); // 当前页面的唯一标识
        }
        pageMap.put("start_time", startTime); // 页面开始时间
        pageMap.put("end_time", getTimeInfo()); // 页面结束时间

        if (productId != null && productId.length() > 0) {
            pageMap.put("product_id", productId);  // 跟当前页面相关的商品ID
        }
        return pageMap;
    }

    public static void saveEntryInfo(String lastPageId, String lastType) {
        // Without a source page there is nothing to attribute, so no request is made.
        if (lastPageId == null || lastPageId.isEmpty()) {
            return;
        }

        Map entryMap = new HashMap<>();
        // Only entry reports pass true, so the is_new daily flag is computed, and the stored day
        // updated, here and never in page reports.
        entryMap.put("common", getCommonInfo(true));
        entryMap.put("start", getEntryInfo(lastPageId, lastType));
        entryMap.put("ts", getTimeInfo());

        // The map is serialized with org.json and sent as a UTF-8 JSON body; the response is
        // ignored, as onSuccess is empty.
        JSONObject jsonObject = new JSONObject(entryMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        //request
        RetrofitCommonClient.INSTANCE.getApiService()
                .buryClick(body)
                .compose(RxHelper.observableIO2Main(BaseApplication.getContext()))
                .subscribe(new MyObserver<Object>(BaseApplication.getContext()) {
                    @Override
                    public void onSuccess(Object o) {

                    }
                });
    }

    /**
     * 上报页面统计信息
     */
    public static void savePageInfo(String lastPageId, String lastType, String pageId, String productId, List<Map<String, Object>> actionsList, List<Map<String, Object>> displaysList, long startTime) {
        // The common block here has no is_new field; actions and displays are left out when empty,
        // while the page block is always sent.
        Map mapBody = new HashMap<>();
        mapBody.put("common", getCommonInfo(false));
        if (actionsList != null && actionsList.size() > 0)
            mapBody.put("actions", actionsList);
        if (displaysList != null && displaysList.size() > 0)
            mapBody.put("displays", displaysList);
        mapBody.put("page", getPageInfo(lastPageId, lastType, pageId, productId, startTime));

        //request
        RetrofitCommonClient.INSTANCE.getApiService()
                .buryClick(NetWorkUtilsKt.mapToRequestBody(mapBody))
                .compose(RxHelper.observableIO2Main(BaseApplication.getContext()))
                .subscribe(new MyObserver<Object>(BaseApplication.getContext()) {
                    @Override
                    public void onSuccess(Object o) {

                    }
                });

    }

    /**
     * 获取位置信息
     */
    private static void getLocation(Context context) {
        // On Android 6.0 and later a missing coarse permission ends the lookup; the second check
        // also covers older versions, where the first condition is always false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The province and city fields change only through getAddress, and its returned list is
        // not used here.
        Location gpsLocation = getLastKnownLocation(BaseApplication.getContext());
        if (gpsLocation != null)
            getAddress(context, gpsLocation);
    }

    /**
     * Among the enabled providers, the last known fix with the smallest accuracy radius wins.
     * Example: gps reports 50 m and network reports 20 m, so network is chosen. Returns null when
     * no provider is enabled or none has a cached fix.
     */
    public static Location getLastKnownLocation(Context context) {
        LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = mLocationManager.getProviders(true);
        if (providers.isEmpty()) {
            return null;
        }

        Location bestLocation = null;
        for (String provider : providers) {
            // The permission check is repeated inside the loop; a provider is skipped instead of
            // calling getLastKnownLocation without permission.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(BaseApplication.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            Location location = mLocationManager.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            if (bestLocation == null) {
                bestLocation = location;
            } else {
                if (location.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = location;
                }
            }
        }
        if (bestLocation == null) {
            return null;
        }
        return bestLocation;
    }

    /**
     * The flag is needed because the settings screen is started from the application context, not
     * from an Activity.
     */
    private static void openLocationServer() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        BaseApplication.getContext().startActivity(intent);
    }


    /**
     * Asks the platform geocoder for at most one address near the fix. The loop writes the shared
     * province and city fields from each result, so the last result wins; with an empty result
     * they keep their old values.
     */
    private static List<Address> getAddress(Context context, Location location) {
        List<Address> result = null;
        try {
            if (location != null) {
                Geocoder gc = new Geocoder(context, Locale.getDefault());
                result = gc.getFromLocation(location.getLatitude(),
                        location.getLongitude(), 1);
                for (int i = 0; i < result.size(); i++) {
                    province = result.get(i).getAdminArea();
                    city = result.get(i).getLocality();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Turns the per-position state into report items. A HashMap does not keep insertion order, so
     * items follow its key order rather than the order they were seen; the key, the position,
     * gives the reported order. A missing product id is sent as an empty string.
     */
    private static List<Map<String, Object>> getDisplays(HashMap<Integer, Map<String, Long>> mDisplaysProductMap, String displaysType) {
        List<Map<String, Object>> displaysList = new ArrayList<>();
        Set<Integer> keys = mDisplaysProductMap.keySet();
        for (Integer key : keys) {
            Map<String, Long> product = mDisplaysProductMap.get(key);
            long duration = product.get(DisplaysKey.DURATION.toString()) != null
                    ? product.get(DisplaysKey.DURATION.toString()) : 0;
            // Entries still running are not finalized here, so their stored duration may be stale
            // unless the caller stopped them first, as saveDisplaysProductDurationByDestroy does.
            if (duration > DURATION) {
                Map displays = getDisplaysItemInfo(displaysType, product.get(DisplaysKey.PRODUCT_ID.toString()) != null
                        ? product.get(DisplaysKey.PRODUCT_ID.toString()).toString() : "", key);
                displaysList.add(displays);
            }
        }
        return displaysList;
    }

}
