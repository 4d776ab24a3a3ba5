package com.peldetec.yuanzi.Utils.pic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.HeadImage;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Compresses picked pictures into the "/compressImage" folder (CompressPicUtil) and uploads them
 * for a review. The work runs on one background thread, in the order asked, so an upload starts
 * after the compressions asked before it; the listeners are called on the main thread.
 */
public class UploadFileUtil {
    /** Longest side of a compressed picture, in pixels. */
    private static final int MAX_SIDE = 1280;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean destroyed;

    /** Told when a picture has been compressed. */
    public interface OnCompressListener {
        void onCompressed();
    }

    /** Told how an upload goes: after each picture (done of total), then its end. */
    public interface OnUploadFileListener {
        void uploadFileSuccess(List<HeadImage> listPic);

        void uploadFileFail();

        void uploadFilePreProgress(int done, int total);
    }

    /**
     * Writes a JPEG copy of the picture, at most MAX_SIDE pixels on its longest side, as
     * "<name>.jpg" in the compress folder. A path that is no readable picture gives no copy.
     */
    public void compressFileForThread(String path, OnCompressListener listener) {
        worker.execute(() -> {
            if (new File(path).isFile()) {
                compress(path);
            }
            post(listener::onCompressed);
        });
    }

    /** Uploads the pictures one by one; the first failure ends the upload. */
    public void uploadFileForRemark(List<String> paths, OnUploadFileListener listener) {
        List<String> files = new ArrayList<>(paths);
        worker.execute(() -> {
            List<HeadImage> uploaded = new ArrayList<>();
            for (String path : files) {
                File file = new File(path);
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                        RequestBody.create(MediaType.parse("image/jpeg"), file));
                try {
                    Response<BaseBean<HeadImage>> response = RetrofitClient.INSTANCE.getApiService()
                            .uploadRemarkImg(PrefTool.getString(PrefTool.TOKEN), part).execute();
                    if (response.body() == null || response.body().getCode() != DataCallBack.SUCCESS) {
                        post(listener::uploadFileFail);
                        return;
                    }
                    uploaded.add(response.body().getData());
                } catch (IOException e) {
                    post(listener::uploadFileFail);
                    return;
                }
                int done = uploaded.size();
                post(() -> listener.uploadFilePreProgress(done, files.size()));
            }
            post(() -> listener.uploadFileSuccess(uploaded));
        });
    }

    /** Stops the work: what is under way is interrupted and no listener is called any more. */
    public void onDestroy() {
        destroyed = true;
        worker.shutdownNow();
    }

    private void post(Runnable r) {
        main.post(() -> {
            if (!destroyed) {
                r.run();
            }
        });
    }

    private static void compress(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return;
        }
        File dir = new File(CompressPicUtil.getCompressPath("/compressImage"));
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, FileUtil.getFileName(path) + ".jpg"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            // no copy: the picture is left out of the upload
        }
    }
}
