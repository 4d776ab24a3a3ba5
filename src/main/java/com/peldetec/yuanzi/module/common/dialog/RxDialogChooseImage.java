package com.peldetec.yuanzi.module.common.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.peldetec.yuanzi.module.common.R;
import com.vondear.rxtool.RxPhotoTool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A bottom sheet offering a photo from the camera or a picture from the gallery. The camera, once
 * its permission is granted, writes to a new image whose Uri is kept in
 * RxPhotoTool.imageUriFromCamera; the result comes to the activity's or fragment's
 * onActivityResult under RxPhotoTool.GET_IMAGE_BY_CAMERA (5001) or GET_IMAGE_FROM_PHONE (5002, the
 * picked image as the result's data).
 */
public class RxDialogChooseImage extends Dialog {
    private static final int PERMISSION_CAMERA = 3231;
    private Activity activity;
    private Fragment fragment;

    public RxDialogChooseImage(Activity activity, LayoutType layoutType) {
        super(activity, R.style.custom_dialog);
        this.activity = activity;
        initView();
    }

    public RxDialogChooseImage(Fragment fragment, LayoutType layoutType) {
        super(fragment.requireContext(), R.style.custom_dialog);
        this.fragment = fragment;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_choose_image);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        findViewById(R.id.choose_camera).setOnClickListener(v -> {
            // without the camera permission it is asked for under MyInfoActivity's PERMISSION_CAMERA,
            // whose answer reopens this sheet
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(fragment != null ? fragment.requireActivity() : activity,
                        new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
                dismiss();
                return;
            }
            RxPhotoTool.imageUriFromCamera = createImageUri(getContext());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, RxPhotoTool.imageUriFromCamera);
            startForResult(intent, RxPhotoTool.GET_IMAGE_BY_CAMERA);
            dismiss();
        });
        findViewById(R.id.choose_gallery).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startForResult(intent, RxPhotoTool.GET_IMAGE_FROM_PHONE);
            dismiss();
        });
        findViewById(R.id.choose_cancel).setOnClickListener(v -> cancel());
    }

    private void startForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** A new entry in the media store's images, named by the time, for the camera to fill. */
    private static Uri createImageUri(Context context) {
        long time = System.currentTimeMillis();
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.DISPLAY_NAME,
                new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date(time)));
        values.put(MediaStore.Images.Media.DATE_TAKEN, time);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** How the sheet is laid out: without a title. */
    public enum LayoutType {
        NO_TITLE
    }
}
