/*
 * Keeps up to three remembered user and password pairs as one Java-serialized LRUCache in a file
 * under the app's files directory. saveUserPassword reads the whole cache, adds the trimmed user
 * when isCheck is true or removes it when isCheck is false, then rewrites the file. deleteUser is
 * that removal path with an empty password. The read methods return the deserialized cache, or
 * null on any failure. Saving and the permission-checked read first ask for storage permission; if
 * it is not granted yet, they show a toast, request it and stop without touching the file.
 */
package com.peldetec.yuanzi.module.common.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.peldetec.yuanzi.module.common.base.BaseApplication
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

object HistoryUserUtils {
    /**
     * The path is recomputed on every access from the application context, and every method reads
     * or writes this one file.
     */
    val path get() = BaseApplication.getContext().filesDir.path + "/Quarelix/user/newUser.tt"
    //保存用户名和密码
    fun saveUserPassword(user: String, password: String, isCheck: Boolean, activity: Activity) {
        //检测是否有读写权限
        //先判断有没有权限 ，没有就在这里进行权限的申请
        if (!requestPermiss(activity)) {
            //说明没有读写权限,直接return
            Toast.makeText(activity, "请赋予读写权限,否则无法正常使用", Toast.LENGTH_SHORT).show()
            // The permission request is asynchronous, so this save is dropped and must be repeated
            // after the user grants permission.
            return
        }
        var file = File(path)
        if (file.exists()) {
            //保存过用户信息,先读取出来，再更新当前的user
            var startLRU: LRUCache<String, String>? = null
            var checkInputStream: ObjectInputStream? = null
            var oos: ObjectOutputStream? = null
            try {
                checkInputStream = ObjectInputStream(FileInputStream(file))
                // This is an unchecked cast. A file holding another type throws here, and the
                // catch leaves the file as it was.
                startLRU = checkInputStream.readObject() as LRUCache<String, String>
                if (isCheck){
                    // Keys are trimmed but the password is stored as given. Putting an existing
                    // user replaces its password.
                    startLRU.put(user.trim(),password)
                }else{
                    if (startLRU.size>0){
                        startLRU.remove(user.trim())
                    }
                }
                // The output stream is opened only after readObject completes, because
                // FileOutputStream truncates the file and opening it earlier would wipe the data
                // being read.
                oos=ObjectOutputStream(FileOutputStream(file))
                oos.writeObject(startLRU)
            }catch (e: Exception){
                e.printStackTrace()
            }finally {
                checkInputStream?.close()
                oos?.close()
            }
        } else {
            // Removing a user when no file exists has nothing to do, so no file is created.
            if (!isCheck){
                return
            }
            //没有保存过用户信息
            var oos: ObjectOutputStream? = null
            try {
                //确保父目录存在
                file.parentFile.mkdirs()
                file.createNewFile()

                oos = ObjectOutputStream(FileOutputStream(file))
                //初始化一个LUR队列，保存最新的最多使用的三个账号
                var startLRU = LRUCache<String, String>(3)
                startLRU.put(user.trim(), password)
                //写入到本地
                oos.writeObject(startLRU)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                oos?.close()
            }
        }
    }

    //读取历史用户
    fun readHistoryUser(activity: Activity): LRUCache<String, String>? {
        //输入流
        var objectInputStream: ObjectInputStream? = null
        //检测是否有读写权限
        //先判断有没有权限 ，没有就在这里进行权限的申请
        if (!requestPermiss(activity)) {
            //说明没有读写权限,直接return
            Toast.makeText(activity, "请赋予读写权限,否则无法正常使用", Toast.LENGTH_SHORT).show()
            // Without permission an empty cache is returned rather than null, while a failed read
            // below returns null.
            return LRUCache(3)
        }
        var startLRU: LRUCache<String, String>? = null
        try {
            //初始化一个文件
            val file = File(path)
            objectInputStream = ObjectInputStream(FileInputStream(file))
            startLRU = objectInputStream.readObject() as LRUCache<String, String>
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            objectInputStream?.close()
        }
        // The result is null when the file is missing, unreadable or holds another type;
        // exceptions are only printed.
        return startLRU
    }

    /**
     * This is the same read as readHistoryUser, but it needs no Activity and never prompts, so it
     * can run from non-UI code.
     */
    fun readHistoryUserWithoutPermissionCheck(): LRUCache<String, String>? {
        //输入流
        var objectInputStream: ObjectInputStream? = null
        var startLRU: LRUCache<String, String>? = null
        try {
            //初始化一个文件
            val file = File(path)
            objectInputStream = ObjectInputStream(FileInputStream(file))
            startLRU = objectInputStream.readObject() as LRUCache<String, String>
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            objectInputStream?.close()
        }
        return startLRU
    }

    @JvmStatic
    fun deleteUser(user: String,act: Activity) {
        // Runs through the same permission check, and when no file exists it returns without
        // creating one.
        saveUserPassword(user,"",false,act)
    }

    private fun requestPermiss(act: Activity): Boolean {
        // Below API 23, permissions are granted at install, so true is returned. From 23 on, only
        // WRITE is checked though both are requested; request code 100 comes back in the
        // activity's onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(
                    act,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                //要申请权限
                ActivityCompat.requestPermissions(
                    act,
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ), 100
                )
                return false
            } else {
                //有权限
                return true
            }
        }
        return true
    }
}
