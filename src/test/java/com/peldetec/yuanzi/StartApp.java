package com.peldetec.yuanzi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app in its host, Robolectric (not part of the test run; see README): the shop server
 * stand-in, GlobalLication, then MallActivity on the page that the property "page" gives (default
 * 0). Prints the texts that the screen shows once the replies are in and saves a screenshot as
 * target/screen-page-N.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartApp.App.class)
public class StartApp extends AppTestCase {

    /** GlobalLication, with native graphics loaded on the main thread before its SDKs' thread starts. */
    public static class App extends GlobalLication {
        @Override
        public void onCreate() {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            super.onCreate();
        }
    }

    @Test
    public void start() throws IOException {
        int page = Integer.getInteger("page", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallActivity.class).putExtra("page", page);
        MallActivity activity = Robolectric.buildActivity(MallActivity.class, intent).setup().visible().get();
        long end = System.currentTimeMillis() + 3000;
        waitUntil(() -> System.currentTimeMillis() > end);
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen-page-" + page + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
