/*
 * Indexes an event's navigation entries by id and works out the home, buzz and login entries, the
 * current event's navigation and the URLs of other enabled events. load resets all of this state
 * and rebuilds it from a list, keeping list order, and must run before buildHomeIntent or the
 * getters are used. buildHomeIntent uses the app settings to choose the start screen, either the
 * 365 home activity or the home or login entry.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.data.store;

import a2z.Mobile.BaseMultiEvent.rewrite.archaic.Home365Activity;
import a2z.Mobile.BaseMultiEvent.rewrite.data.domain.Navigation;
import a2z.Mobile.BaseMultiEvent.utils.NavigationIntents;
import a2z.Mobile.BaseMultiEvent.utils.v2.TabletUtils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class NavigationStore {

    private static NavigationStore instance = new NavigationStore();
    /**
     * Insertion-ordered, so getPosition reports an entry's place in the loaded list.
     */
    private LinkedHashMap<Integer, Navigation> navigations;
    /**
     * URLs of enabled events other than the current one; filled by load and not read by the code
     * here.
     */
    private List<String> urls;
    private Navigation eventNavigation;
    private int homeId;
    private int buzzId;
    private int loginId;

    private NavigationStore() {
        this.navigations = new LinkedHashMap<>();
        this.urls = new ArrayList<>();
    }

    public static NavigationStore getInstance() {
        return instance;
    }

    public LinkedHashMap<Integer, Navigation> getNavigations() {
        return navigations;
    }

    public NavigationStore load(final List<Navigation> data) {

        this.navigations.clear();
        this.urls.clear();
        eventNavigation = null;
        homeId = 0;
        buzzId = 0;
        loginId = 0;

        // With an empty list, the three ids stay 0.
        for (int i = 0; i < data.size(); i++) {
            Navigation nav = data.get(i);
            this.navigations.put(nav.getId(), nav);

            if (nav.isHome()) {
                homeId = nav.getId();
            }

            if (nav.getType().equals("Buzz")) {
                buzzId = nav.getId();
            }

            if (nav.getType().equals("Login")) {
                loginId = nav.getId();
            }

            if (nav.getType().equals("Event") && nav.isCurrentEvent()) {
                eventNavigation = nav.getEventLink().getNavigation();
            }

            if (nav.getType().equals("Event") && nav.isEnabled() && !nav.isCurrentEvent()) {
                urls.add(nav.getUrl());
            }

            // On the first pass each id still unset takes the first entry's id, and a later
            // matching entry overwrites it; for example, with entries 5, 9 (Buzz) and 12 (home),
            // buzzId becomes 9, homeId becomes 12 and loginId stays 5.
            if (homeId == 0) {
                homeId = data.get(0).getId();
            }

            if (buzzId == 0) {
                buzzId = data.get(0).getId();
            }

            if (loginId == 0) {
                loginId = data.get(0).getId();
            }
        }

        return this;
    }

    public Intent buildHomeIntent(Activity activity, AppSettingsStore appSettings) {

        Intent intent;

        // A 365 event wins over a private one; private events start at home on tablets and at
        // login on phones.
        if (appSettings.isTrue("Is365Event")) {
            intent = new Intent(activity, Home365Activity.class);
        } else if (appSettings.isTrue("PrivateEvent")) {
            if (TabletUtils.isTablet()) {
                intent = NavigationIntents.forNavigation(activity, navigations.get(homeId));
            } else {
                intent = NavigationIntents.forNavigation(activity, navigations.get(loginId));
            }
        } else {
            intent = NavigationIntents.forNavigation(activity, navigations.get(homeId));
        }
        // Marks the intent as built here, whatever screen it opens.
        intent.putExtra("key_from_home_intent", true);
        return intent;
    }

    public Navigation getBuzzNavigation() {
        return this.navigations.get(buzzId);
    }

    public String getIconName(Navigation nav) {
        return normalizeName(nav.getIcon());
    }

    public String getIconUrl(final String eventId, final Navigation nav) {
        return String.format("http://www.events.example/MobileInterface/%s/%s.png", eventId, nav.getIcon());
    }

    private String normalizeName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        } else {
            // For example, "Social-Media" becomes "social_media".
            return name.toLowerCase().replace("-", "_");
        }
    }

    public int getPosition(int id) {
        List<Integer> keys = new ArrayList<>(navigations.keySet());
        // Returns -1 when the id is not loaded.
        return keys.indexOf(id);
    }

    public int getHomeId() {
        return homeId;
    }
}
