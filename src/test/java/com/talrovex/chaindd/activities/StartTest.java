/*
 * Walks the app's start sequence: the splash, the agreement on a first run, then the main activity
 * with MainFragment on top. It also covers the update offer and the back press on the main screen.
 * Each screen is built with the intent the one before it started.
 */
package com.talrovex.chaindd.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.widget.TextView;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.stubserver.StubServer;
import com.talrovex.chaindd.testing.App;
import com.talrovex.chaindd.testing.Backend;
import com.talrovex.chaindd.ui.fragment.MainFragment;
import com.talrovex.chaindd.ui.fragment.mine.UpdateFragment;
import com.talrovex.chaindd.util.SharedPMananger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;


/**
 * The start: the splash screen, the agreement on the first run, then the main screen with its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Shared by all tests in the class; it is started once before the first test and stopped after
     * the last.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void firstRunGoesThroughTheAgreementToTheMainScreen() throws Exception {
        SplashActivity splash = App.build(SplashActivity.class, null).setup().get();
        App.idle();
        // The splash only moves on after a delay. Advancing the main looper by four seconds runs
        // that delayed step, after which the next started activity can be read.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        // A first run must go to the agreement screen, not straight to the main screen.
        assertEquals(PersonalInfoProtectionActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent the splash started, so whatever that intent carries reaches this
        // screen.
        PersonalInfoProtectionActivity agreement =
                App.build(PersonalInfoProtectionActivity.class, next).setup().get();
        agreement.findViewById(R.id.tvAgreeAndEnter).performClick();
        // Agreeing must record the choice; the main activity's intent is then read from the
        // agreement screen.
        assertTrue(SharedPMananger.getInstance().hasShowUserAgreementDialog());
        Intent main = shadowOf(agreement).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        ActivityController<MainActivity> controller = App.build(MainActivity.class, main).setup();
        App.idle();
        MainActivity activity = controller.get();
        assertTrue(activity.getLastFragment() instanceof MainFragment);
    }

    // Job 3: the installed 4.2.0 (the manifest's versionName) is older than the server's 4.3.1.
    @Test
    public void startOffersTheNewerVersion() throws Exception {
        MainActivity activity = App.start();
        // The update screen is looked up on the platform fragment manager, under its class name as
        // tag. Its title must name the server's version, 4.3.1.
        UpdateFragment update = (UpdateFragment) activity.getFragmentManager()
                .findFragmentByTag(UpdateFragment.class.getName());
        assertEquals("发现新版本 4.3.1", ((TextView) update.getView().findViewById(R.id.title_update)).getText().toString());
    }

    @Test
    public void backOnTheMainScreenGoesToTheAppsActivityBelow() throws Exception {
        // The app's task holds another activity under the main screen.
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        // A task reporting two activities means something lies below the main screen, so back must
        // finish the main activity rather than stay on it.
        info.numActivities = 2;
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf(task).setTaskInfo(info);
        // Installs that task as the app's only one before the activity starts, so the back
        // handling sees it.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
                .setAppTasks(Collections.singletonList(task));
        MainActivity activity = App.start();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
