/*
 * Starts BuzzDetailActivity through Robolectric with a Buzz passed as an intent extra, then checks
 * what it shows, stores and logs, and where Up leads. setUp fixes the theme color, the current
 * event id and two unread notification entries, so the activity's effect on each can be seen. open
 * always attaches buzz 5, so tests differ only in the other extras they add.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.buzz.detail;

import a2z.Mobile.BaseMultiEvent.TestSupport;
import a2z.Mobile.BaseMultiEvent.rewrite.data.api.model.Buzz;
import a2z.Mobile.BaseMultiEvent.rewrite.data.domain.AppSettings;
import a2z.Mobile.BaseMultiEvent.rewrite.data.store.AppSettingsStore;
import a2z.Mobile.BaseMultiEvent.rewrite.data.store.PreferenceStore;
import a2z.Mobile.BaseMultiEvent.rewrite.data.v2.storage.LocalStorage;
import a2z.Mobile.BaseMultiEvent.utils.v2.OverlayActivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuzzDetailActivityTest {

    private List<String> logs;

    @Before public void setUp() {
        // Planted before the activity starts, so the tracking line logged on load is captured.
        logs = TestSupport.recordLogs();
        // The toolbar background is expected to take this color.
        AppSettingsStore.getInstance().load(Collections.singletonList(new AppSettings("ThemeColor", "#1565C0")));
        LocalStorage.Companion.getINSTANCE().setCurrentEventId(4208);
        // Two unread entries whose "i" values are 5 and 6; opening buzz 5 should leave only the
        // entry for 6.
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putStringSet("chirpe", "unread_notifs",
                new HashSet<>(Arrays.asList("{\"i\":5}", "{\"i\":6}"))).commit();
    }

    /**
     * Fills only the fields the screen reads; the body text is built from the title so each view
     * can be matched to its field.
     */
    private static Buzz buzz(int id, String title) {
        Buzz buzz = new Buzz();
        buzz.id = id;
        buzz.buzzMessage = title;
        buzz.buzzText = "Text of " + title;
        buzz.author = "Sam";
        buzz.dateTime = "2026-01-02T10:00:00";
        return buzz;
    }

    private ActivityController<BuzzDetailActivity> open(Intent intent) {
        // Callers pass a bare Intent holding only extras, so the target class is set here.
        intent.setClass(RuntimeEnvironment.getApplication(), BuzzDetailActivity.class);
        // setup runs create, start, resume and visible, so the views are filled in before the test
        // reads them.
        return Robolectric.buildActivity(BuzzDetailActivity.class,
                intent.putExtra(BuzzDetailActivity.EXTRA_BUZZ, buzz(5, "Doors open"))).setup();
    }

    @Test public void showsTheBuzzMarksItReadAndTracksTheView() {
        BuzzDetailActivity activity = open(new Intent().putExtra("referrer", "list")).get();

        assertEquals("Doors open", activity.getSupportActionBar().getTitle());
        assertEquals("Doors open", activity.itemTitle.getText().toString());
        // The subtitle starts with the author and a bullet; the part after comes from the date and
        // is not checked, only that the toolbar subtitle is the same text.
        assertTrue(activity.itemSubtitle.getText().toString().startsWith("Sam • "));
        assertEquals(activity.itemSubtitle.getText().toString(), activity.toolbar.getSubtitle().toString());
        assertEquals("Text of Doors open", activity.buzzMessage.getText().toString());
        assertEquals(Color.parseColor("#1565C0"), ((ColorDrawable) activity.toolbar.getBackground()).getColor());
        // Opening buzz 5 adds id 5 to the current event's read set and removes the {"i":5} entry
        // from the stored unread set.
        assertTrue(LocalStorage.Companion.getINSTANCE().getCurrentEvent().getReadBuzz().contains(5));
        assertEquals(Collections.singleton("{\"i\":6}"),
                PreferenceStore.getInstance(activity).getStringSet("chirpe", "unread_notifs"));
        // The whole log list is the failure message, so a miss prints everything logged; the
        // tracking line must carry the buzz id as label and the referrer extra from the intent.
        assertTrue(logs.toString(), logs.stream().anyMatch(l -> l.contains("action=Load, category=BuzzDetail, label=5")
                && l.contains("referrer=list")));
    }

    @Test public void upGoesBackOrFromANotificationOpensTheOverlay() {
        BuzzDetailActivity activity = open(new Intent()).get();
        // Without the notification extra, Up finishes the activity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());

        // With EXTRA_FROM_NOTIF set, Up starts OverlayActivity with fragment type 14 and does not
        // finish.
        activity = open(new Intent().putExtra(BuzzDetailActivity.EXTRA_FROM_NOTIF, true)).get();
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OverlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(14, next.getIntExtra("key_fragment_type", 0));
        assertFalse(activity.isFinishing());
    }

    @Test public void aNewBuzzIsShownAndKeptAcrossRecreation() {
        ActivityController<BuzzDetailActivity> controller = open(new Intent());
        // newIntent delivers a different buzz to the running activity, which must replace the one
        // it was opened with.
        controller.newIntent(new Intent().putExtra(BuzzDetailActivity.EXTRA_BUZZ, buzz(6, "Talk moved")));
        assertEquals("Talk moved", controller.get().itemTitle.getText().toString());

        // After recreate the screen must still show buzz 6 rather than buzz 5 from the starting
        // intent, so the buzz from newIntent has to outlive recreation.
        controller.recreate();
        assertEquals("Talk moved", controller.get().itemTitle.getText().toString());
        assertEquals("Text of Talk moved", controller.get().buzzMessage.getText().toString());
    }
}
