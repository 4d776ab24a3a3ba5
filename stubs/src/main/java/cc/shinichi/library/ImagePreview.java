package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.view.ImagePreviewActivity;

/**
 * Replacement for the ImagePreview builder (not served here): collects the images and the start
 * index, and start() opens {@link ImagePreviewActivity} with them. Each start() clears the
 * settings, so the next chain begins afresh. Drag-to-close is not done; a tap closes the preview.
 */
public final class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();

    private WeakReference<Context> context;
    private final ArrayList<String> images = new ArrayList<>();
    private int index;
    private boolean enableDragClose;

    private ImagePreview() {
    }

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = new WeakReference<>(context);
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        images.clear();
        if (imageList != null) {
            images.addAll(imageList);
        }
        return this;
    }

    public ImagePreview setImage(String image) {
        images.clear();
        images.add(image);
        return this;
    }

    /**
     * The flag is stored and then cleared by start(), but nothing reads it, so dragging never
     * closes the preview here; in the library, setting it lets a vertical drag close the viewer.
     */
    public ImagePreview setEnableDragClose(boolean enableDragClose) {
        this.enableDragClose = enableDragClose;
        return this;
    }

    public void start() {
        Context ctx = context == null ? null : context.get();
        if (ctx == null) {
            throw new IllegalArgumentException("ImagePreview: call setContext first");
        }
        Intent intent = new Intent(ctx, ImagePreviewActivity.class)
                .putStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES, new ArrayList<>(images))
                .putExtra(ImagePreviewActivity.EXTRA_INDEX, index);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context = null;
        images.clear();
        index = 0;
        enableDragClose = false;
        ctx.startActivity(intent);
    }
}
