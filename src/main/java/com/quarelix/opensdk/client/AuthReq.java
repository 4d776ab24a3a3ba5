/*
 * Client-side helpers for requesting authorization from a separate provider app and reading its
 * reply. sendAuthReq first checks that the provider is installed and recent enough. It then reads
 * the provider's auth activity name from the provider's manifest meta-data and the caller's own
 * return activity from its own meta-data, and launches the provider with the request extras. The
 * provider later starts the caller's return activity, and handleIntent turns that launch intent
 * into a RespBean for an IAuthReq callback after matching the client id.
 */
package com.quarelix.opensdk.client;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.quarelix.opensdk.bean.RespBean;

public class AuthReq {
    private static final String TAG = "AuthReq";

    /**
     * check if user has installed Quarelix client
     * returns 1 if supported, 0 if too old, -1 if not installed
     */
    public static int checkQuarelixApp(Context context) {
        PackageInfo packageInfo;
        // Stays -1 when the package lookup throws, for example NameNotFoundException when the
        // provider is absent, so callers see "not installed".
        int isInstalledOrUpdate = -1;

        try {
            //判断为指定包名的应用
            packageInfo = context.getPackageManager()
                    .getPackageInfo("com.peldetec.yuanzi",
                            PackageManager.GET_CONFIGURATIONS);

            if (packageInfo != null) {
                //判断是否大于指定Atoshi客户端，升级Atoshi登录接口
                isInstalledOrUpdate = packageInfo.versionCode >= 190 ? 1 : 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isInstalledOrUpdate;
    }

    /**
     * Quarelix auth required, send Auth Request to Quarelix app
     */
    public static void sendAuthReq(Context context, String clientId, String state, String scopeTypes) {
        // Defaults the response type to "code".
        sendAuthReq(context, clientId, state, scopeTypes, "code");
    }

    public static void sendAuthReq(Context context, String clientId, String state, String scopeTypes, String responseType) {
        //检查是否安装Atoshi客户端
        if (checkQuarelixApp(context) > 0) {

            //获取Atoshi客户端默认Activity
            String quarelixAuthActivity = null;
            try {
                // The provider publishes its auth activity class name in its application
                // meta-data; a missing key yields null, which the empty check below treats as an
                // outdated provider.
                quarelixAuthActivity = context.getPackageManager().
                        getApplicationInfo("com.peldetec.yuanzi",
                                PackageManager.GET_META_DATA).
                        metaData.getString("META_QUARELIX_AUTH_ACTIVITY");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(quarelixAuthActivity)) {
                Toast.makeText(context, "请更新Atoshi客户端", Toast.LENGTH_SHORT).show();
                return;
            }

            String thirdAuthActivity = null;
            try {
                // The calling app must declare META_THIRD_QUARELIX_AUTH_ACTIVITY in its own
                // manifest, because the provider's AuthResp.sendCodeToApp reads the same key to
                // choose the activity that receives the result, so the request is refused without
                // it.
                Bundle metaData = context.getPackageManager().
                        getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA).metaData;
                thirdAuthActivity = metaData == null ? null : metaData.getString("META_THIRD_QUARELIX_AUTH_ACTIVITY");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(thirdAuthActivity)) {
                Toast.makeText(context, "请正确配置Meta参数", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "sendAuthReq: 请在AndroidManifest中正确配置meta参数");
                return;
            }
            Intent intent = new Intent();
            // An explicit component in the provider package, so only that app receives the
            // request.
            intent.setClassName("com.peldetec.yuanzi", quarelixAuthActivity);

            //第三方包名
            intent.putExtra("extra_package_name", context.getPackageName());
            //第三方应用认证信息
            intent.putExtra("extra_client_id", clientId);
            // The state goes to the provider, and the extra_state in the reply is copied into
            // RespBean.state.
            intent.putExtra("extra_state", state);
            intent.putExtra("extra_scope", scopeTypes);
            intent.putExtra("extra_response_type", responseType);
            context.startActivity(intent);

            Log.d(TAG, "sendAuthReq: " + clientId + ", " + state + ", " + scopeTypes + ", " + responseType + ", " + quarelixAuthActivity);
        } else {
            Toast.makeText(context, "请安装或更新Atoshi客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Call from the return activity with its launch intent; intents without extras, or whose
     * extra_client_id differs from clientId (including a missing one while clientId is non-null),
     * are ignored and the callback is not invoked.
     */
    public static void handleIntent(String clientId, Intent originalIntent, IAuthReq iAuthReq) {
        if (originalIntent != null && originalIntent.getExtras() != null) {
            Bundle bundle = originalIntent.getExtras();

            if (!TextUtils.equals(clientId, bundle.getString("extra_client_id"))) {
                return;
            }

            RespBean resp = new RespBean();
            // getInt yields 0 when the status extra is absent, which reads as RespBean.CODE_ERR.
            resp.status = bundle.getInt("quarelix_extra_status");
            resp.errMsg = bundle.getString("quarelix_extra_err_msg");
            resp.code = bundle.getString("quarelix_extra_auth_code");
            resp.state = bundle.getString("extra_state");

            iAuthReq.onResp(resp);
        }
    }
}
