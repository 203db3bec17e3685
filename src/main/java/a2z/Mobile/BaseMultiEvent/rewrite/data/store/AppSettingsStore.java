/*
 * Stores the app settings as ordered key/value strings and turns them into typed values and theme
 * colour lists. load and loadForEvent both replace the whole map and then rebuild the theme and
 * focus tints. loadForEvent also fills in event-specific values first. Getters return defaults
 * when a value is missing or unparsable. setPalette and reset control the palette-based primary
 * and accent tints, which getTint falls back from when they are absent.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.data.store;

import a2z.Mobile.BaseMultiEvent.A2zApplication;
import a2z.Mobile.BaseMultiEvent.rewrite.data.api.ApiClientFactory;
import a2z.Mobile.BaseMultiEvent.rewrite.data.domain.AppSettings;
import a2z.Mobile.BaseMultiEvent.rewrite.data.domain.ChirpeEvent;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Holds the app settings as key value pairs and wraps them in a high level set of methods to make
 * it easy to retrieve the settings. You can think of this as a client to AppSettings
 */
public final class AppSettingsStore {

    private static AppSettingsStore instance = new AppSettingsStore();
    /**
     * Insertion-ordered map of setting key to raw string value; every getter goes through
     * getValue.
     */
    private LinkedHashMap<String, String> settings;
    /**
     * Chosen from the palette by pickSwatch; null until a palette that yields a swatch is set.
     */
    private Palette.Swatch swatch;
    private Palette palette;
    private ColorStateList themeTint;
    private ColorStateList accentTint;
    private ColorStateList primaryTint;
    private ColorStateList focusTint;

    private AppSettingsStore() {
        this.settings = new LinkedHashMap<>();
    }

    public static AppSettingsStore getInstance() {
        return instance;
    }

    public String getValue(String key) {
        if (!settings.containsKey(key)) {
            // A missing key reads as an empty string, never null, so getBoolean's toLowerCase and
            // the parse calls never see null.
            return "";
        }
        return settings.get(key);
    }

    public void load(final List<AppSettings> data) {

        // Clear references to avoid duplicate linked list (iteration order) entries
        settings.clear();

        for (int i = 0; i < data.size(); i++) {
            AppSettings setting = data.get(i);
            settings.put(setting.getKey(), setting.getValue());
        }

        // Tints are rebuilt after the map is filled because both read the new ThemeColor value.
        buildThemeTint();

        buildFocusTint();
    }

    public void loadForEvent(final List<AppSettings> data, ChirpeEvent chirpeEvent) {

        // Clear references to avoid duplicate linked list (iteration order) entries
        settings.clear();

        for (int i = 0; i < data.size(); i++) {
            AppSettings setting = data.get(i);
            settings.put(setting.getKey(), setting.getValue());
        }

        // The placeholder grey is replaced by the event's own colour, formatted as #RRGGBB with
        // the alpha byte dropped; for example 0xFF1E88E5 becomes "#1E88E5".
        if ("#C7C7CC".equals(settings.get("ThemeColor"))) {
            String formattedColor = String.format("#%06X", (0xFFFFFF & chirpeEvent.getThemeColor()));
            settings.put("ThemeColor", formattedColor);
        }

        // AppName and EventLocation come from the event object; AppName is only filled in when
        // empty, while EventLocation is always overwritten.
        if (TextUtils.isEmpty(settings.get("AppName"))) {
            settings.put("AppName", chirpeEvent.getName());
        }

        settings.put("EventLocation", chirpeEvent.getLocation());

        buildThemeTint();

        buildFocusTint();
    }

    private double getDouble(String key) {
        double result = 0d;
        try {
            // Missing or non-numeric values yield 0.0.
            result = Double.parseDouble(getValue(key));
        } catch (final NumberFormatException nfe) {
            // Ignore
        }
        return result;
    }

    public int getInt(String key) {
        int result = 0;
        try {
            result = Integer.parseInt(getValue(key));
        } catch (NumberFormatException exception) {
            // Ignore
        }
        return result;
    }

    public int getColor(String key) {
        // Default blue-grey returned when the stored value cannot be parsed.
        int color = Color.parseColor("#607D8B");
        try {
            // If the settings are in the slim-down state (that is,
            // no themeColor is set to a non-grey) make the theme
            // color dark grey
            if ("ThemeColor".equals(key) && "#C7C7CC".equals(getValue(key))) {
                color = Color.parseColor("#424242"); //Dark Grey
            } else {
                // A missing key gives an empty string here, which makes parseColor throw an
                // IndexOutOfBoundsException and enter the recovery path below.
                color = Color.parseColor(getValue(key));
            }
        } catch (IndexOutOfBoundsException e) {
            // Blocks the calling thread until the event fetch emits, then parses the stored value
            // again; if that fails too, the default stays.
            Timber.w("Possible crash detected. Trying to recover...");
            String currentEventId = PreferenceStore.getInstance(
                    A2zApplication.getInstance().getApplicationContext()).getString("chirpe", "current_event_id");
            color = ApiClientFactory.create(A2zApplication.getInstance().getApplicationContext())
                            .fetchEvent(currentEventId)
                            .subscribeOn(Schedulers.io())
                            .map(
                                    result -> Color.parseColor(getValue(key)))
                            .onErrorReturnItem(color)
                            .blockingFirst();

        } catch (IllegalArgumentException x) {
            // An unrecognised colour string keeps the default colour.
            Timber.e(x);
        }
        return color;
    }

    public boolean isTrue(String key) {
        // Only a case-insensitive "true" yields true; a missing key yields false.
        return Boolean.parseBoolean(getValue(key));
    }

    public boolean getBoolean(String key, Boolean fallback) {
        String value = getValue(key).toLowerCase();
        // Only "true" or "false", in any letter case, are honoured; for example, "yes" or a
        // missing key returns the fallback.
        if (!value.isEmpty() && (value.equals("true") || value.equals("false"))) {
            return Boolean.parseBoolean(value);
        }
        return fallback;
    }

    public long getSplashDurationMillis() {
        // Seconds to milliseconds, truncated; "2.5" gives 2500, and an unparsable value gives 0.
        return (long) (getDouble("SplashScreenDuration") * 1000.0);
    }

    public void setSplashDuration(double durationSeconds) {
        settings.put("SplashScreenDuration", String.valueOf(durationSeconds));
    }

    public ColorStateList getTint(int colorValue) {
        // 1 and any unknown value give the theme tint; 2 gives the accent tint and 3 the primary
        // tint, each falling back to the theme tint while unset; 4 gives the focus tint.
        switch (colorValue) {
            case 1:
                return themeTint;
            case 2:
                if (accentTint == null) return themeTint;
                return accentTint;
            case 3:
                if (primaryTint == null) return themeTint;
                return primaryTint;
            case 4:
                return focusTint;
            default:
                return themeTint;
        }
    }

    private void buildSwatchTints() {
        if (swatch != null) {
            // One empty state set makes the list match every state; primary uses the swatch colour
            // and accent uses its body-text colour.
            int[][] states = new int[][]{new int[0]};
            int[] colors = new int[]{swatch.getRgb()};
            primaryTint = new ColorStateList(states, colors);
            states = new int[][]{new int[0]};
            colors = new int[]{swatch.getBodyTextColor()};
            accentTint = new ColorStateList(states, colors);
        }
    }

    private void buildThemeTint() {
        int[][] states = new int[][] { new int[0] };
        int[] colors = new int[] {
                getColor("ThemeColor")
        };
        themeTint = new ColorStateList(states, colors);
    }

    private void buildFocusTint() {
        // Focused views get the theme colour; all other views get a mostly transparent black.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_focused },
                new int[] { -android.R.attr.state_focused }
        };
        int[] colors = new int[] {
                getColor("ThemeColor"),
                0x22000000
        };
        focusTint = new ColorStateList(states, colors);
    }

    public void setPalette(Palette p) {
        // Only the first palette is taken; later calls do nothing until reset clears it.
        if (palette == null) {
            palette = p;
            pickSwatch();
            buildSwatchTints();
        }
    }

    /**
     * Clears the palette and swatch state so a new palette can be accepted; focusTint is not
     * cleared and keeps its last value.
     */
    public void reset() {
        palette = null;
        swatch = null;
        themeTint = null;
        accentTint = null;
        primaryTint = null;
    }

    private void pickSwatch() {
        if (palette != null) {
            // Takes the first available swatch in this order; if none exists, the swatch is left
            // as it was and buildSwatchTints builds nothing.
            if (palette.getLightVibrantSwatch() != null) {
                swatch = palette.getLightVibrantSwatch();
            } else if (palette.getDarkVibrantSwatch() != null) {
                swatch = palette.getDarkVibrantSwatch();
            } else if (palette.getVibrantSwatch() != null) {
                swatch = palette.getVibrantSwatch();
            } else if (palette.getMutedSwatch() != null) {
                swatch = palette.getMutedSwatch();
            } else if (palette.getLightMutedSwatch() != null) {
                swatch = palette.getLightMutedSwatch();
            } else if (palette.getVibrantSwatch() != null) {
                swatch = palette.getVibrantSwatch();
            }
        }
    }
}
