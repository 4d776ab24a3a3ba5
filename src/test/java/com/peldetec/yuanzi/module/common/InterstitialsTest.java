/*
 * Checks when the interstitial query opens its popup, which items it shows, and what happens
 * instead when no dialog should appear. Each test opens the mall on page 4 with the helper's show
 * map cleared, since that map lives in a singleton and decides which items are suppressed. The
 * query helper makes one interstitial request, waits for the server to record it and reports
 * whether a new dialog appeared.
 */
package com.peldetec.yuanzi.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.peldetec.yuanzi.AppTestCase;
import com.peldetec.yuanzi.MallActivity;
import com.peldetec.yuanzi.module.common.helper.InterstitialsHelper;
import com.peldetec.yuanzi.module.common.ui.WebActivity;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The interstitial popup, following an interstitial. */
public class InterstitialsTest extends AppTestCase {
    private Activity activity;

    @Before
    public void openHome() {
        // The show map outlives each test in the singleton; clearing it starts every test as a
        // fresh process.
        InterstitialsHelper.INSTANCE.getIntersShowCcMap().clear();
        // on the mine page: the home page's own requests would mix with these
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), MallActivity.class).putExtra("page", 4);
        activity = Robolectric.buildActivity(MallActivity.class, mine).setup().get();
    }

    private Dialog query(int type) {
        // Keeping the latest dialog from before lets the method return null when no new dialog
        // opened.
        int before = server().calls().size();
        Dialog last = ShadowDialog.getLatestDialog();
        InterstitialsHelper.INSTANCE.queryInterstitials(activity, type, null);
        waitUntil(() -> server().calls().size() > before);
        settle();
        return ShadowDialog.getLatestDialog() == last ? null : ShadowDialog.getLatestDialog();
    }

    @Test
    public void signedInHomeShowsStatusZeroInterstitialsAndTheDailyOneOnceADay() {
        signIn(0);
        Dialog dialog = query(1);
        Banner<?, ?> banner = dialog.findViewById(R.id.intersBanner);
        // Two interstitials show on the first query, and the request names type 1.
        assertEquals(2, banner.getRealCount());
        assertEquals("1", server().calls().get(0).string("interstitialType"));

        dialog.findViewById(R.id.ivCancel).performClick();
        // the once-a-process one is shown again only in a new process; the daily one not today
        InterstitialsHelper.INSTANCE.getIntersShowCcMap().clear();
        // With the map cleared, only the once-a-process item returns, since the daily one has
        // already been shown today.
        Dialog again = query(1);
        Banner<?, ?> secondBanner = again.findViewById(R.id.intersBanner);
        assertEquals(1, secondBanner.getRealCount());
        // Without clearing the map, both items are suppressed, so no dialog opens.
        assertNull(query(1));
    }

    @Test
    public void notSignedInAsksNothing() {
        // Not signed in, the helper sends nothing; idling the main looper gives any queued request
        // the chance to appear.
        InterstitialsHelper.INSTANCE.queryInterstitials(activity, 1, null);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(0, server().calls().size());
    }

    @Test
    public void refusedRequestShowsTheServerMessage() {
        // An expired token makes the server refuse: no dialog opens and its message is toasted.
        PrefTool.putString(PrefTool.TOKEN, "expired");
        assertNull(query(1));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void awardHallInterstitialGoesToTheAdModuleInsteadOfTheDialog() {
        signIn(0);
        // The award hall type still makes its one request, but hands the result to the ad module,
        // seen as one log under that tag, instead of opening a dialog.
        assertNull(query(InterstitialsHelper.TYPE_AWARD_HALL));
        assertEquals(1, server().calls().size());
        assertEquals(1, ShadowLog.getLogsForTag("ModuleAdService").size());
    }

    @Test
    public void jumpButtonOfAVideoInterstitialOpensItsLink() {
        signIn(0);
        Dialog dialog = query(1);
        // The video item shows its jump button; tapping it opens WebActivity with the item's link
        // and dismisses the dialog.
        View jump = dialog.findViewById(R.id.tv_jump);
        assertEquals(View.VISIBLE, jump.getVisibility());
        jump.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://localhost:18080/page/daily.html", next.getStringExtra("url"));
        assertEquals(false, dialog.isShowing());
    }
}
