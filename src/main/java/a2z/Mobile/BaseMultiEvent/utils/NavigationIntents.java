/*
 * Turns a Navigation item into an OverlayActivity intent, as StartApp does for each Login item.
 */
package a2z.Mobile.BaseMultiEvent.utils;

import a2z.Mobile.BaseMultiEvent.rewrite.data.domain.Navigation;
import a2z.Mobile.BaseMultiEvent.utils.v2.OverlayActivity;

import android.app.Activity;
import android.content.Intent;

public final class NavigationIntents {

    private NavigationIntents() {
    }

    /**
     * Opens the navigation item's screen in OverlayActivity.
     */
    public static Intent forNavigation(Activity activity, Navigation nav) {
        // Only the type "Login" maps to TYPE_LOGIN. Any other type sends 0, for which
        // OverlayActivity adds no screen. The item id travels along as key_navigation_id.
        return new Intent(activity, OverlayActivity.class)
                .putExtra(OverlayActivity.KEY_FRAGMENT_TYPE,
                        "Login".equals(nav.getType()) ? OverlayActivity.TYPE_LOGIN : 0)
                .putExtra("key_navigation_id", nav.getId());
    }
}
