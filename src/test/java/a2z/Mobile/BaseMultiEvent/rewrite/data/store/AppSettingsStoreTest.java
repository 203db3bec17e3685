/*
 * Covers AppSettingsStore, the singleton that holds settings as strings and derives colors, tints,
 * numbers and flags from them. loadForEvent merges an event's name, location and color into the
 * loaded settings, getColor falls back in steps and can refetch the current event from the server,
 * and setPalette changes where tints come from. The store is shared, so the palette test resets it
 * before and after.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.data.store;

import a2z.Mobile.BaseMultiEvent.TestSupport;
import a2z.Mobile.BaseMultiEvent.rewrite.data.domain.AppSettings;
import a2z.Mobile.BaseMultiEvent.rewrite.data.domain.ChirpeEvent;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.graphics.Palette;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsStoreTest {

    private final AppSettingsStore store = AppSettingsStore.getInstance();
    /**
     * The color 0xFF00ABCD should appear as "#00ABCD", with the alpha dropped.
     */
    private final ChirpeEvent event = new ChirpeEvent("Expo", "Hall B", 0xFF00ABCD);

    @Test public void loadForEventReplacesTheGreyThemeAndFillsNameAndLocation() {
        // The grey #C7C7CC is replaced by the event's color, the empty AppName by its name, and
        // EventLocation by its location even though a value was given.
        store.loadForEvent(Arrays.asList(new AppSettings("ThemeColor", "#C7C7CC"),
                new AppSettings("AppName", ""), new AppSettings("EventLocation", "old")), event);
        assertEquals("#00ABCD", store.getValue("ThemeColor"));
        assertEquals("Expo", store.getValue("AppName"));
        assertEquals("Hall B", store.getValue("EventLocation"));
        assertEquals(Color.parseColor("#00ABCD"), store.getTint(1).getDefaultColor());

        // A non-grey theme color and a non-empty name are kept as given.
        store.loadForEvent(Arrays.asList(new AppSettings("ThemeColor", "#112233"),
                new AppSettings("AppName", "Own name")), event);
        assertEquals("#112233", store.getValue("ThemeColor"));
        assertEquals("Own name", store.getValue("AppName"));

        // An empty AppName is filled from the event again, whatever the earlier call held.
        store.loadForEvent(Collections.singletonList(new AppSettings("AppName", "")), event);
        assertEquals("Expo", store.getValue("AppName"));
    }

    @Test public void typedGetters() {
        store.load(Arrays.asList(new AppSettings("ThemeColor", "#112233"), new AppSettings("N", "42"),
                new AppSettings("Flag", "TRUE"), new AppSettings("Bad", "x"),
                new AppSettings("SplashScreenDuration", "2.5")));
        assertEquals(42, store.getInt("N"));
        // An unparseable number reads as 0 and a missing key as the empty string.
        assertEquals(0, store.getInt("Bad"));
        assertEquals("", store.getValue("Missing"));
        assertTrue(store.isTrue("Flag"));
        assertTrue(store.getBoolean("Flag", false));
        // getBoolean gives false for "x".
        assertFalse(store.getBoolean("Bad", false));
        // "2.5" seconds times 1000 gives 2500 ms, so the fraction is kept.
        assertEquals(2500, store.getSplashDurationMillis());
    }

    @Test public void getColorFallsBack() {
        store.load(Arrays.asList(new AppSettings("ThemeColor", "#C7C7CC"),
                new AppSettings("Bad", "blue-ish")));
        // The grey theme color reads as #424242 rather than itself, and a value that isn't a color
        // gives #607D8B.
        assertEquals(Color.parseColor("#424242"), store.getColor("ThemeColor"));
        assertEquals(Color.parseColor("#607D8B"), store.getColor("Bad"));
    }

    /**
     * A key missing from the loaded settings makes getColor fetch the event named by
     * current_event_id and load its settings, which also brings AppName; a key missing even then
     * still gives #607D8B.
     */
    @Test public void missingColorFetchesTheCurrentEventAgain() throws Exception {
        TestSupport.startServer();
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication())
                .putString("chirpe", "current_event_id", "4208").commit();
        store.load(Collections.singletonList(new AppSettings("ThemeColor", "#112233")));

        assertEquals(Color.parseColor("#FF6F00"), store.getColor("AccentColor"));
        assertEquals("Expo 4208", store.getValue("AppName"));
        assertEquals(Color.parseColor("#607D8B"), store.getColor("NoSuchColor"));
    }

    @Test public void paletteSwatchGivesPrimaryAndAccentTints() {
        store.reset();
        store.load(Collections.singletonList(new AppSettings("ThemeColor", "#112233")));
        // Without a palette, tints 1 and 2 are the same.
        assertEquals(store.getTint(1), store.getTint(2));

        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // One flat color gives a palette whose first swatch is the one to compare against.
        bitmap.eraseColor(0xFF1E88E5);
        Palette palette = Palette.from(bitmap).generate();
        Palette.Swatch swatch = palette.getSwatches().get(0);
        store.setPalette(palette);
        // With a palette, tint 3 is the swatch color, tint 2 its body text color, and tint 4 a
        // fixed translucent black.
        assertEquals(swatch.getRgb(), store.getTint(3).getDefaultColor());
        assertEquals(swatch.getBodyTextColor(), store.getTint(2).getDefaultColor());
        assertEquals(0x22000000, store.getTint(4).getColorForState(new int[0], 0));
        // Reset again so the palette does not reach other tests through the singleton.
        store.reset();
    }
}
