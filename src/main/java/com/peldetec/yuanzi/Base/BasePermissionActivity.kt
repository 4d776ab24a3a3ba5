/*
 * When the screen's initData runs, it checks a fixed set of runtime permissions: storage read and
 * write, camera, phone state and fine location. Any permission that is not yet granted, or for
 * which the system would show a rationale, is requested in a single batch under
 * PERMISSION_REQUESTCODE. In the result callback, only that code is handled, and only through
 * verifyPermissions. Subclasses can replace the permissions field or override checkPermission and
 * verifyPermissions.
 */
package com.peldetec.yuanzi.Base

import android.Manifest
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.peldetec.yuanzi.module.common.base.BaseActivity

abstract class BasePermissionActivity : BaseActivity() {
    companion object {
        /**
         * Marks the batch request, so onRequestPermissionsResult can ignore results for other
         * request codes.
         */
        const val PERMISSION_REQUESTCODE = 10010
    }

    /**
     * Declared as var so a subclass can replace the list; the no-argument checkPermission reads
     * this field.
     */
    var permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_FINE_LOCATION,
    )


    override fun initData() {
        checkPermission(permissions)
    }

    /**
     * findPermission never returns null, so the let block always runs; an empty list means
     * everything is granted and no dialog is shown.
     */
    open fun checkPermission(permissions: Array<String>) {
        var toApplyList = findPermission(permissions)
        toApplyList?.let {
            if (it.isEmpty()) {
                return
            }
            ActivityCompat.requestPermissions(
                this@BasePermissionActivity, it.toTypedArray(), PERMISSION_REQUESTCODE
            )
        }

    }

    open fun checkPermission() {
        var toApplyList = findPermission(permissions)
        toApplyList?.let {
            if (it.isEmpty()) {
                return
            }
            ActivityCompat.requestPermissions(
                this@BasePermissionActivity, it.toTypedArray(), PERMISSION_REQUESTCODE
            )
        }

    }

    /**
     * A permission is collected when it is denied, or when shouldShowRequestPermissionRationale is
     * true. For example, a granted CAMERA with no rationale is skipped, while a denied one is
     * added.
     */
    private fun findPermission(permissions: Array<String>): MutableList<String> {
        var toApplyList: MutableList<String> = ArrayList()
        for (perm in permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(
                    this@BasePermissionActivity, perm
                )
                || ActivityCompat.shouldShowRequestPermissionRationale(
                    this@BasePermissionActivity, perm
                )
            ) {
                toApplyList.add(perm)
                // 进入到这里代表没有权限.
            }
        }
        return toApplyList
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        if (requestCode == PERMISSION_REQUESTCODE) {
            // Returns early when any result is denied, but nothing follows in either case.
            if (!verifyPermissions(grantResults)) {
                return
            }
        }
    }

    /**
     * Returns true for an empty array, since the loop has nothing to reject.
     */
    open fun verifyPermissions(grantResults: IntArray): Boolean {
        // 遍历所有申请的权限结果,看是否有权限被拒绝
        for (result in grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }
}
