/*
 * Tests the path from an order to a written review. The item-select screen gives each order item a
 * review button, a follow-up button or none. The write screen collects stars, text and pictures,
 * uploads the pictures first and then posts the review, and it enforces rules on text length,
 * ratings and failed uploads. The helpers chain: openOrder signs in, opens all orders, taps the
 * received order's button and waits for its third item row; write opens an item's write screen;
 * rate and release fill in the form and submit it. Assertions read the server's recorded calls
 * through lastCall and its JSON database, where the order's items get a new evaluateStatus after
 * each write.
 */
package com.peldetec.yuanzi.reviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.RemarkSelectActivity;
import com.peldetec.yuanzi.RemarkWriteActivity;
import com.peldetec.yuanzi.module.common.utils.PrefTool;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Choosing an order item, writing its review and following it up, and the review's rules. */
public class ReviewWriteTest extends ReviewsTestCase {

    /** The seed's received order's row in all my orders (newest first: the seventh). */
    private static View receivedOrder(Activity orders) {
        return row(allOrders(orders), 6);
    }

    /** The review-select screen of the seed's received order, from its 评价 in all my orders. */
    private static Activity openOrder() {
        signIn(0);
        Activity orders = openMineRow("我的订单");
        // btn_right on the received order's row is the button that leads to the review-select
        // screen.
        click(receivedOrder(orders).findViewById(R.id.btn_right));
        Activity screen = follow(next(orders));
        assertEquals(RemarkSelectActivity.class, screen.getClass());
        // Waiting for row 2 makes sure all three item rows are bound before a test reads them.
        row(list(screen), 2);
        return screen;
    }

    /** The writing screen of the order's item at the position, from its button. */
    private static Activity write(Activity order, int position) {
        click(row(list(order), position).findViewById(R.id.btn_remark));
        return follow(next(order));
    }

    private static void rate(Activity screen, int bar, int stars) {
        // Ratings count from 1 but children count from 0, so a rating of 5 clicks child 4.
        click(((ViewGroup) screen.findViewById(bar)).getChildAt(stars - 1));
    }

    private static void release(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_remark)).setText(text);
        // tv_right is the title bar's submit action, so this sets the text and then submits at
        // once.
        click(screen.findViewById(R.id.tv_right));
    }

    private static JsonObject orderItem(int index) {
        // Uses the same order as receivedOrder. Its items array follows the row order on the
        // select screen.
        return server().db().getAsJsonArray("orders").get(6).getAsJsonObject() // 202612020003, received
                .getAsJsonArray("items").get(index).getAsJsonObject();
    }

    @Test
    public void anOrdersItemsOfferReviewOrFollowUp() {
        Activity order = openOrder();
        View tea = row(list(order), 0);
        assertEquals("明前龙井茶", text(tea, R.id.tv_name));
        assertEquals("¥158.00", text(tea, R.id.tv_price));
        assertEquals("x1", text(tea, R.id.tv_number));
        assertEquals("100g", text(tea, R.id.tv_attr));
        assertEquals("评价", text(tea, R.id.btn_remark));
        assertEquals("追评", text(row(list(order), 1), R.id.btn_remark));
        // Item 0 has no review, item 1 has a review and so offers a follow-up, and item 2 offers
        // neither.
        assertFalse(shown(row(list(order), 2), R.id.btn_remark));

        click(tea.findViewById(R.id.btn_remark));
        Intent started = next(order);
        assertEquals(RemarkWriteActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("position", -1));
        // The intent carries the position and the whole item list of three, so the write screen
        // picks out its item by position.
        assertEquals(3, ((List<?>) started.getSerializableExtra("orderItem")).size());
    }

    @Test
    public void aReviewWithStarsAndAPictureIsPublished() throws Exception {
        Activity order = openOrder();
        Activity screen = write(order, 0);
        assertEquals("发表评价", text(screen, R.id.tv_title));
        assertEquals("明前龙井茶", text(screen, R.id.tv_name));
        waitUntil(() -> shown(screen, R.id.grp_add2));
        rate(screen, R.id.rtb_all, 5);
        // An overall rating of 5 sets the label beside the bar to its top wording.
        assertEquals("非常满意", text(screen, R.id.tv_content_all));
        rate(screen, R.id.rtb_describe, 4);
        rate(screen, R.id.rtb_express, 5);
        rate(screen, R.id.rtb_service, 3);
        pickPicture(screen, "tea.jpg");
        // The surrounding spaces test trimming, because the stored text must come back without
        // them.
        release(screen, "  茶香浓郁，回甘持久  ");

        waitUntil(screen::isFinishing);
        waitForToast("评价成功!");
        // The picture goes to uploadImg before the review is posted. The review's image list then
        // holds a server name that ends in the original file name.
        assertEquals("tea.jpg", lastCall("api/evaluate/uploadImg").files.get("file").fileName);
        JsonObject sent = lastCall("api/evaluate/writeProductRemark").body;
        assertEquals("301", sent.get("newOrderItemId").getAsString());
        // A new review sends no isChange field; only the change flow sends one.
        assertFalse(sent.has("isChange"));
        JsonArray reviews = server().db().getAsJsonArray("reviews");
        JsonObject review = reviews.get(reviews.size() - 1).getAsJsonObject();
        assertEquals("茶香浓郁，回甘持久", review.get("evaluate").getAsString());
        assertEquals(5, review.get("integral").getAsInt());
        assertEquals(4, review.get("shopService").getAsInt());
        assertEquals(3, review.get("expressPackage").getAsInt());
        assertTrue(review.getAsJsonArray("evaluateImgList").get(0).getAsString().endsWith("-tea.jpg"));
        // After the review, the item's evaluateStatus on the server becomes 9. A follow-up moves
        // it to 10, as the follow-up test checks.
        assertEquals(9, orderItem(0).get("evaluateStatus").getAsInt());
        // the order's screen heard "ORDER_REMARK" and shows the follow-up now
        waitUntil(() -> "追评".equals(text(row(list(order), 0), R.id.btn_remark)));
    }

    @Test
    public void theOrderPagesReviewButtonReviewsTheItem() {
        signIn(0);
        Activity orders = openMineRow("我的订单");
        click(receivedOrder(orders));
        Activity detail = follow(next(orders));
        // The order detail page's row button reaches the same write screen and posts for the same
        // order item.
        click(row(list(detail), 0).findViewById(R.id.btn_right));
        Activity screen = follow(next(detail));
        assertEquals("明前龙井茶", text(screen, R.id.tv_name));
        waitUntil(() -> shown(screen, R.id.grp_add2));
        rate(screen, R.id.rtb_all, 5);
        rate(screen, R.id.rtb_describe, 5);
        rate(screen, R.id.rtb_express, 5);
        rate(screen, R.id.rtb_service, 5);
        release(screen, "包装完好，茶叶新鲜");

        waitUntil(screen::isFinishing);
        assertEquals("301", lastCall("api/evaluate/writeProductRemark").body.get("newOrderItemId").getAsString());
        // The detail row's button label changes to follow-up, and the new review leads the
        // my-reviews list.
        waitUntil(() -> "追评".equals(text(row(list(detail), 0), R.id.btn_right)));
        View mine = row(list(openMineRow("我的评价")), 0);
        assertEquals("明前龙井茶", text(mine, R.id.tv_product_name));
        assertEquals("包装完好，茶叶新鲜", text(mine, R.id.tv_remark));
    }

    @Test
    public void aReviewedItemTakesAFollowUp() {
        Activity screen = write(openOrder(), 1);
        assertEquals("发表追评", text(screen, R.id.tv_title));
        // For an item that already has a review, the write screen is in follow-up mode, with no
        // star bars and no extra rating group.
        assertFalse(shown(screen, R.id.rtb_all));
        assertFalse(shown(screen, R.id.grp_add2));
        release(screen, "用了半个月，釉面没有划痕");

        waitForToast("评价成功!");
        JsonObject sent = lastCall("api/evaluate/writeAddRemark").body;
        // A follow-up is posted to writeAddRemark with the review's evaluateId rather than the
        // order item id.
        assertEquals("5", sent.get("evaluateId").getAsString());
        JsonObject review = server().db().getAsJsonArray("reviews").get(4).getAsJsonObject();
        assertEquals("用了半个月，釉面没有划痕", review.get("addEvaluate").getAsString());
        assertEquals(10, orderItem(1).get("evaluateStatus").getAsInt());
    }

    @Test
    public void aReviewNeedsThreeCharactersAndItsStars() {
        Activity screen = write(openOrder(), 0);
        waitUntil(() -> shown(screen, R.id.grp_add2));
        // Text length is checked after trimming and before the ratings. Trimmed, this text is two
        // characters, so it is refused. Three characters then pass the length check and fail on
        // the missing stars.
        release(screen, " 好茶 ");
        waitForToast("评价内容不能少于三个字");
        release(screen, "好茶叶");
        waitForToast("您还没有选择星级评分");
        rate(screen, R.id.rtb_all, 4);
        rate(screen, R.id.rtb_describe, 4);
        rate(screen, R.id.rtb_express, 4);
        // With three of the four bars rated, the submit still yields exactly one new toast about
        // stars, and no review request is sent.
        int toasts = ShadowToast.shownToastCount();
        click(screen.findViewById(R.id.tv_right));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("您还没有选择星级评分", ShadowToast.getTextOfLatestToast());
        assertNull(lastCall("api/evaluate/writeProductRemark"));
    }

    @Test
    public void aReviewTakesFivePicturesAndStopsWhenTheyFailToUpload() throws Exception {
        Activity screen = write(openOrder(), 0);
        for (int i = 1; i <= 5; i++) {
            pickPicture(screen, "p" + i + ".jpg");
        }
        click(row(list(screen), 0));
        waitForToast("最多可添加5张图片哦~");
        // Six tiles means the add tile plus five pictures. The sixth pick only shows the limit
        // toast.
        assertEquals(6, list(screen).getAdapter().getItemCount());

        rate(screen, R.id.rtb_all, 5);
        waitUntil(() -> shown(screen, R.id.grp_add2));
        rate(screen, R.id.rtb_describe, 5);
        rate(screen, R.id.rtb_express, 5);
        rate(screen, R.id.rtb_service, 5);
        // Replacing the stored token makes the picture upload fail. The screen then shows the
        // network toast, never posts the review and stays open.
        PrefTool.putString(PrefTool.TOKEN, "expired");
        release(screen, "图片传不上去");
        waitForToast("图片上传失败，请检查您的网络");
        assertNull(lastCall("api/evaluate/writeProductRemark"));
        assertFalse(screen.isFinishing());
    }
}
