/*
 * Checks the shared helpers beneath the app's screens: banner routing and product-name tags,
 * location lookups, the saved-accounts file, clearing preferences on logout, statistics reports,
 * request headers and the response observer. Most tests call a helper directly, with a real
 * MallActivity or the application as context. They read the outcome through Robolectric shadows,
 * toasts or the test server's stored data. Network tests go through the app's shared Retrofit
 * client, so preferences such as the token and near id, stored before a request, decide which
 * headers it carries. The send helper waits until the server records each request before the next
 * is made, so calls can be checked by index.
 */
package com.peldetec.yuanzi.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.text.SpannableString;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;
import com.peldetec.yuanzi.AppTestCase;
import com.peldetec.yuanzi.MallActivity;
import com.peldetec.yuanzi.module.common.helper.LocationCallBack;
import com.peldetec.yuanzi.module.common.helper.LocationHelperKt;
import com.peldetec.yuanzi.module.common.helper.ProductHelperKt;
import com.peldetec.yuanzi.module.common.net.BaseRetrofitClient;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.HistoryUserUtils;
import com.peldetec.yuanzi.module.common.utils.ExpandKt;
import com.peldetec.yuanzi.module.common.utils.LRUCache;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.ScrollCallBackListener;
import com.peldetec.yuanzi.module.common.utils.StatisticsUtil;
import com.peldetec.yuanzi.module.common.utils.StatisticsUtilsKt;
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan;
import com.peldetec.yuanzi.server.ShopServer;

import cc.shinichi.library.view.ImagePreviewActivity;
import io.reactivex.Observable;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** Banner routing, location, saved accounts, logout clearing, statistics, headers. */
public class CommonLayerTest extends AppTestCase {

    /** A request on the shared client, to the "near" domain or the default one. */
    interface Probe {
        /**
         * Without a Domain-Name header this request goes to the client's default base URL.
         */
        @POST("api/statistics/buryClick")
        Observable<BaseResponse<Object>> plain(@Body RequestBody body);

        /**
         * RetrofitUrlManager reads this header to route the request to the URL registered under
         * "near"; the header test checks it is not passed on to the server.
         */
        @Headers("Domain-Name: near")
        @POST("api/statistics/buryClick")
        Observable<BaseResponse<Object>> near(@Body RequestBody body);
    }

    @Test
    public void bannerSettingPreviewsAnImageOpensALinkAndTagsAName() {
        // A real mall activity gives the helper a context that can start activities, which the
        // shadow records for the asserts.
        Activity activity = Robolectric.buildActivity(MallActivity.class).setup().get();
        // With 1 as the first int and only an image URL, the banner opens the image preview
        // screen.
        ProductHelperKt.jumpBannerSetting(activity, 1, 0, "", "http://localhost:18080/img/b.png", null, "p", "t");
        assertEquals(ImagePreviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With 2 and a page link, it fires a plain ACTION_VIEW intent carrying that link.
        ProductHelperKt.jumpBannerSetting(activity, 2, 0, "http://localhost:18080/page/a.html", "", null, "p", "t");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://localhost:18080/page/a.html", browser.getDataString());

        // The tag text is placed before the name and one rounded background span covers it; span
        // end 2 is the length of the two-character tag.
        SpannableString name = ProductHelperKt.getProductName(activity, "自营", "好物");
        assertEquals("自营好物", name.toString());
        RoundBackgroundColorSpan[] tags = name.getSpans(0, name.length(), RoundBackgroundColorSpan.class);
        assertEquals(1, tags.length);
        assertEquals(2, name.getSpanEnd(tags[0]));
    }

    @Test
    public void gaoDeLocationReportsTheDevicesFix() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission and a last known GPS fix are set before the call, so the location client
        // can answer from that fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        AtomicReference<AMapLocation> got = new AtomicReference<>();
        // The result arrives on a callback, so the test stores it and waits for it.
        LocationHelperKt.getGaoDeLocation(got::set);
        waitUntil(() -> got.get() != null);
        // Error code 0 together with the seeded coordinates, matched within 1e-9, shows the fix
        // came from the device's GPS location.
        assertEquals(0, got.get().getErrorCode());
        assertEquals(31.23, got.get().getLatitude(), 1e-9);
        assertEquals(121.47, got.get().getLongitude(), 1e-9);
    }

    @Test
    public void currentLocationWithoutPermissionSaysSo() {
        Application app = RuntimeEnvironment.getApplication();
        // With coarse location denied, the helper shows a toast; both callbacks stay empty because
        // only the toast is checked.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationHelperKt.getCurrentLocation(app, new LocationCallBack() {
            @Override
            public void onSuccess(Location location) {
            }

            @Override
            public void onFail() {
            }
        });
        assertEquals(app.getString(R.string.location_no_suppert), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void currentLocationGivesOneFixWhenItsProviderIsEnabledAgain() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager manager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        AtomicInteger fixes = new AtomicInteger();
        LocationHelperKt.getCurrentLocation(app, new LocationCallBack() {
            @Override
            public void onSuccess(Location location) {
                fixes.incrementAndGet();
            }

            @Override
            public void onFail() {
            }
        });
        // The helper may listen on either GPS or the network provider; the test picks whichever
        // one has a listener and expects exactly one there.
        String provider = manager.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty()
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        assertEquals(1, manager.getLocationUpdateListeners(provider).size());
        // Turning the provider off and on again must not add a second listener, so one simulated
        // location gives exactly one onSuccess.
        manager.setProviderEnabled(provider, false);
        manager.setProviderEnabled(provider, true);
        settle();
        manager.simulateLocation(new Location(provider));
        settle();
        assertEquals(1, fixes.get());
    }

    @Test
    public void scrollWatchTakesAnEmptyOrStaggeredList() {
        Activity activity = Robolectric.buildActivity(MallActivity.class).setup().get();
        AtomicReference<RecyclerView.OnScrollListener> watch = new AtomicReference<>();
        // Overriding addOnScrollListener captures the listener the helper registers without
        // attaching it, so the test can call onScrolled itself.
        RecyclerView list = new RecyclerView(activity) {
            @Override
            public void addOnScrollListener(OnScrollListener listener) {
                watch.set(listener);
            }
        };
        // A staggered grid with no adapter is the case under test: a scroll on it must not throw.
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        ImageView top = new ImageView(activity);
        StatisticsUtilsKt.addRvScrollListener(top, list, new ScrollCallBackListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollEnd(HashMap<Integer, Integer> map) {
            }
        });
        // A 10-pixel downward scroll runs the helper's position logic with no items and a
        // staggered layout.
        watch.get().onScrolled(list, 0, 10);
        // The expected 233.33 equals 100 × 7 ÷ 3 at two decimals.
        assertEquals("233.33", ExpandKt.coinsConvertAtos("100", "7", "3", "1", 2));
    }

    @Test
    public void savedAccountsKeepTheThreeLatestAndForgetAnUnchecked() {
        Activity activity = Robolectric.buildActivity(MallActivity.class).setup().get();
        // Without storage permission the save stops at a toast.
        HistoryUserUtils.INSTANCE.saveUserPassword("13800000001", "a", true, activity);
        assertEquals("请赋予读写权限,否则无法正常使用", ShadowToast.getTextOfLatestToast());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // charAt(10) is the last digit of each eleven-digit number, so the passwords run pw1 to
        // pw4; after four saves the oldest, 13800000001, is dropped to keep three.
        for (String user : new String[]{"13800000001", "13800000002", "13800000003", "13800000004"}) {
            HistoryUserUtils.INSTANCE.saveUserPassword(user, "pw" + user.charAt(10), true, activity);
        }
        // Saving with the remember flag false removes 13800000003, which leaves 2 and 4.
        HistoryUserUtils.INSTANCE.saveUserPassword("13800000003", "", false, activity);
        LRUCache<String, String> saved = HistoryUserUtils.INSTANCE.readHistoryUser(activity);
        assertEquals(2, saved.size());
        assertEquals("pw2", saved.get("13800000002"));
        assertEquals("pw4", saved.get("13800000004"));
        assertNull(saved.get("13800000001"));
        // The accounts are written to this path under the app's files directory.
        assertTrue(new File(activity.getFilesDir(), "Quarelix/user/newUser.tt").exists());
    }

    @Test
    public void logoutClearingKeepsTheRateAndTheAgreement() {
        PrefTool.putString(PrefTool.TOKEN, "t");
        PrefTool.putString(PrefTool.RATE, "0.5");
        PrefTool.putString(PrefTool.IS_AGREE_SPECIFICATION, "1");
        // clear empties the token, which then reads back as an empty string, but keeps the rate
        // and the agreement flag.
        PrefTool.clear();
        assertEquals("", PrefTool.getString(PrefTool.TOKEN));
        assertEquals("0.5", PrefTool.getString(PrefTool.RATE));
        assertEquals("1", PrefTool.getString(PrefTool.IS_AGREE_SPECIFICATION));
    }

    @Test
    public void pageStatisticsReachTheServerWithOnlyLongDisplays() {
        HashMap<Integer, Map<String, Long>> shown = new HashMap<>();
        // Products 7 and 8 get display start times at positions 0 and 1.
        StatisticsUtil.saveDisplaysProductStartTime(shown, 7L, 0);
        StatisticsUtil.saveDisplaysProductStartTime(shown, 8L, 1);
        // Moving position 0's start back 3 seconds makes only product 7's display long enough, so
        // product 8, just started, is left out of the list returned.
        shown.get(0).put(StatisticsUtil.DisplaysKey.START_TIME.toString(), System.currentTimeMillis() - 3000);
        List<Map<String, Object>> displays = StatisticsUtil.saveDisplaysProductDurationByDestroy(shown, "list");
        List<Map<String, Object>> actions = new ArrayList<>(Collections.singletonList(StatisticsUtil.getActionItemInfo("搜索入口")));

        // The report is sent in the background, so the test waits until the server has stored one.
        StatisticsUtil.savePageInfo("HOME", "click", "SHOP_HOME", "", actions, displays, 1000L);
        waitUntil(() -> server().db().getAsJsonArray("buryClicks").size() == 1);
        JsonObject report = server().db().getAsJsonArray("buryClicks").get(0).getAsJsonObject();
        assertEquals("SHOP_HOME", report.getAsJsonObject("page").get("page_id").getAsString());
        // The page part carries page_id but no product_id.
        assertFalse(report.getAsJsonObject("page").has("product_id"));
        assertEquals("搜索入口", report.getAsJsonArray("actions").get(0).getAsJsonObject().get("action_id").getAsString());
        assertEquals(1, report.getAsJsonArray("displays").size());
        assertEquals("7", report.getAsJsonArray("displays").get(0).getAsJsonObject().get("product_id").getAsString());
    }

    @Test
    public void requestsCarryTheUnifiedHeadersTheTokenOnlyWhenStoredAndNearHeadersOnlyForNear() {
        // Registering the near domain at the same server URL lets the test server record the near
        // request as well.
        RetrofitUrlManager.getInstance().putDomain("near", RuntimeEnvironment.getApplication().getString(R.string.server_url));
        Probe probe = BaseRetrofitClient.getInstance().createService(Probe.class);
        RequestBody body = RequestBody.create(null, "{}");
        // This first request goes before any token is stored, so it carries no accessToken.
        send(probe.plain(body));
        PrefTool.putString(PrefTool.TOKEN, "tok");
        PrefTool.putString(PrefTool.NEARID, "n9");
        send(probe.plain(body));
        // Only the near request carries the stored NEARID as userId, and it has a different
        // appName.
        send(probe.near(body));

        List<ShopServer.Call> calls = server().calls();
        assertEquals("android", calls.get(0).header("appType"));
        assertEquals("atosworld", calls.get(0).header("appName"));
        assertNull(calls.get(0).header("accessToken"));
        assertEquals("tok", calls.get(1).header("accessToken"));
        assertNull(calls.get(1).header("userId"));
        assertEquals("gpsyzl", calls.get(2).header("appName"));
        assertEquals("n9", calls.get(2).header("userId"));
        // Domain-Name is used by the URL manager for routing and does not reach the server.
        assertNull(calls.get(2).header("Domain-Name"));
    }

    /**
     * Sends one request through the app's IO-to-main composer and observer, and waits until the
     * server has recorded it; the response is ignored.
     */
    private void send(Observable<BaseResponse<Object>> request) {
        int before = server().calls().size();
        request.compose(RxHelper.observableIO2Main(RuntimeEnvironment.getApplication()))
                .subscribe(new MyObserver<Object>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onSuccess(Object data) {
                    }
                });
        waitUntil(() -> server().calls().size() > before);
    }

    @Test
    public void observerRoutesSuccessFailureAndNetworkErrors() {
        List<String> seen = new ArrayList<>();
        // MyObserver routes by the response code, calling onSuccess with the data only for a
        // success code.
        MyObserver<String> observer = new MyObserver<String>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(String data) {
                seen.add("ok " + data);
            }
        };
        // Code 100 counts as success and delivers "d"; code 400 never reaches onSuccess and shows
        // its msg as a toast.
        observer.onNext(new com.google.gson.Gson().fromJson("{\"code\":100,\"data\":\"d\"}", type()));
        observer.onNext(new com.google.gson.Gson().fromJson("{\"code\":400,\"msg\":\"库存不足\"}", type()));
        assertEquals(Collections.singletonList("ok d"), seen);
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        // A network error is shown as a toast containing the exception's message.
        observer.onError(new java.io.IOException("timeout"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("timeout"));
    }

    /**
     * Builds the parameterized type BaseResponse<String> so Gson reads data as the String the
     * observer expects.
     */
    private static java.lang.reflect.Type type() {
        return com.google.gson.reflect.TypeToken.getParameterized(BaseResponse.class, String.class).getType();
    }
}
