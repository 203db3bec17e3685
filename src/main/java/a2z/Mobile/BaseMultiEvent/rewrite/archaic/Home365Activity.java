/*
 * A home screen that colours its bars from the event's ThemeColor setting and takes its title from
 * the AppName value in AppSettingsStore, which fetchEvent fills.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.archaic;

import a2z.Mobile.BaseMultiEvent.rewrite.base.activity.BaseActivity;
import a2z.Mobile.BaseMultiEvent.rewrite.data.store.AppSettingsStore;

import android.os.Bundle;

/**
 * The home screen of a 365 event.
 */
public class Home365Activity extends BaseActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();
        setTitle(AppSettingsStore.getInstance().getValue("AppName"));
    }
}
