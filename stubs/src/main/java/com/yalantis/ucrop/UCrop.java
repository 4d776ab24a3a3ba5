package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Replacement for uCrop (not served here): UCrop.of(source, destination) with an aspect ratio, a
 * maximum size and options starts UCropActivity for REQUEST_CROP. Its result is RESULT_OK with the
 * destination under getOutput(data), or RESULT_ERROR when the source can't be read as an image.
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX";
    static final String EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(EXTRA_ASPECT_RATIO_X, x);
        extras.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        extras.putInt(EXTRA_MAX_SIZE_X, width);
        extras.putInt(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, UCropActivity.class).putExtras(extras), REQUEST_CROP);
    }

    /** The cropped image of a RESULT_OK result. */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /**
     * The crop screen's look. Gestures, zoom, animation, frame, grid and the circle overlay belong
     * to uCrop's interactive crop view, which this replacement doesn't have: they are accepted and
     * not used.
     */
    public static class Options {
        static final String EXTRA_TOOL_BAR_COLOR = "com.yalantis.ucrop.ToolbarColor";
        static final String EXTRA_STATUS_BAR_COLOR = "com.yalantis.ucrop.StatusBarColor";

        final Bundle bundle = new Bundle();

        public void setToolbarColor(int color) {
            bundle.putInt(EXTRA_TOOL_BAR_COLOR, color);
        }

        public void setStatusBarColor(int color) {
            bundle.putInt(EXTRA_STATUS_BAR_COLOR, color);
        }

        public void setAllowedGestures(int tabScale, int tabRotate, int tabAspectRatio) {
        }

        public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        }

        public void setImageToCropBoundsAnimDuration(int durationMillis) {
        }

        public void setCircleDimmedLayer(boolean isCircle) {
        }

        public void setShowCropFrame(boolean show) {
        }

        public void setCropGridColumnCount(int count) {
        }

        public void setCropGridRowCount(int count) {
        }
    }
}
