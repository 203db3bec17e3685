/*
 * Opens OverlayActivity on the login fragment with a user already stored, checks that its labels
 * come from MessageStore ids, then clicks logout and follows what happens on a phone, on a tablet
 * and when the server can't be reached. setUp starts the EventServer and records logs before the
 * screen exists, so the tracking lines from the click are caught. Tests marked sw600dp run with a
 * tablet width.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.login.v2;

import a2z.Mobile.BaseMultiEvent.TestSupport;
import a2z.Mobile.BaseMultiEvent.rewrite.data.domain.AppSettings;
import a2z.Mobile.BaseMultiEvent.rewrite.data.domain.Message;
import a2z.Mobile.BaseMultiEvent.rewrite.data.store.AppSettingsStore;
import a2z.Mobile.BaseMultiEvent.rewrite.data.store.MessageStore;
import a2z.Mobile.BaseMultiEvent.rewrite.data.v2.storage.LocalStorage;
import a2z.Mobile.BaseMultiEvent.rewrite.data.v2.storage.User;
import a2z.Mobile.BaseMultiEvent.utils.v2.OverlayActivity;
import a2z.Mobile.Event4208.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoggedInFragmentTest {

    private List<String> logs;

    @Before public void setUp() throws Exception {
        TestSupport.startServer();
        logs = TestSupport.recordLogs();
        AppSettingsStore.getInstance().load(Collections.singletonList(new AppSettings("ThemeColor", "#1565C0")));
        // The ids for the label, the button text and the text of the logout dialog.
        MessageStore.getInstance(RuntimeEnvironment.getApplication()).setMessages(Arrays.asList(
                new Message(6138, "Logged in as"), new Message(6139, "Log out"), new Message(6410, "Bye")));
        // This contact name is shown on the screen and cleared by a tablet logout.
        LocalStorage.Companion.getINSTANCE().setCurrentEventUser(new User("Sam Smith"));
    }

    /**
     * The Login screen as the app opens it, with a click on logout.
     */
    private Activity clickLogout() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OverlayActivity.class)
                .putExtra(OverlayActivity.KEY_FRAGMENT_TYPE, OverlayActivity.TYPE_LOGIN);
        Activity activity = Robolectric.buildActivity(OverlayActivity.class, intent).setup().get();
        assertEquals("Logged in as", ((TextView) activity.findViewById(R.id.loggedInLabel)).getText().toString());
        assertEquals("Sam Smith", ((TextView) activity.findViewById(R.id.contactName)).getText().toString());
        Button logout = activity.findViewById(R.id.logoutBtn);
        assertEquals("Log out", logout.getText().toString());
        // Both tracking lines are checked right after the click, so they are logged before any
        // network result.
        logout.performClick();
        assertTrue(logs.stream().anyMatch(l -> l.contains("action=Logout, category=UserLogin")));
        assertTrue(logs.stream().anyMatch(l -> l.contains("logEvent  LOGOUT LoginPage 0 0 0 LoginPage")));
        return activity;
    }

    @Test public void onAPhoneShowsTheDefaultMessage() {
        Activity activity = clickLogout();
        // On a phone logout only shows the default message toast, and the user stays stored.
        assertEquals(activity.getString(R.string.default_message), ShadowToast.getTextOfLatestToast());
        assertEquals("Sam Smith", LocalStorage.Companion.getINSTANCE().getCurrentEventUser().getContactName());
    }

    @Config(qualifiers = "sw600dp")
    @Test public void onATabletLogsOut() throws Exception {
        clickLogout();
        // The logout result arrives later; await runs the looper until its dialog appears.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Bye", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The stored contact name is cleared to null once logout succeeds.
        assertEquals(null, LocalStorage.Companion.getINSTANCE().getCurrentEventUser().getContactName());
    }

    @Config(qualifiers = "sw600dp")
    @Test public void aFailedLogoutShowsTheNetworkError() throws Exception {
        // Aims the app at a port with no listener, so the logout request fails.
        TestSupport.stopServer();
        Activity activity = clickLogout();
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.generic_network_error), ShadowToast.getTextOfLatestToast());
    }
}
