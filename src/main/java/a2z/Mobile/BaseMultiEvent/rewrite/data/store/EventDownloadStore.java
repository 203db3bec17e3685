/*
 * getInstance keeps one store per application context and builds a new one when it is called with
 * a different application's context. getDatabase wraps a fresh helper for the named file in
 * SqlBrite.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.data.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.squareup.sqlbrite2.BriteDatabase;
import com.squareup.sqlbrite2.SqlBrite;

import io.reactivex.schedulers.Schedulers;

/**
 * Opens the events' downloaded SQLite databases in the app's databases folder.
 */
public final class EventDownloadStore {

    private static EventDownloadStore instance;
    private final Context appContext;
    private final SqlBrite sqlBrite = new SqlBrite.Builder().build();

    private EventDownloadStore(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static EventDownloadStore getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new EventDownloadStore(context);
        }
        return instance;
    }

    /**
     * The database is read as it stands: no schema is created or changed.
     */
    public BriteDatabase getDatabase(String name) {
        // The helper has version 1 and empty callbacks. A missing file is created empty, with no
        // tables. A file whose version is above 1 fails to open, because the default onDowngrade
        // throws.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(appContext, name, null, 1) {
            @Override public void onCreate(SQLiteDatabase db) {
            }

            @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // The io scheduler serves SqlBrite's query observables; a direct query call runs on the
        // calling thread.
        return sqlBrite.wrapDatabaseHelper(helper, Schedulers.io());
    }
}
