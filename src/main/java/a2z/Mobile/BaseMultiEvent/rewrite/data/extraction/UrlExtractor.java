/*
 * Collects URLs from a whole SQLite database. It lists the tables from sqlite_master, then scans
 * every text cell of every row with one regular expression.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.data.extraction;

import android.database.Cursor;

import com.squareup.sqlbrite2.BriteDatabase;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UrlExtractor {

    private static final UrlExtractor instance = new UrlExtractor();
    /**
     * The match is case-sensitive and runs from http or https to the next whitespace, quote or
     * angle bracket. A URL inside an HTML attribute therefore stops at its closing quote, while
     * trailing punctuation such as a period stays in the match.
     */
    private static final Pattern URL = Pattern.compile("https?://[^\\s\"'<>]+");

    private UrlExtractor() {
    }

    public static UrlExtractor getInstance() {
        return instance;
    }

    /**
     * Every http and https URL in the text of all the database's tables, each once, in the order
     * found.
     */
    public List<String> extractUrls(BriteDatabase database) {
        // All names are gathered and their cursor closed before any table is read.
        List<String> tables = new ArrayList<>();
        try (Cursor cursor = database.query("SELECT name FROM sqlite_master WHERE type = ?", "table")) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        Set<String> urls = new LinkedHashSet<>();
        for (String table : tables) {
            // Any double quote inside a name is doubled, so the whole name stays a single quoted
            // identifier.
            try (Cursor cursor = database.query("SELECT * FROM \"" + table.replace("\"", "\"\"") + "\"")) {
                while (cursor.moveToNext()) {
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        // Integer, float, blob and null cells are skipped.
                        if (cursor.getType(i) == Cursor.FIELD_TYPE_STRING) {
                            Matcher matcher = URL.matcher(cursor.getString(i));
                            while (matcher.find()) {
                                urls.add(matcher.group());
                            }
                        }
                    }
                }
            }
        }
        return new ArrayList<>(urls);
    }
}
