/*
 * Checks SplashActivity's startup under Robolectric. With the test server running, it should load
 * app settings, the home navigation id, message texts and two ads. After a delay it should open
 * OverlayActivity for the home id and finish. With the server stopped, it should show the generic
 * network error as a toast.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.splash;

import a2z.Mobile.BaseMultiEvent.TestSupport;
import a2z.Mobile.BaseMultiEvent.rewrite.data.store.AdsManager;
import a2z.Mobile.BaseMultiEvent.rewrite.data.store.AppSettingsStore;
import a2z.Mobile.BaseMultiEvent.rewrite.data.store.MessageStore;
import a2z.Mobile.BaseMultiEvent.rewrite.data.store.NavigationStore;
import a2z.Mobile.BaseMultiEvent.utils.v2.OverlayActivity;
import a2z.Mobile.Event4208.R;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test public void loadsTheEventStartsAdsThenOpensHome() throws Exception {
        TestSupport.startServer();
        // AdsManager.getInstance() is reached from every test, so ads left by an earlier run are
        // cleared. Otherwise the wait for exactly two could end early.
        if (AdsManager.getInstance().getAds() != null) AdsManager.getInstance().getAds().clear();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Waiting on the ads is the only sync point, so the settings, navigation and message
        // checks below assume they are loaded by then too.
        TestSupport.await(() -> AdsManager.getInstance().getAds() != null
                && AdsManager.getInstance().getAds().size() == 2);
        assertEquals("Expo 4208", AppSettingsStore.getInstance().getValue("AppName"));
        assertEquals(100, NavigationStore.getInstance().getHomeId());
        assertEquals("Log out", MessageStore.getInstance(activity).getText(6139));
        // Nothing has started yet because the move to home is delayed.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Robolectric runs delayed main-thread tasks only when the looper is advanced, so idling
        // 1500 ms lets the pending navigation fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(OverlayActivity.class.getName(), home.getComponent().getClassName());
        // The default of 0 makes a missing extra fail against the expected 100.
        assertEquals(100, home.getIntExtra("key_navigation_id", 0));
        assertTrue(activity.isFinishing());
    }

    @Test public void failedLoadTellsTheUser() throws Exception {
        TestSupport.stopServer();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Any toast ends the wait, and the next line then checks that it is the network error
        // text.
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.generic_network_error), ShadowToast.getTextOfLatestToast());
    }
}
