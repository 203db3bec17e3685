/*
 * Downloads every file referenced by one event's database into that event's private directory,
 * running on IntentService's worker thread.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.data;

import a2z.Mobile.BaseMultiEvent.rewrite.data.extraction.UrlExtractor;
import a2z.Mobile.BaseMultiEvent.rewrite.data.store.EventDownloadStore;
import a2z.Mobile.BaseMultiEvent.rewrite.data.store.FileDownloader;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.squareup.sqlbrite2.BriteDatabase;

import java.io.File;
import java.util.List;

import timber.log.Timber;

public class DownloadIntentService extends IntentService {

    public DownloadIntentService() {
        super("DownloadIntentService");
    }

    @Override protected void onHandleIntent(Intent intent) {
        // The same extra string opens the event database and names the private directory.
        if (intent.hasExtra("chirpeevent")) {
            try {
                String json = intent.getStringExtra("chirpeevent");
                BriteDatabase eventDatabase = EventDownloadStore.getInstance(this).getDatabase(json);

                List<String> urls = UrlExtractor.getInstance().extractUrls(eventDatabase);

                File f = getDir(json, MODE_PRIVATE);
                for (int i = 0; i < urls.size(); i++) {
                    String url = urls.get(i);
                    Uri uri = Uri.parse(url);
                    // Files are named by the URL's last path segment, so two URLs ending in the
                    // same segment share one file.
                    String fileName = uri.getLastPathSegment();
                    File bitmapFile = new File(f, fileName);
                    // Existing files are skipped, so repeating the request fetches only what is
                    // still missing.
                    if (!bitmapFile.exists()) {
                        FileDownloader.getInstance(this).download(url, bitmapFile);
                    }
                }
            } catch (Exception exception) {
                // Any failure ends the whole loop and is only logged; later URLs are not
                // attempted.
                Timber.e(exception);
            }
        }
    }
}
