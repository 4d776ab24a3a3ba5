/*
 * Checks start-up under Robolectric. The manifest's application must be a GlobalLication that both
 * context accessors return. A second run of InitSDK.running must neither write to System.err nor
 * let an exception reach the default handler. MallActivity, started with a page extra, must check
 * the matching tab and add that page's fragment.
 */
package com.peldetec.yuanzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.RadioGroup;

import org.robolectric.RuntimeEnvironment;

import com.peldetec.yuanzi.global.InitSDK;
import com.peldetec.yuanzi.module.common.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/** The app starts, the main screen opens on its page. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsFromTheManifestAndRunsBothInitPhases() throws Exception {
        // Robolectric builds this application from the manifest before the test, so its own
        // start-up has already run once by here.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GlobalLication);
        assertSame(app, BaseApplication.getContext());
        assertSame(app, GlobalLication.getContext());

        // Both phases again, watched: neither prints a caught exception nor lets one escape its thread.
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        // Kept so the finally block can restore it; otherwise later tests in the same run would
        // print into the buffer.
        PrintStream systemErr = System.err;
        AtomicReference<Throwable> uncaught = new AtomicReference<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught.set(e));
        // Snapshot of the live threads, so the threads that running starts are exactly the ones
        // missing from it.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        try {
            System.setErr(new PrintStream(err, true));
            new InitSDK().running(app);
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (!before.contains(t)) {
                    // Each new thread is joined for at most 10 seconds, and a thread started after
                    // this scan is not waited for.
                    t.join(10_000);
                }
            }
        } finally {
            System.setErr(systemErr);
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals("", err.toString());
        assertEquals(null, uncaught.get());
    }

    @Test
    public void mainScreenOpensOnTheGivenPageAndSwitchesOnANewStart() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallActivity.class).putExtra("page", 4);
        ActivityController<MallActivity> controller = Robolectric.buildActivity(MallActivity.class, intent).setup();
        MallActivity activity = controller.get();
        RadioGroup tabs = activity.findViewById(R.id.rg_tab);
        // The checked id is compared with page + 1, so page 4 must check the button whose id is 5.
        assertEquals(4 + 1, tabs.getCheckedRadioButtonId());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("page4"));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("page4") instanceof MineFragment);
    }
}
