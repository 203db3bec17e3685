/*
 * Tests AdsManager.loadAds with the app aimed at the EventServer and a PhotoBoothService wrapper
 * that records each requested URL before calling the real client. loadTheEventsAds turns ads on
 * for event 4208 and waits until two requests are made. Every test runs it first, so later steps
 * begin from loaded ads on the shared singleton.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.data.store;

import a2z.Mobile.BaseMultiEvent.TestSupport;
import a2z.Mobile.BaseMultiEvent.rewrite.data.api.ApiClientFactory;
import a2z.Mobile.BaseMultiEvent.rewrite.data.api.PhotoBoothService;
import a2z.Mobile.BaseMultiEvent.rewrite.data.domain.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    private final AdsManager ads = AdsManager.getInstance();
    /**
     * Copy-on-write because URLs may be added off the test thread while await polls the size.
     */
    private final List<String> urls = new CopyOnWriteArrayList<>();
    private PhotoBoothService service;

    @Before public void setUp() throws Exception {
        TestSupport.startServer();
        PhotoBoothService real = ApiClientFactory.photoBoothService();
        // PhotoBoothService has one abstract method, so a lambda can wrap the real service and log
        // each URL.
        service = (header, url) -> {
            urls.add(url);
            return real.getAdsXML(header, url);
        };
    }

    private void settings(String enableAds, String eventId) {
        AppSettingsStore.getInstance().load(Arrays.asList(new AppSettings("ThemeColor", "#1565C0"),
                new AppSettings("EnableAds", enableAds), new AppSettings("EventId", eventId)));
    }

    private void loadTheEventsAds() throws Exception {
        settings("true", "4208");
        ads.loadAds(service);
        // Two requests: the event's ads.xml, then the default one.
        TestSupport.await(() -> urls.size() == 2);
    }

    @Test public void enabledStoresTheEventsAdsThenFetchesTheDefaultOnes() throws Exception {
        loadTheEventsAds();
        assertTrue(ads.isEnabled());
        assertTrue(urls.get(0).endsWith("/EventApp/4208/ads.xml"));
        assertTrue(urls.get(1).endsWith("/EventApp/default/ads.xml"));
        assertEquals(2, ads.getAds().size());
        assertEquals(5000, ads.getRotateIntervalMillis());
    }

    @Test public void failureEmptiesTheAdsWithoutFetchingTheDefault() throws Exception {
        loadTheEventsAds();

        // An unknown event id makes the first request fail; the ads are emptied and no default
        // request follows, so the count goes from 2 to only 3.
        settings("true", "no-such-event");
        ads.loadAds(service);
        TestSupport.await(() -> ads.getAds().isEmpty());
        assertEquals(3, urls.size());
        // A failure empties the list but leaves the manager enabled.
        assertTrue(ads.isEnabled());
    }

    @Test public void disabledClearsTheAds() throws Exception {
        loadTheEventsAds();

        settings("false", "4208");
        // With EnableAds false the ads are cleared before loadAds returns, so no await is needed.
        ads.loadAds(service);
        assertTrue(ads.getAds().isEmpty());
        assertFalse(ads.isEnabled());
    }
}
