/*
 * Provider-side handling of an incoming authorization request and delivery of its result.
 * handleIntent accepts either a browser deep link (ACTION_VIEW with host "auth" and a return URL)
 * or a launch from another app with extras. It stores the request fields and then calls
 * IAuthResp.parsedExtra. Later, sendCode routes the result by which source field is set: it either
 * appends the result to the stored return URL and opens it in a browser, or sends it to the
 * requesting app's declared return activity. Both paths finish the hosting Activity, so the
 * context must be one, and each clears its source field after delivering.
 */
package com.quarelix.opensdk.quarelix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.util.Locale;

public class AuthResp {

    private static final String TAG = "AuthResp";

    /**
     * Return URL for the browser path; a non-empty value makes sendCode prefer the browser over
     * the app path.
     */
    private String extraUrl; //h5 授权申请token
    private String extraState; //state
    /**
     * Package of the requesting app for the app path; set only from intent extras.
     */
    private String extraTargetPackageName; //第三方应用
    private String extraClientId;
    private String extraScope;
    private String extraResponseType;
    private final Context mContext;

    public AuthResp(Context context) {
        mContext = context;
    }

    public String getExtraState() {
        return extraState;
    }

    public String getExtraClientId() {
        return extraClientId;
    }

    public String getExtraScope() {
        return extraScope;
    }

    public String getExtraResponseType() {
        return extraResponseType;
    }

    public void handleIntent(Intent intent, IAuthResp iAuthResp) {
        if (intent != null) {

            //应用跳转H5
            if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
                // '#' is escaped to %23 before parsing, so a '#' inside a query value, such as a
                // return URL with a fragment, stays part of that parameter instead of ending the
                // query.
                Uri uri = Uri.parse(intent.getData().toString().replace("#", "%23"));
                Log.d(TAG, "handleIntent: uri=" + uri);
                if (TextUtils.equals(uri.getHost(), "auth")) {
                    extraUrl = uri.getQueryParameter("extra_h5_url");
                    extraState = uri.getQueryParameter("extra_state");
                    extraClientId = uri.getQueryParameter("extra_client_id");
                    extraScope = uri.getQueryParameter("extra_scope");
                    extraResponseType = uri.getQueryParameter("extra_response_type");

                    //解析出参数后获取token
                    iAuthResp.parsedExtra();
                } else {
                    Log.e(TAG, "handleIntent: H5认证host错误");
                }
            }

            //原生应用跳转第三方APP
            else {
                //原生应用跳转第三方APP传递过来的参数
                Bundle bundle = intent.getExtras();
                // Any other intent with extras is treated as an app request even if it lacks
                // extra_package_name; if no return URL is stored either, sendCode then only shows
                // a toast.
                if (bundle != null) {
                    extraTargetPackageName = bundle.getString("extra_package_name");
                    extraState = bundle.getString("extra_state");
                    extraClientId = bundle.getString("extra_client_id");
                    extraScope = bundle.getString("extra_scope");
                    extraResponseType = bundle.getString("extra_response_type");

                    //解析出参数后获取token
                    iAuthResp.parsedExtra();
                }
            }

            Log.d(TAG, "handleIntent: " + extraClientId + ", " + extraState + ", " + extraScope + ", " + extraResponseType + ", " + extraUrl + ", " + extraTargetPackageName);
        }
    }

    public void sendCodeFail(int status, String msg) {
        // Failures send an empty code and an empty state.
        sendCode(status, msg, "", "");
    }

    /**
     * 把auth code返回给应用
     */
    public void sendCode(int status, String msg, String authToken, String state) {
        Log.d(TAG, "sendCode: status:" + status + ", msg: " + msg + ", " + authToken + ", " + state);

        // The browser path wins when both fields are set, for example after a deep link followed
        // by an app launch on the same instance.
        if (!TextUtils.isEmpty(extraUrl)) {
            sendCodeToBrowser(status, msg, authToken, state);
        } else if (!TextUtils.isEmpty(extraTargetPackageName)) {
            sendCodeToApp(status, msg, authToken, state);
        } else {
            Toast.makeText(mContext, "未知来源", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendCodeToBrowser(int status, String msg, String authToken, String state) {
        // Example: status 1, msg "ok", code "abc" and state "s" give
        // status=1&errMsg=ok&code=abc&state=s; values are percent-encoded, and Locale.ENGLISH
        // keeps %d as ASCII digits.
        String destUrl = String.format(Locale.ENGLISH, "status=%d&errMsg=%s&code=%s&state=%s", status, Uri.encode(msg), Uri.encode(authToken), Uri.encode(state));
        String connector = extraUrl.contains("?") ? "&" : "?";
        destUrl = extraUrl + connector + destUrl;

        Intent destIntent = new Intent();
        destIntent.setAction(Intent.ACTION_VIEW);
        destIntent.setData(Uri.parse(destUrl));

        // The chooser is shown only when some activity can handle the URL; the Activity is
        // finished either way.
        if (destIntent.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(Intent.createChooser(destIntent, "请选择浏览器"));
        }

        ((Activity) mContext).finish();
        Log.d(TAG, "sendCodeToBrowser: " + destUrl);
        // Cleared so that a later sendCode on this instance does not reuse the browser target.
        extraUrl = null;
    }

    public void sendCodeToApp(int status, String msg, String authToken, String state) {
        String packageName = extraTargetPackageName;

        String meta = null;
        try {
            // The return activity is read from the requesting app's own meta-data, which is the
            // same key AuthReq checks before sending the request.
            Bundle metaData = mContext.getPackageManager().
                    getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
            meta = metaData == null ? null : metaData.getString("META_THIRD_QUARELIX_AUTH_ACTIVITY");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Without a package name or a declared return activity, no reply is sent and the Activity
        // is finished.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(meta)) {
            Toast.makeText(mContext, "No Target!", Toast.LENGTH_SHORT).show();
            ((Activity) mContext).finish();
            return;
        }

        Intent intent = new Intent();
        intent.setClassName(packageName, meta);

        // These extra keys match what AuthReq.handleIntent reads; extra_client_id must equal the
        // client id the receiving app passes there, or the reply is dropped.
        intent.putExtra("extra_client_id", extraClientId);
        intent.putExtra("quarelix_extra_status", status);
        intent.putExtra("quarelix_extra_err_msg", msg);
        intent.putExtra("quarelix_extra_auth_code", authToken);
        intent.putExtra("extra_state", state);

        mContext.startActivity(intent);
        ((Activity) mContext).finish();

        Log.d(TAG, "sendCodeToApp: " + packageName);

        // Cleared after delivery; the early return above leaves it set.
        extraTargetPackageName = null;
    }
}
