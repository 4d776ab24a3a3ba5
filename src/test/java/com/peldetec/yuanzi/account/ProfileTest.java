package com.peldetec.yuanzi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peldetec.yuanzi.Activity.OnlineService.OnLineServiceCenterListActivity;
import com.peldetec.yuanzi.AppTestCase;
import com.peldetec.yuanzi.BuyDepartmentActivity;
import com.peldetec.yuanzi.MallActivity;
import com.peldetec.yuanzi.ModifyAccountConfirmActivity;
import com.peldetec.yuanzi.MyInfoActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.SettingActivity;
import com.peldetec.yuanzi.WebShareActivity;
import com.peldetec.yuanzi.module.common.ui.MyBindEmailActivity;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.widget.SettingBar;
import com.vondear.rxtool.RxPhotoTool;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The profile and its screens, its permission request, the clearing at log-out.
 */
public class ProfileTest extends AppTestCase {

    /** Opens "我的信息" on the mine page, as a user does. */
    private static MyInfoActivity openProfile() {
        // Page 4 is the page whose ll_rows container lists the profile entry.
        MallActivity mall = Robolectric.buildActivity(MallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MallActivity.class).putExtra("page", 4)).setup().get();
        ViewGroup rows = mall.findViewById(R.id.ll_rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every child of ll_rows is cast to TextView, and each one whose whole text equals the
            // label is clicked.
            if ("我的信息".contentEquals(((TextView) rows.getChildAt(i)).getText())) {
                rows.getChildAt(i).performClick();
            }
        }
        return (MyInfoActivity) follow(mall);
    }

    /** Opens the profile of the signed-in user 0 and waits for it to show. */
    private static MyInfoActivity loadedProfile() {
        signIn(0);
        MyInfoActivity info = openProfile();
        // The phone row is filled from the server's profile reply, so waiting for its value waits
        // for the load.
        waitUntil(() -> "13800000001".equals(value(info, R.id.sb_phone)));
        return info;
    }

    /** The next screen the activity started, leaving out the system's permission requests. */
    private static Intent nextStarted(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** Starts the next screen the activity started. */
    @SuppressWarnings("unchecked")
    private static Activity follow(Activity from) {
        Intent intent = nextStarted(from);
        try {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Wrapping turns a bad class name into a test failure, so callers need no throws
            // clause.
            throw new AssertionError(e);
        }
    }

    private static String value(Activity activity, int row) {
        return ((SettingBar) activity.findViewById(row)).getValue();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    private static JsonObject user() {
        // Taken as user 0, the one loadedProfile signs in.
        return server().db().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /** The profile row opens the screen, titled, and its back button closes it. */
    private static Activity assertRowOpens(int row, Class<? extends Activity> screen, String title) {
        // Each call signs in and opens a fresh profile, so the row tests share no screens.
        MyInfoActivity info = loadedProfile();
        click(info.findViewById(row));
        Activity opened = follow(info);
        assertEquals(screen, opened.getClass());
        assertEquals(title, title(opened));
        click(opened.findViewById(R.id.iv_back));
        assertTrue(opened.isFinishing());
        return opened;
    }

    @Test
    public void mineRowOpensTheProfileOfTheSignedInUser() {
        MyInfoActivity info = loadedProfile();
        assertEquals("个人信息", title(info));
        assertEquals("小元", value(info, R.id.sb_nickname));
        // The profile reply also saves the nickname and the account id in the prefs.
        assertEquals("小元", PrefTool.getString(PrefTool.NICKNAME));
        assertEquals("13800000001", PrefTool.getString(PrefTool.ACCOUNTID));
        SettingBar version = info.findViewById(R.id.sb_version);
        assertEquals("1.9.0", version.getValue());
        // Each tap toggles the version row between the name alone and the name followed by the
        // code in brackets.
        version.performClick();
        assertEquals("1.9.0 (1)", version.getValue());
        version.performClick();
        assertEquals("1.9.0", version.getValue());
    }

    @Test
    public void avatarIsCroppedSquareUploadedAndBecomesTheHead() throws Exception {
        MyInfoActivity info = loadedProfile();
        File photo = new File(info.getCacheDir(), "photo.png");
        // A 300 by 200 image, wider than tall, so the square crop shows in the upload's size.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", photo);
        pickFromGallery(info, photo);
        // Picking from the gallery leads straight into UCrop, started for a result with
        // UCrop.REQUEST_CROP.
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // Taps every text view that reads the cropper's done label; the result stays on the
        // cropper's shadow until it is handed on below.
        clickText(cropper.getWindow().getDecorView(), "完成");
        // The cropper's result code and intent are delivered to the profile as if the system
        // returned them.
        shadowOf(info).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String head = user().get("headImage").getAsString();
        // The uploaded head URL is stored on the server and also saved in the prefs.
        assertEquals(head, PrefTool.getString(PrefTool.HEADIMAGE));
        BufferedImage uploaded;
        try (InputStream in = new URL(head).openStream()) {
            uploaded = ImageIO.read(in);
        }
        // The crop is square at the shorter side: a 300 by 200 picture comes back as 200 by 200.
        assertEquals(200, uploaded.getWidth());
        assertEquals(200, uploaded.getHeight());
    }

    @Test
    public void takingAPhotoAsksForTheCameraAndOpensItOnceGranted() throws Exception {
        MyInfoActivity info = loadedProfile();
        click(info.findViewById(R.id.rl_head_image));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.choose_camera));
        ShadowActivity.PermissionsRequest request = shadowOf(info).getLastRequestedPermission();
        // The camera permission is asked for alone, under request code 3231.
        assertEquals(3231, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(request.requestedPermissions));
        // A denial only shows the missing-permission toast; the camera is not opened.
        info.onRequestPermissionsResult(3231, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("未开启全部权限,请开启权限后重试", ShadowToast.getTextOfLatestToast());
        // The shadow grants the permission before the granted result is delivered, so the app's
        // own later check also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        info.onRequestPermissionsResult(3231, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        click(ShadowDialog.getLatestDialog().findViewById(R.id.choose_camera));
        Intent camera; // the camera opens, after the system's permission requests
        do {
            // Permission request intents come first in the queue and are skipped until the capture
            // intent appears.
            camera = shadowOf(info).getNextStartedActivity();
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()));

        // the photo is taken and its crop fails: the photo itself goes up
        File photo = new File(info.getCacheDir(), "camera.png");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", photo);
        // The capture result carries no data, so the photo's location is put in this static field
        // instead.
        RxPhotoTool.imageUriFromCamera = Uri.fromFile(photo);
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop;
        do {
            crop = shadowOf(info).getNextStartedActivityForResult();
        } while (crop.requestCode != UCrop.REQUEST_CROP);
        // A failed crop uploads the uncropped photo, so its width is still 300.
        shadowOf(info).receiveResult(crop.intent, UCrop.RESULT_ERROR, new Intent());
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        try (InputStream in = new URL(user().get("headImage").getAsString()).openStream()) {
            assertEquals(300, ImageIO.read(in).getWidth());
        }
    }

    private static void pickFromGallery(MyInfoActivity info, File picture) {
        click(info.findViewById(R.id.rl_head_image));
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_gallery).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        // The pick result's data is a file URI of the prepared picture.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    private static void clickText(View view, String text) {
        // Matching is on the whole text, and the search goes through every child, clicking each
        // match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void nicknameIsSavedAndTheProfileReloads() {
        MyInfoActivity info = loadedProfile();
        // The nickname row opens the editor filled with the current name.
        click(info.findViewById(R.id.sb_nickname));
        Activity edit = follow(info);
        EditText name = edit.findViewById(R.id.et_name);
        assertEquals("小元", name.getText().toString());
        // The clear icon empties the field before the new name is typed.
        click(edit.findViewById(R.id.iv_clear));
        assertEquals("", name.getText().toString());
        name.setText("元宝");
        click(edit.findViewById(R.id.tv_right));
        waitUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("元宝", user().get("nickname").getAsString());
        // After saving, the editor finishes and the profile shows the new nickname once it
        // reloads.
        waitUntil(() -> "元宝".equals(value(info, R.id.sb_nickname)));
    }

    @Test
    public void phoneRowOpensTheAccountChangeWithTheAccount() {
        Activity opened = assertRowOpens(R.id.sb_phone, ModifyAccountConfirmActivity.class, "更换手机号");
        assertEquals("当前账号：13800000001", ((TextView) opened.findViewById(R.id.tv_account)).getText().toString());
    }

    @Test
    public void emailRowOpensTheEmailBinding() {
        assertRowOpens(R.id.sb_email, MyBindEmailActivity.class, "绑定邮箱");
    }

    @Test
    public void settingRowOpensTheSettings() {
        assertRowOpens(R.id.sb_setting, SettingActivity.class, "设置");
    }

    @Test
    public void businessRowOpensTheBusinessCooperation() {
        assertRowOpens(R.id.sb_business, BuyDepartmentActivity.class, "商务合作");
    }

    @Test
    public void userRulesRowOpensTheRulesPageUnderTheRowsTitle() {
        Activity page = assertRowOpens(R.id.user_specifications, WebShareActivity.class, "用户规范");
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("https://share.example/#/secretagreement2", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void contactButtonOpensTheServiceCentre() {
        assertRowOpens(R.id.btn_contact_us, OnLineServiceCenterListActivity.class, "联系我们");
    }

    @Test
    public void serviceCentreShowsNoUnreadAndSaysTheChatIsUnavailable() {
        MyInfoActivity info = loadedProfile();
        click(info.findViewById(R.id.btn_contact_us));
        Activity centre = follow(info);
        SettingBar online = centre.findViewById(R.id.sb_online_service);
        // The service centre shows zero unread messages, and tapping the online row only shows a
        // toast.
        assertEquals("0条未读消息", online.getValue());
        online.performClick();
        assertEquals("在线客服暂不可用", ShadowToast.getTextOfLatestToast());
    }

    /** Records the app's EventBus strings. */
    public static class Events {
        /**
         * Strings in the order they were posted while the recorder was registered.
         */
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void on(String event) {
            got.add(event);
        }
    }

    @Test
    public void logOutClearsTheSessionButKeepsTheRateAndRestartsTheMall() {
        MyInfoActivity info = loadedProfile();
        // Set before log-out to show that log-out keeps it.
        PrefTool.putString(PrefTool.RATE, "0.5");
        Events events = new Events();
        // Unregistered in finally so a failed step does not leave the recorder on the default bus
        // for later tests.
        EventBus.getDefault().register(events);
        try {
            click(info.findViewById(R.id.bt_exit));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("是否退出登录？", shadowOf(dialog).getTitle().toString());
            click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        } finally {
            EventBus.getDefault().unregister(events);
        }
        Intent mall = nextStarted(info);
        assertEquals(MallActivity.class.getName(), mall.getComponent().getClassName());
        // The whole flag word is compared, so any flag beyond new task and clear task fails.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, mall.getFlags());
        // Exactly one string was posted during log-out.
        assertEquals(Arrays.asList("ACCOUNT_LOGIN_OUT"), events.got);
        // Session values are cleared to empty strings while the rate stays.
        assertEquals("", PrefTool.getString(PrefTool.TOKEN));
        assertEquals("", PrefTool.getString(PrefTool.NICKNAME));
        assertEquals("0.5", PrefTool.getString(PrefTool.RATE));
    }

    @Test
    public void profileAsksOnlyForTheMissingPermissionsAndTakesADenialQuietly() {
        // With the camera already granted, the request under 10010 lists only the remaining four,
        // in this order.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MyInfoActivity info = loadedProfile();
        ShadowActivity.PermissionsRequest request = shadowOf(info).getLastRequestedPermission();
        assertEquals(10010, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(request.requestedPermissions));
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Denying all of them shows no toast.
        info.onRequestPermissionsResult(10010, request.requestedPermissions, denied);
        assertNull(ShadowToast.getLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // Once all are granted, a newly opened profile requests nothing.
        assertNull(shadowOf(openProfile()).getLastRequestedPermission());
    }

    @Test
    public void accountRowsWaitForTheProfileAndAnEmailAccountHasNoEmailRow() {
        // While signed out, the profile load ends in the sign-in toast.
        MyInfoActivity info = openProfile();
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Without the loaded account, the phone row only shows a toast and starts no screen.
        click(info.findViewById(R.id.sb_phone));
        assertEquals("获取账号信息失败", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(info));

        PrefTool.putString(PrefTool.BIND_EMAIL, "xiaoyuan@mail.example");
        // A bound email is shown in the email row.
        assertEquals("xiaoyuan@mail.example", value(openProfile(), R.id.sb_email));
        PrefTool.putString(PrefTool.ACCOUNTID, "xiaoyuan@mail.example");
        // When the account id itself is an email, the email row is hidden.
        assertEquals(View.GONE, openProfile().findViewById(R.id.sb_email).getVisibility());
    }

    @Test
    public void emptyNicknameIsRefusedAndTheEditorStays() {
        MyInfoActivity info = loadedProfile();
        click(info.findViewById(R.id.sb_nickname));
        Activity edit = follow(info);
        click(edit.findViewById(R.id.iv_clear));
        // Saving an empty name shows a toast, keeps the editor open and leaves the server's
        // nickname unchanged.
        click(edit.findViewById(R.id.tv_right));
        waitUntil(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        assertEquals("小元", user().get("nickname").getAsString());
    }
}
