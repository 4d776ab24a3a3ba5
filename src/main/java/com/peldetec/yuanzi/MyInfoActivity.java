/*
 * Shows and edits the signed-in user's profile (nickname, phone, email, avatar and app version),
 * with links to other screens and a logout. Profile data is fetched on every onResume and whenever
 * an EventBus string event "NAME", "ACCOUNT" or "CODE_INVITE" arrives. Each fetch fills the rows
 * and caches the values in PrefTool. Changing the avatar runs in order: the choose-image dialog, a
 * camera or gallery result in onActivityResult, a square crop started by initUCrop, then setAvatar
 * uploads the file and setNewAvatar saves the returned path on the profile. The EventBus
 * registration made in onCreate is removed in onDestroy.
 */
package com.peldetec.yuanzi;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.liuchunshuang.lcsdialog.LcsDialog;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.RxPhotoTool;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.peldetec.yuanzi.Activity.OnlineService.OnLineServiceCenterListActivity;
import com.peldetec.yuanzi.Base.BasePermissionActivity;
import com.peldetec.yuanzi.Bean.HeadImage;
import com.peldetec.yuanzi.Helper.TaoBaoHelper;
import com.peldetec.yuanzi.module.common.bean.UserInfo;
import com.peldetec.yuanzi.module.common.dialog.RxDialogChooseImage;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.ui.MyBindEmailActivity;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.widget.SettingBar;
import com.peldetec.yuanzi.net.RetrofitClient;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class MyInfoActivity extends BasePermissionActivity {

    @BindView(yuanzi.world.com.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sb_nickname)
    SettingBar sbNickname;
    @BindView(R.id.sb_phone)
    SettingBar sbPhone;
    @BindView(R.id.sb_feedback)
    SettingBar sbFeedback;
    @BindView(R.id.sb_business)
    SettingBar sbBusiness;
    @BindView(R.id.sb_setting)
    SettingBar sbSetting;
    /**
     * Package info read in initData; its versionName feeds the version row and the tap toggle on
     * it.
     */
    private PackageInfo info;
    @BindView(R.id.sb_version)
    SettingBar sbVersion;
    /**
     * Local path of the image to upload. It is set from the crop result, or from beforeCropPath
     * when cropping fails.
     */
    private String selectAvatarPath;
    /**
     * Path of the picked or captured image before cropping, kept as the fallback upload.
     */
    private String beforeCropPath;
    @BindView(R.id.sb_email)
    SettingBar sbEmail;
    @BindView(yuanzi.world.com.R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.user_specifications)
    SettingBar sbUserSpecifications;

    /**
     * Tracks which text the version row currently shows; each tap flips it.
     */
    private boolean isShowGaryCode;

    protected String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText(getString(R.string.personal_information));
        // When the stored accountId contains '@', the email row is hidden. Otherwise a stored
        // bound email, if there is one, is shown in the row.
        if (PrefTool.getString("accountId").contains("@")) {
            sbEmail.setVisibility(View.GONE);
        } else if (!PrefTool.getString("bind_email").isEmpty()) {
            sbEmail.setValue(PrefTool.getString("bind_email"));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        PackageManager pm = getPackageManager();

        try {
            info = pm.getPackageInfo(getPackageName(), 0);
            // If the package lookup fails, info stays null and the version text is left unchanged.
            sbVersion.getRightTextView().setText(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        setListener();
    }

    /**
     * Fetches the profile with the saved token and updates the rows. It also writes the nickname,
     * the mobile (as accountId), the email and the avatar URL to PrefTool, so initView and the
     * phone row read the same values. The avatar falls back to icon_head when loading fails.
     */
    private void getUserInfo() {
        RetrofitClient.INSTANCE.getApiService().getInfo(PrefTool.getString("token"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<UserInfo>(this) {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        sbNickname.setValue(userInfo.getUser().getUserName());
                        sbPhone.setValue(userInfo.getUser().getUserMobile());
                        sbEmail.setValue(userInfo.getUser().getUserEmail());

                        PrefTool.putString("nickname", userInfo.getUser().getUserName());
                        PrefTool.putString("accountId", userInfo.getUser().getUserMobile());
                        PrefTool.putString("bind_email", userInfo.getUser().getUserEmail());

                        Glide.with(MyInfoActivity.this).load(userInfo.getUser().getUserHead()).error(R.mipmap.icon_head)
                                .into(ivHead);
                        PrefTool.putString("headImage", userInfo.getUser().getUserHead());


                    }
                });
    }

    public void setListener() {
        // The phone row opens the account-change screen only after getUserInfo has filled in its
        // value. That screen receives the cached accountId, not the row text.
        sbPhone.setOnItemClickListener((value, unit) -> {
            if (TextUtils.isEmpty(sbPhone.getValue())) {
                toast("获取账号信息失败");
            } else {
                Intent intent = new Intent(this, ModifyAccountConfirmActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("account", PrefTool.getString("accountId"));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        sbEmail.setOnItemClickListener((value, unit) -> navi(MyBindEmailActivity.class));
        sbSetting.setOnItemClickListener((value, unit) -> startActivity(new Intent(this, SettingActivity.class)));
        // The nickname currently shown on the row is passed as the "name" extra.
        sbNickname.setOnItemClickListener((value, unit) -> startActivity(new Intent(this, ModifyNicknameActivity.class)
                .putExtra("name", value)));
        sbBusiness.setOnItemClickListener((value, unit) -> navi(BuyDepartmentActivity.class));
        sbFeedback.setOnItemClickListener((value, unit) -> startActivity(new Intent(this, ProblemFeedbackActivity.class)));
        sbUserSpecifications.setOnItemClickListener((value, unit) -> startActivity(new Intent(this, WebShareActivity.class)
                .putExtra("title", sbUserSpecifications.getTitle())
                .putExtra("url", "https://share.example/#/secretagreement2")
                .putExtra("IS_SHARE_TITLE", true)));

        // Each tap switches the version row between the plain version name and the name with a
        // suffix added.
        sbVersion.setOnClickListener(v -> {
            if (isShowGaryCode) {
                sbVersion.setValue(info.versionName);
                isShowGaryCode = false;
            } else {
                sbVersion.setValue(info.versionName + " (1)");
                isShowGaryCode = true;
            }

        });
    }

    @OnClick({yuanzi.world.com.R.id.iv_back, R.id.bt_exit, yuanzi.world.com.R.id.btn_contact_us, R.id.rl_head_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case yuanzi.world.com.R.id.btn_contact_us:
                navi(OnLineServiceCenterListActivity.class);
                break;
            case R.id.bt_exit:
                // Logout asks for confirmation first. On confirm it ends the helper session,
                // clears all prefs, restarts MallActivity as the only task in the back stack, and
                // posts "ACCOUNT_LOGIN_OUT" for other subscribers.
                new LcsDialog(this)
                        .setPositive("确认")
                        .setNegative("取消")
                        .setTitle("是否退出登录？")
                        .withStyle(R.style.Dialog_Blue)
                        .setListener(new LcsDialog.LcsSimpleListener() {
                            @Override
                            public void sure() {
                                TaoBaoHelper.aliLogout();
                                PrefTool.clear();
                                startActivity(new Intent(MyInfoActivity.this, MallActivity.class)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                EventBus.getDefault().post("ACCOUNT_LOGIN_OUT");
                            }
                        }).show();

                break;
            case yuanzi.world.com.R.id.iv_back:
                finish();
                break;
            case R.id.rl_head_image:
                // Opens the image chooser; its camera or gallery result comes back in
                // onActivityResult.
                new RxDialogChooseImage(this, RxDialogChooseImage.LayoutType.NO_TITLE).show();
                break;
        }
    }

    /**
     * 设置头像
     */
    private void setAvatar() {
        toast("正在上传头像");
        // Sends the raw file bytes with a multipart media type. selectAvatarPath must be set
        // first, because new File throws on a null path.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("multipart/form-data"), new File(selectAvatarPath));
        RetrofitClient.INSTANCE.getApiService().upHead(requestBody)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<HeadImage>(this) {
                    @Override
                    public void onSuccess(HeadImage headImage) {
                        // The returned read path is saved on the profile and also cached as
                        // headImage, the same key that getUserInfo writes.
                        setNewAvatar(headImage.getURL().getReadPath());
                        PrefTool.putString("headImage", headImage.getURL().getReadPath());
                    }
                });
    }

    private void setNewAvatar(String avatarPath) {

        // Builds the JSON by joining strings, so a path p becomes {"userHead":"p"}. A successful
        // save posts "HEADIMAGE" so subscribers can refresh the avatar.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"userHead\":" + "\"" + avatarPath + "\"}");
        RetrofitClient.INSTANCE.getApiService().changeInfo(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Empty>(this) {
                    @Override
                    public void onSuccess(Empty empty) {
                        toast("修改成功");
                        EventBus.getDefault().post("HEADIMAGE");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        // Other strings are ignored; these three reload the profile.
        switch (msg) {
            case "NAME":
            case "ACCOUNT":
            case "CODE_INVITE":
                getUserInfo();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checked before RESULT_OK because a failed crop comes back with its own result code. In
        // that case the uncropped image at beforeCropPath is shown and uploaded instead.
        if (resultCode == UCrop.RESULT_ERROR) {//裁剪失败
            selectAvatarPath = beforeCropPath;
            Glide.with(getApplicationContext()).load(selectAvatarPath).into(ivHead);
            setAvatar();
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case UCrop.REQUEST_CROP:
                Uri resultUri = UCrop.getOutput(data);

                // The crop output URI is turned into a file path, shown at once, and uploaded.
                selectAvatarPath = RxPhotoTool.getImageAbsolutePath(getApplicationContext(), resultUri);
                Glide.with(getApplicationContext()).load(selectAvatarPath).into(ivHead);
                setAvatar();
                break;

            case RxPhotoTool.GET_IMAGE_BY_CAMERA:
                // RxPhotoTool.imageUriFromCamera holds the URI the camera wrote to. It is passed
                // to the cropper, and its path is kept as the fallback.
                initUCrop(RxPhotoTool.imageUriFromCamera);
                beforeCropPath = RxPhotoTool.getImageAbsolutePath(getApplicationContext(), RxPhotoTool.imageUriFromCamera);
                break;

            case RxPhotoTool.GET_IMAGE_FROM_PHONE:  //获取相册中的图片

                // Works like the camera case, but the URI comes from the returned intent.
                initUCrop(data.getData());
                // beforeCropPath is the picture before cropping, for gallery picks as for the
                // camera's photo above.
                beforeCropPath = RxPhotoTool.getImageAbsolutePath(getApplicationContext(), data.getData());
                Logger.i("裁剪前的路径" + beforeCropPath);


                break;

            case 5004:
                if (data != null) {
                    data.getStringExtra("url");
                    ivHead.setVisibility(View.GONE);
                }
                break;
        }
        // The early returns above skip this call.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initUCrop(Uri filePath) {

        // The file name uses the current time to the second, so crops made in different seconds
        // get different cache files.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long currentTimeMills = System.currentTimeMillis();
        String time = dateFormat.format(new Date(currentTimeMills));

        Uri imageUriFromFile = Uri.fromFile(new File(getCacheDir(), time + ".jpeg"));

        UCrop.Options options = new UCrop.Options();

        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);

        options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary)); //设置标题栏颜色
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryDark)); //设置状态栏颜色

        //缩放倍数
        options.setMaxScaleMultiplier(5);
        //动画  持续时间
        options.setImageToCropBoundsAnimDuration(666);

        options.setCircleDimmedLayer(true);//椭圆裁切
        options.setShowCropFrame(false); //方框
        options.setCropGridColumnCount(0); //网格列
        options.setCropGridRowCount(0);//网格  行

        // Makes a square 1:1 crop, scaled down to at most 1000×1000 px and written to the cache
        // file. The result returns to onActivityResult with UCrop.REQUEST_CROP.
        UCrop.of(filePath, imageUriFromFile)
                .withAspectRatio(1/*width*/, 1/*height*/)
                .withMaxResultSize(1000, 1000)
                .withOptions(options)
                .start(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the profile each time the screen comes back into view, for example after the
        // nickname has been edited.
        getUserInfo();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissionList, @NotNull int[] grantResult) {

        // PERMISSION_REQUESTCODE is handled by the base class. For PERMISSION_CAMERA the chooser
        // reopens only if verifyPermissions accepts the grant results. Any other request code is
        // ignored.
        if (requestCode == PERMISSION_REQUESTCODE) {
            super.onRequestPermissionsResult(requestCode, permissionList, grantResult);
        } else if (requestCode == PERMISSION_CAMERA) {

            if (verifyPermissions(grantResult)) {
                RxDialogChooseImage chooseImage = new RxDialogChooseImage(this, RxDialogChooseImage.LayoutType.NO_TITLE);
                chooseImage.show();
            } else {
                toast("未开启全部权限,请开启权限后重试");
            }
        }
    }

    /**
     * Request code that onRequestPermissionsResult matches to reopen the image chooser.
     */
    private static final int PERMISSION_CAMERA = 3231;

}
