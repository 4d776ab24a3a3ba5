/*
 * Drives the activity goods list and the alliance activity page under Robolectric against the test
 * shop server. Each test opens a screen with an activityId extra, waits for its list to fill, then
 * reads rows, taps views and checks either the requests the server recorded or the screen that was
 * started. Fixtures come from the server's database, and some tests append an activity of their
 * own before opening the screen. Asynchronous loading is awaited by polling, and the browsing
 * countdown is driven by advancing the main looper's clock.
 */
package com.peldetec.yuanzi.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.mall.ActivityPositionListActivity;
import com.peldetec.yuanzi.module.mall.ActivityPositionPageActivity;
import com.peldetec.yuanzi.server.ShopServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

/** An activity's goods ("/shop/position"), an alliance activity's page. */
public class ActivityPagesTest extends SpecialTestCase {

    /**
     * The helper in SpecialTestCase sets the class on the intent, so callers pass only the extras.
     */
    private static ActivityPositionListActivity openActivity(Intent intent) {
        return open(ActivityPositionListActivity.class, intent);
    }

    @Test
    public void activityGoodsShowUnderTheHeaderBannerWithTagsAndPrices() {
        // Activity 2 has two goods, and its header carries the reminder row that is checked below.
        ActivityPositionListActivity screen = openActivity(new Intent().putExtra("activityId", "2"));
        waitForRows(screen, 2);
        assertEquals("厨房好物", title(screen));
        View header = adapter(screen).getHeaderLayout();
        assertEquals(View.VISIBLE, header.findViewById(R.id.rule_remind_view).getVisibility());
        // 不粘炒锅 at its activity price, the list price struck; 陶瓷餐具四件套 with its sales
        View pan = row(screen, 1);
        // The tag text ends in two spaces, so the comparison must keep them.
        assertEquals("好物聚  ", text(pan, R.id.tv_tag));
        assertEquals("169.00", text(pan, R.id.tv_price));
        assertEquals("¥ 199.00", text(pan, R.id.tv_original_price));
        // Row 2 has no struck list price, so the same view shows its sales count instead.
        assertEquals("已售30件", text(row(screen, 2), R.id.tv_original_price));
        assertEquals("69.00", text(row(screen, 2), R.id.tv_price));
    }

    @Test
    public void tappingAnActivityGoodOpensTheProductPage() {
        ActivityPositionListActivity screen = openActivity(new Intent().putExtra("activityId", "1"));
        waitForRows(screen, 3);
        // a recommended good (labelCode 1) is tagged so
        assertEquals("廖望推荐  ", text(row(screen, 1), R.id.tv_tag));
        // Row 0 is tapped here, the first row the list holds.
        row(screen, 0).performClick();
        assertOpensProduct();
    }

    @Test
    public void sharingCopiesTheActivitysPassword() {
        ActivityPositionListActivity screen = openActivity(new Intent().putExtra("activityId", "2"));
        waitForRows(screen, 2);
        screen.findViewById(R.id.tv_right).performClick();
        // The share dialog's copy-password button asks the server for a password; the toast is
        // awaited before the request is read, so the call has been recorded by then.
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_copy_pw).performClick();
        waitUntil(() -> "复制口令成功，可去微信粘贴".equals(ShadowToast.getTextOfLatestToast()));
        ShopServer.Call call = lastCall("api/share/getSharePassword");
        assertEquals("1", call.string("shareType"));
        assertEquals("2", call.string("shareId"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The expected text is the constant rendered in base 36, upper-cased and wrapped in yen
        // signs; 100,000,002 gives ¥1NJCHU¥.
        assertEquals("¥" + Long.toString(100_000_002L, 36).toUpperCase(Locale.ROOT) + "¥",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void sharingSendsTheActivitysLinkWithTheUserAsInviter() {
        signIn(0);
        ActivityPositionListActivity screen = openActivity(new Intent().putExtra("activityId", "2"));
        waitForRows(screen, 2);
        // The share link is fetched when the screen loads. Opening the dialog before that call has
        // been answered would share without the link.
        waitUntil(() -> lastCall("api/share/getActivityShareUrl") != null);
        settle();
        screen.findViewById(R.id.tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.weibo).performClick();
        // The started intent's "url" extra is a share URL; the activity's page sits in its own
        // "url" query parameter, with the signed-in user as inviterId 1.
        Uri page = Uri.parse(shadowOf(screen).getNextStartedActivity().getStringExtra("url"));
        assertEquals(screen.getString(R.string.server_url) + "share/activity?activityId=2&inviterId=1", page.getQueryParameter("url"));
    }

    @Test
    public void rulesOpenFromTheRuleHeaderAndTheBanner() {
        // Activity 1013 has no head pictures and a single product, so its header shows the rule
        // link rather than the reminder row.
        server().db().getAsJsonArray("activities").add(JsonParser.parseString(
                "{\"activityId\": 1013, \"title\": \"多多礼金\", \"headPics\": null, \"productIds\": [1]}"));
        ActivityPositionListActivity gift = openActivity(new Intent().putExtra("activityId", "1013"));
        waitForRows(gift, 1);
        adapter(gift).getHeaderLayout().findViewById(R.id.tv_rule).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        rules.findViewById(R.id.tv_dia_iknow).performClick();
        // Tapping the acknowledge button must dismiss the rules dialog.
        assertFalse(rules.isShowing());

        ActivityPositionListActivity kitchen = openActivity(new Intent().putExtra("activityId", "2"));
        waitForRows(kitchen, 2);
        adapter(kitchen).getHeaderLayout().findViewById(R.id.rule_remind_view).performClick();
        Dialog remind = ShadowDialog.getLatestDialog();
        // The description is read through the dialog's decor view, because the text helper
        // searches under a view.
        assertEquals("活动期间厨房好物满199元减30元", text(remind.getWindow().getDecorView(), R.id.desc_view));
        remind.findViewById(R.id.iv_close).performClick();
        assertFalse(remind.isShowing());
    }

    @Test
    public void taskHintsCountDownTheBrowsingOrTellWhatAnOrderEarns() {
        // With both a task type and a seconds count, the hint asks for browsing time and runs a
        // countdown.
        ActivityPositionListActivity browse = openActivity(new Intent().putExtra("activityId", "1")
                .putExtra("type", "game_task_water").putExtra("seconds", 3));
        assertEquals(View.VISIBLE, browse.findViewById(R.id.cl_hint).getVisibility());
        assertEquals("当前页面浏览满3秒可获得水滴", text(browse.findViewById(R.id.cl_hint), R.id.tv_hint));
        // idleFor moves the looper's fake clock forward, so the countdown ticks without real
        // waiting. After 1.5 of the 3 seconds the hint shows 1 s left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("(还须浏览1s)", text(browse.findViewById(R.id.cl_hint), R.id.tv_countdown));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // By 3.5 seconds in, the countdown has ended and its view is removed from the layout.
        assertEquals(View.GONE, browse.findViewById(R.id.tv_countdown).getVisibility());

        // The same task type without a seconds count switches the hint to the earn-on-order
        // wording.
        ActivityPositionListActivity order = openActivity(new Intent().putExtra("activityId", "1")
                .putExtra("type", "game_task_water"));
        assertEquals("在当前页面下单可获得水滴，5分钟后可领取", text(order.findViewById(R.id.cl_hint), R.id.tv_hint));
        // Activity 426 with no task type still shows a hint, and this one is about activity
        // points.
        ActivityPositionListActivity active = openActivity(new Intent().putExtra("activityId", "426"));
        assertEquals("在当前页面下单可获得活跃度，5分钟后可领取", text(active.findViewById(R.id.cl_hint), R.id.tv_hint));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aRecycledAllianceRowShowsASoldCountNotStruckThrough() {
        ActivityPositionPageActivity screen = open(ActivityPositionPageActivity.class,
                new Intent().putExtra("activityId", "4").putExtra("title", "联盟好货"));
        waitForRows(screen, 4);
        // the nuts' row, its list price struck, is bound again to the storage box and its sales
        TextView price = row(screen, 1).findViewById(R.id.tv_original_price);
        // Row 1, the nuts, shows a list price, so the strike-through flag is set on it.
        assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        ((RecyclerView.Adapter) adapter(screen)).bindViewHolder(list(screen).findViewHolderForAdapterPosition(1), 0);
        assertEquals("已售540件", price.getText().toString());
        assertEquals(0, price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Test
    public void allianceActivityShowsItsGoodsByCategoryTab() {
        ActivityPositionPageActivity screen = open(ActivityPositionPageActivity.class,
                new Intent().putExtra("activityId", "4").putExtra("title", "联盟好货"));
        waitForRows(screen, 4);
        assertEquals("联盟好货", title(screen));
        assertEquals("全部", tabText(screen, 0));
        assertEquals("美食", tabText(screen, 1));
        // Tab 1 is 美食; its list replaces the four goods of 全部 with two.
        tapTab(screen, 1);
        waitForRows(screen, 2);
        // The category tab's request carries that tab's categoryId, which is 1 here. The default
        // of -1 makes the assertion fail if the field is absent.
        assertEquals(1, lastCall("api/activityBanner/skipActivity").integer("categoryId", -1));
        View nuts = row(screen, 0);
        assertEquals("每日坚果礼盒", text(nuts, R.id.tv_name));
        assertEquals("廖望推荐  ", text(nuts, R.id.tv_tag));
        assertEquals("79.00", text(nuts, R.id.tv_price));
        nuts.performClick();
        assertOpensProduct();
    }
}
