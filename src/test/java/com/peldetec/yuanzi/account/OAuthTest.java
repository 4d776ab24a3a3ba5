/*
 * Covers the authorization screen that other apps reach through the AuthReq SDK and web pages
 * reach through a link. caller installs a fake package and returns a context reporting its name.
 * nextStarted drains the application's started-screen queue past permission requests, start builds
 * whichever activity an intent names, and answer decodes the reply sent to the caller's result
 * screen. Outcomes are checked on screen, in toasts and in the server's authApps and authCodes
 * arrays.
 */
package com.peldetec.yuanzi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peldetec.yuanzi.AppTestCase;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.quarelix.opensdk.bean.RespBean;
import com.quarelix.opensdk.client.AuthReq;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/** Authorizing another app or a web page, the SDK other apps call. */
public class OAuthTest extends AppTestCase {
    /**
     * The package the fake caller is installed under and reports; its result screen name is built
     * from it.
     */
    private static final String CALLER = "com.example.caller";

    /** Another app on the device that asks for sign-in with this app, its result screen named in its meta-data or not. */
    private static Context caller(boolean withMeta) {
        PackageInfo info = new PackageInfo();
        info.packageName = CALLER;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = CALLER;
        info.applicationInfo.metaData = new Bundle();
        if (withMeta) {
            // Without this entry sendAuthReq only shows the configure-meta toast and starts
            // nothing, as callerWithoutItsResultScreenIsToldToConfigureIt checks.
            info.applicationInfo.metaData.putString("META_THIRD_QUARELIX_AUTH_ACTIVITY", CALLER + ".AuthResultActivity");
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // Only getPackageName is overridden below, so every other call on the returned context
        // goes to this set-up activity.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        return new ContextWrapper(screen) {
            @Override
            public String getPackageName() {
                return CALLER;
            }
        };
    }

    /** The caller declaring no meta-data at all. */
    private static Context withoutMeta(Context caller) {
        // Edits the installed entry in place, so metaData becomes null rather than an empty
        // bundle; the two cases are checked separately.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(CALLER).applicationInfo.metaData = null;
        return caller;
    }

    private static Intent nextStarted() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    /** Starts the screen that the intent names, as the system does. */
    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The component's class name picks the activity class; an unknown name throws
        // ClassNotFoundException out to the test.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The caller's request, sent with the SDK: the authorization screen opened on it. */
    private static Activity request(String responseType) throws ClassNotFoundException {
        // Client app1001, state s1 and scope userinfo are the values the tests later expect echoed
        // back or stored.
        AuthReq.sendAuthReq(caller(true), "app1001", "s1", "userinfo", responseType);
        return start(nextStarted());
    }

    /** The answer the caller's result screen got, read with the SDK. */
    private static RespBean answer() {
        AtomicReference<RespBean> got = new AtomicReference<>();
        Intent result = nextStarted();
        assertEquals(CALLER + ".AuthResultActivity", result.getComponent().getClassName());
        // got stays null unless handleIntent calls back before it returns.
        AuthReq.handleIntent("app1001", result, got::set);
        return got.get();
    }

    private static Activity loaded(Activity auth) {
        // The next button is enabled once the screen has loaded the client's details. For an
        // unknown or disabled client it stays disabled, so those cases do not use this helper.
        waitUntil(() -> auth.findViewById(R.id.tvNext).isEnabled());
        return auth;
    }

    private static JsonObject grant() {
        // The first stored grant; each test that reads it has made at most one.
        return server().db().getAsJsonArray("authCodes").get(0).getAsJsonObject();
    }

    @Test
    public void anotherAppGetsACodeForTheSignedInUser() throws Exception {
        signIn(0);
        PrefTool.putString(PrefTool.NICKNAME, "小元");
        // The four-argument form, without a response type, still yields a code grant.
        AuthReq.sendAuthReq(caller(true), "app1001", "s1", "userinfo");
        Intent request = nextStarted();
        assertEquals("com.peldetec.yuanzi.Activity.OAuthActivity", request.getComponent().getClassName());
        Activity auth = loaded(start(request));
        assertEquals("小元", text(auth, R.id.tvQuarelixNick));
        assertEquals("元子游戏", text(auth, R.id.tvAppName));
        assertEquals(2, ((RecyclerView) auth.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());

        auth.findViewById(R.id.tvNext).performClick();
        waitUntil(auth::isFinishing);
        RespBean answer = answer();
        assertEquals(1, answer.status);
        assertEquals("认证成功", answer.errMsg);
        // The code the caller receives must be the one the server stored, and state s1 comes back
        // unchanged.
        assertEquals(grant().get("code").getAsString(), answer.code);
        assertEquals("s1", answer.state);
        // The grant belongs to user id 1, the user that signIn(0) signs in.
        assertEquals(1, grant().get("userId").getAsInt());
        assertEquals("userinfo", grant().get("scope").getAsString());
    }

    @Test
    public void webPageLinkIsAuthorizedAndSentBackToThePage() throws Exception {
        signIn(0);
        Application app = RuntimeEnvironment.getApplication();
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browse");
        // A browser activity with a filter for http VIEW intents is installed, so an intent
        // opening the return page has an activity to resolve to.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);

        // The query carries the URL-encoded return page, client app1001, state s2, scope userinfo
        // and response type code.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("quarelix://auth?extra_h5_url=http%3A%2F%2Flocalhost%3A18080%2Fpage%2Fback.html"
                + "&extra_client_id=app1001&extra_state=s2&extra_scope=userinfo&extra_response_type=code"));
        // Resolving the link against the manifest's filters finds the screen that handles its
        // scheme; setting the class makes the intent explicit for start.
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        Activity auth = loaded(start(link));
        auth.findViewById(R.id.tvNext).performClick();
        waitUntil(auth::isFinishing);

        Intent chooser = nextStarted();
        // The reply goes out as a chooser whose wrapped intent opens the return page, with status,
        // code and state as query parameters.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri back = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        assertEquals("/page/back.html", back.getPath());
        assertEquals("1", back.getQueryParameter("status"));
        assertEquals(grant().get("code").getAsString(), back.getQueryParameter("code"));
        assertEquals("s2", back.getQueryParameter("state"));
    }

    @Test
    public void signedOutUserIsSentToSignInOrTheCallerIsToldOfTheCancel() throws Exception {
        // No one is signed in here, so the screen shows a dialog instead of loading.
        Activity auth = request("code");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("暂时无法授权，请在原子世界上登陆账号", ((TextView) dialog.findViewById(R.id.alert_message)).getText().toString());
        dialog.findViewById(R.id.alert_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(auth.isFinishing());
        RespBean answer = answer();
        // Cancel finishes the screen and answers status 1002.
        assertEquals(1002, answer.status);
        assertEquals("Atoshi未登录", answer.errMsg);

        request("code");
        // Confirm instead sends the user to LoginActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_confirm).performClick();
        assertEquals("com.peldetec.yuanzi.LoginActivity", nextStarted().getComponent().getClassName());
        // Neither signed-out request reached the server.
        assertEquals(0, server().calls().size());
    }

    @Test
    public void unknownOrDisabledAppCannotBeAuthorized() throws Exception {
        signIn(0);
        // app404 is a client id the server does not know.
        AuthReq.sendAuthReq(caller(true), "app404", "s1", "userinfo");
        Activity unknown = start(nextStarted());
        waitUntil(() -> "应用不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unknown.findViewById(R.id.tvNext).isEnabled());

        // Disabling the first authApps row must disable app1001, so this relies on that row being
        // app1001's.
        server().db().getAsJsonArray("authApps").get(0).getAsJsonObject().addProperty("isEnabled", 0);
        Activity disabled = request("code");
        waitUntil(() -> "该App已被禁用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(disabled.findViewById(R.id.tvNext).isEnabled());
    }

    @Test
    public void refusedGrantSaysAuthorizationFailedAndStays() throws Exception {
        signIn(0);
        // The server refuses a token request: a toast is shown, no grant is stored, and the screen
        // stays open.
        Activity auth = loaded(request("token"));
        auth.findViewById(R.id.tvNext).performClick();
        waitUntil(() -> "认证失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(auth.isFinishing());
        assertEquals(0, server().db().getAsJsonArray("authCodes").size());
    }

    @Test
    public void leavingTellsTheCallerAndARequestFromNowhereIsUnknown() throws Exception {
        signIn(0);
        Activity auth = loaded(request("code"));
        // Back finishes the screen and answers status 1003 to the caller.
        auth.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(auth.isFinishing());
        RespBean answer = answer();
        assertEquals(1003, answer.status);
        assertEquals("取消认证", answer.errMsg);

        // Opened directly with a client id but no caller package, so there is no one to answer.
        Intent nowhere = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.peldetec.yuanzi.Activity.OAuthActivity")
                .putExtra("extra_client_id", "app1001");
        Activity unknown = loaded(start(nowhere));
        unknown.findViewById(R.id.ivCancel).performClick();
        assertEquals("未知来源", ShadowToast.getTextOfLatestToast());

        // CALLER is installed without a result screen and its metaData is then nulled, so the
        // package named by extra_package_name exists but declares nothing.
        withoutMeta(caller(false));
        Activity bare = loaded(start(new Intent(nowhere).putExtra("extra_package_name", CALLER)));
        bare.findViewById(R.id.ivCancel).performClick();
        assertEquals("No Target!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callerWithoutItsResultScreenIsToldToConfigureIt() {
        AuthReq.sendAuthReq(caller(false), "app1001", "s1", "userinfo");
        assertEquals("请正确配置Meta参数", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // Clears the first toast so the next assertion cannot pass on it.
        ShadowToast.reset();
        AuthReq.sendAuthReq(withoutMeta(caller(false)), "app1001", "s1", "userinfo");
        assertEquals("请正确配置Meta参数", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
