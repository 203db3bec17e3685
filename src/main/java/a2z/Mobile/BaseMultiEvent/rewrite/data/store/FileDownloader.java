/*
 * Downloads one URL into a file with a blocking call on the shared ApiClientFactory client, so
 * that client's host rewrite applies here too. Callers must run it off the main thread.
 * getInstance returns one shared instance whatever the context.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.data.store;

import a2z.Mobile.BaseMultiEvent.rewrite.data.api.ApiClientFactory;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public final class FileDownloader {

    private static final FileDownloader instance = new FileDownloader();

    private FileDownloader() {
    }

    public static FileDownloader getInstance(Context context) {
        return instance;
    }

    /**
     * Writes the body at `url` to `file`. A failed response throws and writes nothing.
     */
    public void download(String url, File file) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = ApiClientFactory.httpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            // The file is opened, and truncated, only after a success code. If the transfer then
            // fails partway, the bytes already written stay in the file.
            try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                sink.writeAll(response.body().source());
            }
        }
    }
}
