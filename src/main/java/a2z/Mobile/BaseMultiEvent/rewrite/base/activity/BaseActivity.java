/*
 * onResume always calls trackScreenView, which does nothing unless a subclass overrides it.
 * applyTheme is not called automatically: each subclass calls it after super.onCreate.
 * getPrefsName gives the one preferences file name, which SplashActivity uses for the current
 * event id.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.base.activity;

import a2z.Mobile.BaseMultiEvent.rewrite.data.store.AppSettingsStore;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: theming in the event's colour and a screen view tracked each time a
 * screen shows.
 */
public class BaseActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener {

    protected int screenType;

    @Override protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning to a screen from another one tracks it again.
        trackScreenView();
    }

    protected void trackScreenView() {
    }

    protected void applyTheme() {
        int color = AppSettingsStore.getInstance().getColor("ThemeColor");
        setStatusBarColor(darkenColor(color));
        // A theme without an action bar gives null here, and then only the status bar is coloured.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    /**
     * The preferences file that the app's screens share.
     */
    public String getPrefsName() {
        return "chirpe";
    }

    protected void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    /**
     * The same hue at 80% of its brightness.
     */
    protected int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Index 2 is the value, or brightness. Example: opaque red 0xFFFF0000 is hue 0, saturation
        // 1, value 1. Its value becomes 0.8, which gives 0xFFCC0000, and the alpha is passed
        // through unchanged.
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /**
     * Dims the screen's content while loading.
     */
    public void setLoading(boolean loading) {
        findViewById(android.R.id.content).setAlpha(loading ? 0.5f : 1f);
    }

    @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    }
}
