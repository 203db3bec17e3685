/*
 * Reads and edits named preference files through the application context. It keeps one store per
 * application context and replaces it when a different application's context arrives. The put
 * methods only stage a change: the caller must call apply or commit on the returned Editor, as
 * SplashActivity does.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * One SharedPreferences file per name.
 */
public final class PreferenceStore {

    private static PreferenceStore instance;
    private final Context appContext;

    private PreferenceStore(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static PreferenceStore getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    private SharedPreferences prefs(String name) {
        return appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String name, String key) {
        // Gives null when the key is absent.
        return prefs(name).getString(key, null);
    }

    public SharedPreferences.Editor putString(String name, String key, String value) {
        return prefs(name).edit().putString(key, value);
    }

    /**
     * Empty when absent.
     */
    public Set<String> getStringSet(String name, String key) {
        // Each call for an absent key gets a new empty set.
        return prefs(name).getStringSet(key, new HashSet<>());
    }

    public SharedPreferences.Editor putStringSet(String name, String key, Set<String> values) {
        return prefs(name).edit().putStringSet(key, values);
    }
}
