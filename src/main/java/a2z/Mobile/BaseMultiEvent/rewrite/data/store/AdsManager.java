/*
 * Keeps the ad list and timing values for the current event, loaded through PhotoBoothService as
 * an RxJava chain. loadAds fetches the event's ad XML and stores its ad list, refresh time and
 * rotate time as side effects of successive map steps. It then fetches the "default" ad XML, which
 * passes through keepAds and validateAds and is not stored. When the setting is off, or any step
 * fails, the ad list is emptied. Callers read the results through getAds, getRotateIntervalMillis
 * and isEnabled.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.data.store;

import a2z.Mobile.BaseMultiEvent.A2zApplication;
import a2z.Mobile.BaseMultiEvent.rewrite.data.api.PhotoBoothService;
import a2z.Mobile.BaseMultiEvent.rewrite.data.api.model.A2zXMLRootAdNode;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AdsManager {

  private static AdsManager instance = new AdsManager();

  private List<A2zXMLRootAdNode.Ad> ads;
  /**
   * Holds Integer.MIN_VALUE until an ad XML has been parsed successfully.
   */
  private int refreshTime = Integer.MIN_VALUE;
  private int rotateTime = Integer.MIN_VALUE;
  private boolean enabled = true;

  private AdsManager() {
  }

  public List<A2zXMLRootAdNode.Ad> getAds() {
    return ads;
  }

  public int getRotateIntervalMillis() {
    // Converts seconds to milliseconds; for example, a rotate time of 8 gives 8000.
    return rotateTime * 1000;
  }

  public static AdsManager getInstance() {
    return instance;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void loadAds(PhotoBoothService photoBoothService) {
    // Whether ads are used is decided on every call from the "EnableAds" setting, overwriting any
    // earlier setEnabled value.
    if (AppSettingsStore.getInstance().isTrue("EnableAds")) {
      this.enabled = true;

      String headerValueNoCache = null;
      // When the cache is bypassed, a "no-cache" header value is sent; otherwise the header value
      // is null.
      if (A2zApplication.shouldBypassCache()) {
        headerValueNoCache = "no-cache";
      }
      photoBoothService.getAdsXML(headerValueNoCache,
          String.format("https://www.events.example/EventApp/%s/ads.xml",
              AppSettingsStore.getInstance().getValue("EventId"))).map(this::storeAds).map(this::storeRefreshTime)
          .map(this::storeRotateTime).flatMap((A2zXMLRootAdNode rootAdNode) -> {
        return photoBoothService.getAdsXML(
            A2zApplication.shouldBypassCache() ? "no-cache" : null,
            String.format("https://www.events.example/EventApp/%s/ads.xml", "default"));
      }).map(this::keepAds).subscribe(AdsManager::validateAds, (Throwable throwable) -> {
        Timber.w(throwable);
        if (ads != null) {
          ads.clear();
        }
      });
    } else {
      if (ads != null) {
        ads.clear();
      }
      this.enabled = false;
    }
  }

  private A2zXMLRootAdNode storeAds(A2zXMLRootAdNode rootAdNode) throws Exception {
    // Copies the parsed list, so later clear calls empty this copy and not the parsed node.
    this.ads = new ArrayList<>(rootAdNode.getEventData().getAdList());
    return rootAdNode;
  }

  private A2zXMLRootAdNode storeRefreshTime(A2zXMLRootAdNode rootAdNode) throws Exception {
    // Integer.valueOf throws on non-numeric text, which sends the chain to the error handler.
    this.refreshTime = Integer.valueOf(rootAdNode.getEventData().getAdRefreshTime());
    return rootAdNode;
  }

  private A2zXMLRootAdNode storeRotateTime(A2zXMLRootAdNode rootAdNode) throws Exception {
    this.rotateTime = Integer.valueOf(rootAdNode.getEventData().getAdRotateTime());
    return rootAdNode;
  }

  private static void validateAds(A2zXMLRootAdNode rootAdNode) throws Exception {
  }

  private A2zXMLRootAdNode keepAds(A2zXMLRootAdNode rootAdNode) throws Exception {
    return rootAdNode;
  }

  public void setEnabled(boolean value) {
    enabled = value;
  }
}
