/*
 * Robolectric tests of the message board on NearPeopleActivity, opened for the near user named by
 * the "uid" extra after signInNear(true). They use NearTestCase helpers (open, row, text, message,
 * call) to reach rows and to read the messages the server stored. board waits for the first page,
 * choose opens a row's settings popup and fires the menu item with the given title, and
 * waitForToast polls until the latest toast has the given text. Each test checks what the screen
 * shows and what the server stored: sender and receiver ids, parent ids, reports, statuses,
 * deletions, and the toasts for refused actions.
 */
package com.peldetec.yuanzi.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peldetec.yuanzi.Activity.near.NearBoardAdapter;
import com.peldetec.yuanzi.Activity.near.NearMsgDetailActivity;
import com.peldetec.yuanzi.Activity.near.NearPeopleActivity;
import com.peldetec.yuanzi.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Leave a message, reply, report and delete, ask to exchange info, answer a request on my board; the board's refusals. */
public class NearBoardTest extends NearTestCase {

    /** The board of near user uid, once its first page shows. */
    private static RecyclerView board(NearPeopleActivity page) {
        RecyclerView board = page.findViewById(R.id.rv_near_board);
        // Returns only after at least one row exists, so callers can read row 0.
        waitUntil(() -> ((NearBoardAdapter) board.getAdapter()).getData().size() > 0);
        return board;
    }

    private static void choose(View row, String action) {
        // The settings icon opens a popup; the latest one recorded is taken.
        row.findViewById(R.id.iv_near_board_setting).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            // Titles are CharSequences, hence contentEquals. Each matching item's listener is
            // called directly; when no title matches nothing is fired and nothing fails.
            if (action.contentEquals(menu.getMenu().getItem(i).getTitle())) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
            }
        }
    }

    private static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leaveAMessageOnABoard() {
        signInNear(true);
        NearPeopleActivity page = open(NearPeopleActivity.class, "uid", "3");
        RecyclerView board = board(page);
        ((EditText) page.findViewById(R.id.et_near_msg)).setText("明天见");
        page.findViewById(R.id.tv_near_send).performClick();
        // The new message shows first, under the signed-in user's name "小元", and the box is
        // cleared.
        waitUntil(() -> "明天见".equals(text(row(board, 0), R.id.tv_near_board_msg1)));
        assertEquals("小元", text(row(board, 0), R.id.tv_near_msg_name1));
        assertEquals("", text(page, R.id.et_near_msg));
        // The new message is stored as id 8, from user 4, the signed-in user, to user 3, the
        // board's owner.
        JsonObject message = message(8);
        assertEquals("4", message.get("fromId").getAsString());
        assertEquals("3", message.get("toId").getAsString());
    }

    @Test
    public void replyToABoardMessage() {
        signInNear(true);
        RecyclerView board = board(open(NearPeopleActivity.class, "uid", "3"));
        RecyclerView replies = row(board, 0).findViewById(R.id.rv_near_board1);
        // Row 0 shows its replies behind a "查看全部" item at position 0, each as "name：text".
        waitUntil(() -> replies.getAdapter().getItemCount() == 4);
        assertEquals("查看全部", text(row(replies, 0), R.id.tv_near_content));
        assertEquals("阿杰：不见不散", text(row(replies, 1), R.id.tv_near_content));
        board.getAdapter().notifyItemChanged(0); // bound again: still newest first
        // Lets the rebind from notifyItemChanged run before the rows are read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("阿杰：不见不散", text(row(row(board, 0).findViewById(R.id.rv_near_board1), 1), R.id.tv_near_content));
        EditText box = row(board, 0).findViewById(R.id.et_near_board_msg1);
        box.setText("我也去");
        // Sending through the keyboard's send action clears the box at once; the reply then
        // appears at position 1, right after "查看全部".
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("", box.getText().toString());
        waitUntil(() -> "小元：我也去".equals(text(row(row(board, 0).findViewById(R.id.rv_near_board1), 1), R.id.tv_near_content)));
        // The reply is stored under parent message 1 and addressed to the board's owner, user 3.
        assertEquals(1, message(8).get("parentId").getAsInt());
        assertEquals("3", message(8).get("toId").getAsString());
    }

    @Test
    public void reportThenDeleteAMessageOnMyBoard() {
        signInNear(true);
        // Board 4 is the signed-in user's own board, so its messages can be reported and deleted.
        RecyclerView board = board(open(NearPeopleActivity.class, "uid", "4"));
        assertEquals("你好，新邻居！", text(row(board, 1), R.id.tv_near_board_msg1));
        choose(row(board, 1), "举报");
        waitForToast("举报成功");
        // The report stores the reporter, user 4, and the reported message, 6.
        JsonObject report = server().db().getAsJsonArray("nearReports").get(0).getAsJsonObject();
        assertEquals("4", report.get("userId").getAsString());
        assertEquals("6", report.get("mid").getAsString());
        choose(row(board, 1), "删除");
        // Deleting leaves one row and removes message 6 from the server.
        waitUntil(() -> ((NearBoardAdapter) board.getAdapter()).getData().size() == 1);
        assertNull(message(6));
    }

    @Test
    public void askToExchangeContactInfo() {
        signInNear(true);
        NearPeopleActivity page = open(NearPeopleActivity.class, "uid", "3");
        page.findViewById(R.id.tv_near_change).performClick();
        waitForToast("已发送交换请求");
        JsonObject request = message(8);
        // An exchange request is stored as message type 2 with a generated text naming the sender.
        assertEquals(2, request.get("msgType").getAsInt());
        assertEquals("4", request.get("fromId").getAsString());
        assertEquals("3", request.get("toId").getAsString());
        assertEquals("小元 请求与你交换联系方式", request.get("content").getAsString());
    }

    @Test
    public void refuseARequestOnMyBoard() {
        signInNear(true);
        RecyclerView board = board(open(NearPeopleActivity.class, "uid", "4"));
        View request = row(board, 0);
        assertEquals("系统消息", text(request, R.id.tv_near_msg_name1));
        // Row 0 of my board is a request: shown as a system message, with no reply box.
        assertEquals(View.GONE, request.findViewById(R.id.et_near_board_msg1).getVisibility());
        request.findViewById(R.id.tv_near_board_refuse).performClick();
        // After refusing, the row shows "已拒绝" in place of the accept button; the operate call
        // names user 3 and message 7, and message 7 is stored with status 2.
        waitUntil(() -> row(board, 0).findViewById(R.id.tv_near_board_operate).getVisibility() == View.VISIBLE);
        assertEquals("已拒绝", text(row(board, 0), R.id.tv_near_board_operate));
        assertEquals(View.GONE, row(board, 0).findViewById(R.id.tv_near_board_accept).getVisibility());
        assertEquals("3", call("api/near/operate").string("userId"));
        assertEquals("7", call("api/near/operate").string("mid"));
        assertEquals(2, message(7).get("status").getAsInt());
    }

    @Test
    public void boardRefusalsAreToldAndAQuickSecondTapIsIgnored() {
        signInNear(true);
        // Board 1 is not open for messages, so sending there only shows a toast.
        NearPeopleActivity closed = open(NearPeopleActivity.class, "uid", "1");
        ((TextView) closed.findViewById(R.id.et_near_msg)).setText("你好");
        closed.findViewById(R.id.tv_near_send).performClick();
        waitForToast("对方未开放留言板");

        NearPeopleActivity page = open(NearPeopleActivity.class, "uid", "3");
        RecyclerView board = board(page);
        // An empty message is refused before anything is sent.
        page.findViewById(R.id.tv_near_send).performClick();
        waitForToast("请输入留言内容");
        page.findViewById(R.id.tv_near_change).performClick();
        waitForToast("已发送交换请求");
        // A second request to the same user is refused while the first is pending.
        page.findViewById(R.id.tv_near_change).performClick();
        waitForToast("已发送过交换请求，请等待对方处理");
        // Deleting someone else's message on their board is refused and message 1 stays stored.
        choose(row(board, 0), "删除");
        waitForToast("无权删除该留言");
        assertNotNull(message(1));

        // Two taps 200 ms apart start the detail screen once: one Intent is queued and the next
        // lookup returns null.
        row(board, 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        row(board, 0).performClick();
        assertEquals(NearMsgDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
