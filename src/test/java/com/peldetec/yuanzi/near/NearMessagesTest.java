/*
 * Robolectric tests of the near-people message screens, driven through the app's activities
 * against the test server and its JSON database. Each test signs in as an already-joined near user
 * and opens the message list. Before reading rows, it waits on the RecyclerView's adapter count,
 * because the list fills only after the server answers. The assertions check both the rendered
 * rows and the requests the server recorded, so a renamed field or endpoint fails here.
 */
package com.peldetec.yuanzi.near;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.Activity.near.NearMsgActivity;
import com.peldetec.yuanzi.Activity.near.NearMsgDetailActivity;
import com.peldetec.yuanzi.Activity.near.NearPeopleActivity;
import com.peldetec.yuanzi.R;

import org.junit.Test;

import java.time.Duration;

/** My messages, new and all (answering a request there), open a message. */
public class NearMessagesTest extends NearTestCase {

    /**
     * Looks the list up once and blocks until the adapter holds exactly count items, so callers
     * also use it to wait for a reload: 1 after accepting the request, then 2 after switching to
     * all messages.
     */
    private static RecyclerView messages(NearMsgActivity screen, int count) {
        RecyclerView list = screen.findViewById(R.id.rv_near_msg);
        waitUntil(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    @Test
    public void myNewAndAllMessages() {
        signInNear(true);
        NearMsgActivity screen = open(NearMsgActivity.class);
        // Row 0 is the pending contact-exchange request from the system, with its read-state icon
        // VISIBLE; row 1 is an ordinary message with its time.
        RecyclerView list = messages(screen, 2);
        View request = row(list, 0);
        assertEquals("系统消息", text(request, R.id.tv_near_msg_name));
        assertEquals("小雨 请求与你交换联系方式", text(request, R.id.tv_near_msg_content));
        assertEquals(View.VISIBLE, request.findViewById(R.id.iv_near_msg_read).getVisibility());
        assertEquals("阿杰", text(row(list, 1), R.id.tv_near_msg_name));
        assertEquals("你好，新邻居！", text(row(list, 1), R.id.tv_near_msg_content));
        assertEquals("2026-12-02 09:00", text(row(list, 1), R.id.tv_near_msg_time));

        // Accepting drops the request from the new-message list (2 rows become 1) and must post to
        // api/near/operate with the requester's userId 3, message id 7 and agree 1.
        request.findViewById(R.id.tv_near_msg_accept).performClick();
        messages(screen, 1);
        assertEquals("3", call("api/near/operate").string("userId"));
        assertEquals("7", call("api/near/operate").string("mid"));
        assertEquals("1", call("api/near/operate").string("agree"));
        screen.findViewById(R.id.tv_near_msg_all).performClick();
        // Under all messages the handled request comes back first with the handled label shown and
        // no accept button; the icon is INVISIBLE rather than GONE, so it still takes its space in
        // the row.
        View handled = row(messages(screen, 2), 0);
        assertEquals(View.VISIBLE, handled.findViewById(R.id.tv_near_msg_handle).getVisibility());
        assertEquals(View.GONE, handled.findViewById(R.id.tv_near_msg_accept).getVisibility());
        assertEquals(View.INVISIBLE, handled.findViewById(R.id.iv_near_msg_read).getVisibility());

        // exchanged: her phone shows on her page
        NearPeopleActivity page = open(NearPeopleActivity.class, "uid", "3");
        // Polled rather than asserted once because the person's page fills in only after its
        // request returns.
        waitUntil(() -> "联系方式：13900000002".equals(text(page, R.id.tv_near_person_mobile)));
    }

    @Test
    public void openAMessageFromMyMessagesOrABoard() {
        signInNear(true);
        NearMsgActivity screen = open(NearMsgActivity.class);
        // Tapping row 1 starts the detail screen, and next builds that screen from the intent the
        // list started.
        row(messages(screen, 2), 1).performClick();
        NearMsgDetailActivity detail = next(screen, NearMsgDetailActivity.class);
        waitUntil(() -> "你好，新邻居！".equals(text(detail, R.id.tv_near_detail_content)));
        assertEquals("阿杰", text(detail, R.id.tv_near_detail_name));
        // Opening the message also updates the database, leaving message 6 with status 1.
        assertEquals(1, message(6).get("status").getAsInt());

        NearPeopleActivity page = open(NearPeopleActivity.class, "uid", "3");
        RecyclerView board = page.findViewById(R.id.rv_near_board);
        // Advancing the looper's clock makes the board tap count as a new tap; NearTestCase also
        // resets ViewUtils.lastClickTime after each test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // a tap after the guard's 500 ms
        row(board, 0).performClick();
        NearMsgDetailActivity thread = next(page, NearMsgDetailActivity.class);
        RecyclerView replies = thread.findViewById(R.id.rv_near_detail);
        // A board thread opens with its first post as the header and four replies in
        // rv_near_detail, each shown as the author's name, a colon and the text.
        waitUntil(() -> replies.getAdapter().getItemCount() == 4);
        assertEquals("周末一起去书店吗？", text(thread, R.id.tv_near_detail_content));
        assertEquals("小雨：好呀", text(row(replies, 0), R.id.tv_near_content));
    }
}
