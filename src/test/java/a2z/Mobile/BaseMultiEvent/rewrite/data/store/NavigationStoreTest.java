/*
 * Feeds NavigationStore lists parsed by Gson and checks the home and buzz items, positions, icon
 * names and URLs, and the intent buildHomeIntent picks from the PrivateEvent and Is365Event
 * settings. The home helper always loads a Page, a Home and a Login item, so each start screen can
 * be told apart by id.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.data.store;

import a2z.Mobile.BaseMultiEvent.rewrite.archaic.Home365Activity;
import a2z.Mobile.BaseMultiEvent.rewrite.data.domain.AppSettings;
import a2z.Mobile.BaseMultiEvent.rewrite.data.domain.Navigation;
import a2z.Mobile.BaseMultiEvent.utils.v2.OverlayActivity;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NavigationStoreTest {

    private final NavigationStore store = NavigationStore.getInstance();

    private NavigationStore load(String json) {
        // Gson's lenient parsing accepts unquoted keys and single quotes, which keeps the test
        // lists short.
        List<Navigation> list = new Gson().fromJson(json, new TypeToken<List<Navigation>>() {}.getType());
        return store.load(list);
    }

    private Intent home(String private_, String is365) {
        load("[{id:5,type:'Page'},{id:6,type:'Home',isHome:true},{id:7,type:'Login'}]");
        // buildActivity without setup only supplies a Context to build the intent with.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        return store.buildHomeIntent(activity, settings(private_, is365));
    }

    private AppSettingsStore settings(String private_, String is365) {
        AppSettingsStore.getInstance().load(Arrays.asList(new AppSettings("ThemeColor", "#112233"),
                new AppSettings("PrivateEvent", private_), new AppSettings("Is365Event", is365)));
        return AppSettingsStore.getInstance();
    }

    @Test public void loadFindsTheItemsAndDefaultsToTheFirst() {
        load("[{id:3,type:'Page',icon:'Icon-Name'},{id:4,type:'Buzz'},{id:8,type:'Home',isHome:true}]");
        // The item flagged isHome becomes home, the Buzz item is found by its type, and
        // getPosition gives the list index, or -1 for an unknown id.
        assertEquals(8, store.getHomeId());
        assertEquals(4, store.getBuzzNavigation().getId());
        assertEquals(2, store.getPosition(8));
        assertEquals(-1, store.getPosition(99));
        Navigation first = store.getNavigations().get(3);
        // "Icon-Name" becomes "icon_name": lower-cased with hyphens turned into underscores; the
        // URL keeps the raw icon name and the given event id.
        assertEquals("icon_name", store.getIconName(first));
        assertEquals("http://www.events.example/MobileInterface/42/Icon-Name.png", store.getIconUrl("42", first));

        // With no Home and no Buzz item, both fall back to the first item, id 3.
        load("[{id:3,type:'Page'},{id:4,type:'Page'}]");
        assertEquals(3, store.getHomeId());
        assertEquals(3, store.getBuzzNavigation().getId());
    }

    @Test public void homeIntentOfEachKindOfEvent() {
        // A public event opens OverlayActivity at the Home item, flagged as coming from the home
        // intent.
        Intent plain = home("false", "false");
        assertEquals(OverlayActivity.class.getName(), plain.getComponent().getClassName());
        assertEquals(6, plain.getIntExtra("key_navigation_id", 0));
        assertTrue(plain.getBooleanExtra("key_from_home_intent", false));

        // Private and 365 together start Home365Activity.
        assertEquals(Home365Activity.class.getName(), home("true", "true").getComponent().getClassName());

        // Private but not 365 on a phone opens the Login item as a login fragment.
        Intent privatePhone = home("true", "false");
        assertEquals(7, privatePhone.getIntExtra("key_navigation_id", 0));
        assertEquals(OverlayActivity.TYPE_LOGIN, privatePhone.getIntExtra(OverlayActivity.KEY_FRAGMENT_TYPE, 0));
    }

    /**
     * A smallest width of 600dp counts as a tablet, where a private event starts at Home item 6
     * instead of Login.
     */
    @Config(qualifiers = "sw600dp")
    @Test public void privateEventOnATabletStartsAtHome() {
        assertEquals(6, home("true", "false").getIntExtra("key_navigation_id", 0));
    }
}
