/*
 * A host screen that themes itself and titles itself with AppName. For TYPE_LOGIN it places
 * LoggedInFragment over its whole content area.
 */
package a2z.Mobile.BaseMultiEvent.utils.v2;

import a2z.Mobile.BaseMultiEvent.rewrite.base.activity.BaseActivity;
import a2z.Mobile.BaseMultiEvent.rewrite.data.store.AppSettingsStore;
import a2z.Mobile.BaseMultiEvent.rewrite.login.v2.LoggedInFragment;

import android.os.Bundle;

/**
 * Shows the screen that its intent names by `key_fragment_type`, under the event's name.
 */
public class OverlayActivity extends BaseActivity {

    public static final String KEY_FRAGMENT_TYPE = "key_fragment_type";

    public static final int TYPE_LOGIN = 9;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();
        setTitle(AppSettingsStore.getInstance().getValue("AppName"));
        // The fragment is added only on first creation, because after a recreation the fragment
        // manager restores it itself.
        if (savedInstanceState == null && getIntent().getIntExtra(KEY_FRAGMENT_TYPE, 0) == TYPE_LOGIN) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new LoggedInFragment())
                    .commit();
        }
    }
}
