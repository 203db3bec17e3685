/*
 * Runs DownloadIntentService over a throwaway SQLite event database whose text columns hold URLs,
 * then checks which files land in the event's private directory. run builds the database, passes
 * its name as an intent extra and handles one intent on the test thread, so the files are written
 * by the time it returns. Both tests start the EventServer first because the URLs point at it.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.data;

import a2z.Mobile.BaseMultiEvent.TestSupport;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadIntentServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * An event database whose tables hold the given texts, and the service run over it.
     */
    private File run(String name, String... texts) {
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name), null)) {
            db.execSQL("CREATE TABLE booth (id INTEGER, logo TEXT)");
            db.execSQL("CREATE TABLE speaker (bio TEXT)");
            for (String text : texts) {
                db.execSQL("INSERT INTO booth VALUES (1, ?)", new Object[]{text});
                db.execSQL("INSERT INTO speaker VALUES (?)", new Object[]{"See " + text + " for more"});
            }
        }
        Intent intent = new Intent(context, DownloadIntentService.class).putExtra("chirpeevent", name);
        // handleIntent does the service's work on this thread, with no background queue.
        Robolectric.buildIntentService(DownloadIntentService.class, intent).create().handleIntent();
        // The directory is named after the database, the same one the service writes to.
        return context.getDir(name, Context.MODE_PRIVATE);
    }

    @Test public void downloadsEachUrlOnceAndSkipsFilesThatAreThere() throws Exception {
        String server = TestSupport.startServer();
        File dir = context.getDir("event1.db", Context.MODE_PRIVATE);
        // A file already present under the name the event.json URL maps to; it must keep its
        // content.
        Files.write(new File(dir, "event.json").toPath(), "kept".getBytes());

        // Two different URLs end in ads.xml; only one copy is expected, byte-equal to the 4208
        // file, so the later default one is skipped as already there.
        run("event1.db", server + "EventApp/4208/ads.xml", server + "EventApp/4208/event.json",
                server + "EventApp/default/ads.xml");

        assertArrayEquals(Files.readAllBytes(new File("stubs/data/EventApp/4208/ads.xml").toPath()),
                Files.readAllBytes(new File(dir, "ads.xml").toPath()));
        assertEquals("kept", new String(Files.readAllBytes(new File(dir, "event.json").toPath())));
        // Exactly ads.xml and event.json: URLs that appear twice in the tables still yield one
        // file each.
        assertEquals(2, dir.list().length);
    }

    @Test public void aFailureIsLoggedAndEndsTheRun() throws Exception {
        String server = TestSupport.startServer();
        List<String> logs = TestSupport.recordLogs();

        // The missing file comes first; its 404 is logged and stops the run before ads.xml is
        // fetched.
        File dir = run("event2.db", server + "EventApp/missing.png", server + "EventApp/4208/ads.xml");

        assertFalse(new File(dir, "ads.xml").exists());
        assertTrue(logs.toString(), logs.stream().anyMatch(l -> l.contains("HTTP 404")));
    }
}
