/*
 * Tests the review lists under Robolectric: a product's review screen, the review adapter when a
 * row is reused, the signed-in user's own reviews with their one-time change and their follow-up,
 * and the picture strip widget. Each test drives real screens through the shared helpers, usually
 * as row, click, next and then follow. It then checks both the views and the fake server's JSON
 * database. The change and follow-up tests edit the same seeded review through the UI and read it
 * back, so they depend on that review staying at index 4 of the seed.
 */
package com.peldetec.yuanzi.reviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.peldetec.yuanzi.Adapter.RemarkProductAdapter;
import com.peldetec.yuanzi.Bean.RemarkProduct;
import com.peldetec.yuanzi.ProductRemarkActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.RemarkWriteActivity;
import com.peldetec.yuanzi.Widget.PictureSelector;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cc.shinichi.library.view.ImagePreviewActivity;

import java.lang.reflect.Type;
import java.util.List;

/** A product's reviews, my reviews with their follow-up and change, the picture strip. */
public class ReviewListsTest extends ReviewsTestCase {

    /**
     * Reads the server's live reviews array, so it reflects writes made during the test. Index 4
     * is the review whose change intent carries evaluateId 5.
     */
    private static JsonObject review(int index) {
        return server().db().getAsJsonArray("reviews").get(index).getAsJsonObject();
    }

    @Test
    public void aProductsReviewsShowStarsPicturesFollowUpAndReply() {
        // The id extra picks whose reviews load. Row 0 is expected to be a four-star review with
        // no main pictures, a follow-up and a shop reply.
        Activity screen = start(ProductRemarkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductRemarkActivity.class).putExtra("id", 7));
        View row = row(list(screen), 0);
        assertEquals("商品评价", text(screen, R.id.tv_title));
        assertEquals("小元", text(row, R.id.tv_name));
        assertEquals("2026-12-03", text(row, R.id.tv_date));
        // Stars are drawn as text: a rating of 4 gives four filled stars and one empty one.
        assertEquals("★★★★☆", text(row, R.id.star));
        assertEquals("容量大，很实用", text(row, R.id.tv_remark));
        assertFalse(shown(row, R.id.rv_pic));
        assertEquals("购买7天后追评", text(row, R.id.tv_add_remark_time));
        assertEquals("感谢您的支持！", text(row, R.id.tv_business_reply));

        // The first tile of the follow-up picture list should open the image preview with just
        // that one follow-up image URL.
        click(row((RecyclerView) row.findViewById(R.id.rv_add_pic), 0));
        Intent preview = next(screen);
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("[http://localhost:18080/img/r3.png]",
                String.valueOf(preview.getStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES)));
    }

    @Test
    public void aRowReusedForAReviewWithoutFollowUpHidesTheFollowUpPictures() {
        // A bare host activity is used so the adapter can be fed JSON directly, which tests view
        // recycling apart from any screen or server.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = bareList(host);
        RemarkProductAdapter adapter = new RemarkProductAdapter();
        rv.setAdapter(adapter);
        Type reviews = new TypeToken<List<RemarkProduct.EvaluateListBean.ListBean>>() { }.getType();
        // This first list has a follow-up with a picture, so the follow-up picture list shows. The
        // second list reuses position 0 for a review with no follow-up fields at all, and binding
        // must hide that list again rather than keep the old visibility.
        adapter.setList(new Gson().fromJson("[{\"haveAddEvaluate\":1,\"haveAddEvaluateImg\":1,"
                + "\"addEvaluateImgList\":[\"http://localhost:18080/img/r3.png\"]}]", reviews));
        assertTrue(shown(row(rv, 0), R.id.rv_add_pic));
        adapter.setList(new Gson().fromJson("[{\"evaluate\":\"好\"}]", reviews));
        View plain = row(rv, 0);
        assertEquals("好", text(plain, R.id.tv_remark));
        assertFalse(shown(plain, R.id.rv_add_pic));
    }

    @Test
    public void myReviewsOfferAChangeOnceAndTheChangeIsSaved() {
        signIn(0);
        Activity mine = openMineRow("我的评价");
        View followed = row(list(mine), 0);
        assertEquals("桌面收纳盒", text(followed, R.id.tv_product_name));
        assertEquals("¥25.80", text(followed, R.id.tv_price));
        // Row 0 already has a follow-up, so it offers neither the follow-up button nor the change
        // link. Row 1 is a five-star first review with two pictures that still offers both.
        assertFalse(shown(followed, R.id.btn_append_remark));
        assertFalse(shown(followed, R.id.tv_change_remark));
        View first = row(list(mine), 1);
        assertEquals("★★★★★", text(first, R.id.star));
        assertEquals(2, ((RecyclerView) first.findViewById(R.id.rv_pic)).getAdapter().getItemCount());
        assertTrue(shown(first, R.id.btn_append_remark));

        click(first.findViewById(R.id.tv_change_remark));
        Intent change = next(mine);
        // The change intent carries strings, not ints: isChange "1", the review's evaluateId and
        // its order item id.
        assertEquals("1", change.getStringExtra("isChange"));
        assertEquals("5", change.getStringExtra("evaluateId"));
        assertEquals("302", change.getStringExtra("newOrderItemId"));
        Activity screen = follow(change);
        assertEquals("陶瓷餐具四件套", text(screen, R.id.tv_name));
        // A star bar is a ViewGroup of star views, so child 3 is the fourth star and gives a
        // rating of 4. The other three bars appear only after the overall rating is set, which is
        // why the test waits for grp_add2 before rating them.
        click(((ViewGroup) screen.findViewById(R.id.rtb_all)).getChildAt(3));
        waitUntil(() -> shown(screen, R.id.grp_add2));
        for (int bar : new int[]{R.id.rtb_describe, R.id.rtb_express, R.id.rtb_service}) {
            click(((ViewGroup) screen.findViewById(bar)).getChildAt(3));
        }
        ((EditText) screen.findViewById(R.id.et_remark)).setText("颜色好看，就是盘子偏小");
        click(screen.findViewById(R.id.tv_right));

        waitForToast("评价成功!");
        assertEquals("颜色好看，就是盘子偏小", review(4).get("evaluate").getAsString());
        // After saving, the server holds the new text and isChange drops to "0". The list then
        // hides the change link, so a review can be changed once, and it shows the new four-star
        // rating.
        assertEquals("0", review(4).get("isChange").getAsString());
        waitUntil(() -> !shown(row(list(mine), 1), R.id.tv_change_remark));
        assertEquals("★★★★☆", text(row(list(mine), 1), R.id.star));
    }

    @Test
    public void myReviewTakesAFollowUpFromItsButton() {
        signIn(0);
        Activity mine = openMineRow("我的评价");
        click(row(list(mine), 1).findViewById(R.id.btn_append_remark));
        Intent append = next(mine);
        assertEquals("append", append.getStringExtra("type"));
        Activity screen = follow(append);
        assertEquals(RemarkWriteActivity.class, screen.getClass());
        assertEquals("发表追评", text(screen, R.id.tv_title));
        ((EditText) screen.findViewById(R.id.et_remark)).setText("用了半个月，依然很喜欢");
        click(screen.findViewById(R.id.tv_right));

        waitUntil(() -> shown(row(list(mine), 1), R.id.tv_add_remark));
        assertEquals("用了半个月，依然很喜欢", text(row(list(mine), 1), R.id.tv_add_remark));
        // The follow-up label embeds a day count taken from the purchase, so only its pattern is
        // checked.
        assertTrue(text(row(list(mine), 1), R.id.tv_add_remark_time).matches("购买\\d+天后追评"));
        assertFalse(shown(row(list(mine), 1), R.id.btn_append_remark));
        // The server now marks the review as followed up, which is what hides the follow-up button
        // in the row.
        assertEquals(1, review(4).get("haveAddEvaluate").getAsInt());
    }

    @Test
    public void thePictureStripAddsPreviewsAndDeletesWithItsLimit() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A strip that allows at most two pictures. Tile 0 is always the add tile, and while there
        // is room, tapping it opens the picker dialog.
        PictureSelector strip = new PictureSelector(host, null).setMaxNum(2).bindActivity(host);
        host.setContentView(strip);
        RecyclerView tiles = strip.findViewById(R.id.rv);
        click(row(tiles, 0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // selectPicture adds paths directly and skips the picker. With two of two pictures,
        // tapping add gives the limit toast instead. Pictures start at tile 1, so tile 2 is the
        // second picture and its preview opens at index 1.
        strip.selectPicture("/sdcard/a.jpg");
        strip.selectPicture("/sdcard/b.jpg");
        click(row(tiles, 0));
        waitForToast("最多可添加2张图片哦~");
        click(row(tiles, 2));
        Intent preview = shadowOf(host).getNextStartedActivity();
        assertEquals(1, preview.getIntExtra(ImagePreviewActivity.EXTRA_INDEX, -1));

        // Tile 1 is the first picture. Confirming the dialog removes it and keeps the second
        // picture, and the adapter drops to two items: the add tile and one picture.
        click(row(tiles, 1).findViewById(R.id.iv_del));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除图片", shadowOf(ask).getTitle().toString());
        click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("[/sdcard/b.jpg]", String.valueOf(strip.getSelectPictures()));
        waitUntil(() -> tiles.getAdapter().getItemCount() == 2);
    }
}
