package com.peldetec.yuanzi.reviews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.AppTestCase;
import com.peldetec.yuanzi.MallActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.Utils.pic.CompressPicUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Opening the review and after-sale screens as the app does, and reading and tapping them. */
abstract class ReviewsTestCase extends AppTestCase {
    /** Opens the mine page's row of that title and gives the screen it starts. */
    static Activity openMineRow(String title) {
        MallActivity mall = start(MallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MallActivity.class).putExtra("page", 4));
        ViewGroup rows = mall.findViewById(R.id.ll_rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title.contentEquals(((TextView) rows.getChildAt(i)).getText())) {
                rows.getChildAt(i).performClick();
            }
        }
        return follow(next(mall));
    }

    /** The next screen the activity started, leaving out the system's requests. */
    static Intent next(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** The list's row at the position, once it shows. */
    protected static View row(RecyclerView list, int position) {
        waitUntil(() -> list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.rv);
    }

    static boolean shown(View parent, int id) {
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static boolean shown(Activity screen, int id) {
        return shown(screen.getWindow().getDecorView(), id);
    }

    static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Picks a new picture file of that name from the gallery through the screen's picture strip
     * (its add tile, then the sheet's gallery row), and waits until it is compressed.
     */
    static void pickPicture(Activity screen, String name) throws IOException {
        int before = CompressPicUtil.getCompressedPic("/compressImage").size();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        click(row(list(screen), 0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.choose_gallery));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitUntil(() -> CompressPicUtil.getCompressedPic("/compressImage").size() > before);
    }
}
