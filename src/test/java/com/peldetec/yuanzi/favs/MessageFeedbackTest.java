/*
 * Robolectric tests sign in and open the message and feedback screens from the mine page, then
 * check rows, taps and the requests those taps send to the test server. openMessages waits for the
 * two seeded personal messages. openFeedback goes through the profile screen's feedback row and
 * waits for a given number of feedback rows. Each action is verified in the list, in the body of
 * the last recorded request and, where data changes, in the server's stored data.
 */
package com.peldetec.yuanzi.favs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldetec.yuanzi.MyMessageActivity;
import com.peldetec.yuanzi.ProblemFeedbackActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.utils.DateUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Personal messages, system notices and problem feedback, and their error paths. */
public class MessageFeedbackTest extends FavsTestCase {

    /**
     * Waits for exactly the two seeded personal messages, so every test starts from the loaded
     * list.
     */
    private static Activity openMessages() {
        signIn(0);
        Activity screen = openMineRow("我的消息");
        waitUntil(() -> personal(screen).getAdapter().getItemCount() == 2);
        return screen;
    }

    /**
     * The personal tab's list. The system tab uses rv_system.
     */
    private static RecyclerView personal(Activity screen) {
        return screen.findViewById(R.id.rv_personal);
    }

    /** Opens the feedback from the profile's feedback row, as a user does. */
    private static Activity openFeedback(int rows) {
        signIn(0);
        Activity info = openMineRow("我的信息");
        click(info.findViewById(R.id.sb_feedback));
        // next skips intents without a component, such as permission requests, so follow builds
        // the feedback screen.
        Activity screen = follow(next(info));
        RecyclerView list = screen.findViewById(R.id.rv_feedback);
        waitUntil(() -> list.getAdapter().getItemCount() == rows);
        return screen;
    }

    @Test
    public void unfoldingAnUnreadMessageMarksItRead() {
        Activity screen = openMessages();
        assertEquals(MyMessageActivity.class, screen.getClass());
        View first = row(personal(screen), 0);
        assertEquals("订单已发货", text(first, R.id.tv_title));
        assertEquals("2026-12-16 10:20:00", text(first, R.id.tv_time));
        // Only the first message shows the new-message dot, and row 1 has none.
        assertEquals(View.VISIBLE, first.findViewById(R.id.v_new).getVisibility());
        assertEquals(View.GONE, row(personal(screen), 1).findViewById(R.id.v_new).getVisibility());

        // Unfolding row 0 sends a read request for message 1. The dot disappears only once the
        // reply comes back, hence the wait.
        click(first.findViewById(R.id.iv_arrow));
        waitUntil(() -> row(personal(screen), 0).findViewById(R.id.v_new).getVisibility() == View.GONE);
        assertEquals(1, lastCall("api/message/readMessage").body.get("messageId").getAsInt());
        assertEquals(0, server().db().getAsJsonArray("messages").get(0).getAsJsonObject().get("isRead").getAsInt());
        // Unfolding lifts the content's line limit to 1000.
        assertEquals(1000, ((TextView) row(personal(screen), 0).findViewById(R.id.tv_content)).getMaxLines());
    }

    @Test
    public void aMessageIsDeletedFromItsDeleteButton() {
        Activity screen = openMessages();
        // Tapping row 1 reveals its delete button, which sends message 2's id and leaves one
        // stored message.
        click(row(personal(screen), 1));
        View delete = row(personal(screen), 1).findViewById(R.id.tv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        click(delete);
        waitUntil(() -> personal(screen).getAdapter().getItemCount() == 1);
        assertEquals(2, lastCall("api/message/deleteMessage").body.get("messageId").getAsInt());
        assertEquals(1, server().db().getAsJsonArray("messages").size());
    }

    @Test
    public void systemNoticesShowNewestFirstAPageAtATime() {
        // Ten notices are added one millisecond apart, all with smaller timestamps than the seeded
        // maintenance notice, so that notice stays first.
        JsonArray notices = server().db().getAsJsonArray("systemNotices");
        for (int i = 0; i < 10; i++) {
            JsonObject notice = new JsonObject();
            notice.addProperty("noticeId", 10 + i);
            notice.addProperty("title", "活动预告" + i);
            notice.addProperty("content", "预告");
            notice.addProperty("addTimeStamp", 1790000000000L + i);
            notices.add(notice);
        }
        Activity screen = openMessages();
        click(screen.findViewById(R.id.tv_tab_system));
        RecyclerView system = screen.findViewById(R.id.rv_system);
        assertEquals(View.VISIBLE, system.getVisibility());
        View first = row(system, 0);
        assertEquals("系统维护通知", text(first, R.id.tv_title));
        // The expected time goes through DateUtils.formatDate, so it matches the screen's format
        // and time zone.
        assertEquals(DateUtils.formatDate(1797238800000L), text(first, R.id.tv_time));
        assertEquals("12月20日 02:00-04:00 系统维护，期间暂停下单。", text(first, R.id.tv_content));

        // Scrolling to the last row asks for pageNo 2. Waiting on the request first and then on
        // the count ensures row 11 comes from the second page.
        system.scrollToPosition(system.getAdapter().getItemCount() - 1);
        waitUntil(() -> lastCall("api/notice/getSystemNoticeList").body.get("pageNo").getAsInt() == 2);
        waitUntil(() -> system.getAdapter().getItemCount() > 11);
        assertEquals("活动预告0", text(row(system, 11), R.id.tv_title));
    }

    @Test
    public void feedbackIsSentAndShowsFirst() {
        // Two seeded feedback rows are expected before anything is sent.
        Activity screen = openFeedback(2);
        assertEquals(ProblemFeedbackActivity.class, screen.getClass());
        ((EditText) screen.findViewById(R.id.et_feedback)).setText("搜索结果希望能按销量排序");
        click(screen.findViewById(R.id.tv_submit));
        RecyclerView list = screen.findViewById(R.id.rv_feedback);
        // The sent feedback appears at the top with no reply yet, and the input is cleared.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("搜索结果希望能按销量排序", text(row(list, 0), R.id.tv_content));
        assertEquals("暂无回复", text(row(list, 0), R.id.tv_reply));
        assertEquals("", ((EditText) screen.findViewById(R.id.et_feedback)).getText().toString());
    }

    @Test
    public void repliesShowThreeThenAll() {
        Activity screen = openFeedback(2);
        RecyclerView list = screen.findViewById(R.id.rv_feedback);
        View withReplies = row(list, 1);
        // Row 1 has four replies. Its dialog shows three until tv_more is tapped, then all four,
        // and tv_more is hidden.
        assertEquals("查看回复(4)", text(withReplies, R.id.tv_reply));
        click(withReplies);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView replies = dialog.findViewById(R.id.rv);
        waitUntil(() -> replies.getChildCount() == 3);
        assertEquals("2026-12-02 09:00:00", text(replies.getChildAt(0), R.id.tv_time));
        assertEquals("感谢您的建议，我们已记录。", text(replies.getChildAt(0), R.id.tv_content));
        click(dialog.findViewById(R.id.tv_more));
        waitUntil(() -> replies.getChildCount() == 4);
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_more).getVisibility());
        // The close icon dismisses the dialog.
        click(dialog.findViewById(R.id.iv_close));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyFeedbackIsRefused() {
        Activity screen = openFeedback(2);
        // Empty text is refused with a toast, and no addAdvice request is sent.
        click(screen.findViewById(R.id.tv_submit));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertNull(lastCall("api/advice/addAdvice"));
    }
}
