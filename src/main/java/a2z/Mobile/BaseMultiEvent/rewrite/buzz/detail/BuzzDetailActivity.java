/*
 * Shows one buzz message in full, using the Buzz parcelable passed in the launching intent,
 * restored from saved state or delivered by onNewIntent. onCreate binds the views, applies the
 * theme colour, sets up the toolbar, reads the item and marks it read. onPostCreate then fills the
 * title, subtitle and body and removes the item's entry from the stored set of unread
 * notifications. The buzz field is shared by every step and must be non-null by the time
 * onPostCreate runs. Up navigation either goes back or opens the overlay screen, depending on
 * whether the launch came from a notification.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.buzz.detail;

import a2z.Mobile.BaseMultiEvent.A2zApplication;
import a2z.Mobile.BaseMultiEvent.rewrite.analytics.AnalyticsEvent;
import a2z.Mobile.BaseMultiEvent.rewrite.analytics.AnalyticsTracker;
import a2z.Mobile.BaseMultiEvent.rewrite.base.activity.BaseActivity;
import a2z.Mobile.BaseMultiEvent.rewrite.data.api.model.Buzz;
import a2z.Mobile.BaseMultiEvent.rewrite.data.store.AppSettingsStore;
import a2z.Mobile.BaseMultiEvent.rewrite.data.store.PreferenceStore;
import a2z.Mobile.BaseMultiEvent.utils.AppSession;
import a2z.Mobile.BaseMultiEvent.utils.v2.OverlayActivity;
import a2z.Mobile.BaseMultiEvent.utils.TimeUtils;
import a2z.Mobile.Event4208.R;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

public class BuzzDetailActivity extends BaseActivity {

    @BindView(R.id.item_title) TextView itemTitle;

    @BindView(R.id.item_subtitle) TextView itemSubtitle;

    @BindView(R.id.expanded_titlebar) LinearLayout expandedTitlebar;

    @BindView(R.id.appbar) AppBarLayout appbar;

    @BindView(R.id.buzz_message) TextView buzzMessage;

    @BindView(R.id.item_buzz_text) CardView itemBuzzText;

    @BindView(R.id.nested_scroll) NestedScrollView nestedScroll;

    @BindView(R.id.toolbar) Toolbar toolbar;

    @BindView(R.id.main_content) CoordinatorLayout mainContent;

    /**
     * Key for the Buzz parcelable, used alike for the intent extra and the saved-state bundle, so
     * onCreate, onNewIntent, onRestoreInstanceState and trackScreenView all read the same entry.
     */
    public static String EXTRA_BUZZ = "buzz";

    /**
     * Only the presence of this extra is checked, never its value; its presence makes the up
     * button open the overlay instead of going back.
     */
    public static String EXTRA_FROM_NOTIF = "from_notif";

    /**
     * Item on screen; populateViews and clearUnreadNotif dereference it without a null check, so
     * it must be set from the intent or from saved state before onPostCreate.
     */
    Buzz buzz;

    /**
     * Stores the current item so that a recreated activity can show it again.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(EXTRA_BUZZ, buzz);
    }

    /**
     * Android calls this after onStart and before onPostCreate, so a restored item replaces the
     * intent's item before populateViews reads it.
     */
    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey(EXTRA_BUZZ)) {
            buzz = savedInstanceState.getParcelable(EXTRA_BUZZ);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenType = 0;
        setContentView(R.layout.buzz_detail);
        ButterKnife.bind(this);
        applyTheme();
        setupToolbar();

        // Marking read happens only here at creation; an item that arrives through onNewIntent is
        // not marked.
        if (getIntent().hasExtra(EXTRA_BUZZ)) {
            buzz = getIntent().getParcelableExtra(EXTRA_BUZZ);

            if (buzz != null) {
                AppSession.getInstance().getDataManager().markBuzzReadForCurrentEvent(buzz.id);
            }
        }

    }

    /**
     * Views are filled here rather than in onCreate so that an item restored in
     * onRestoreInstanceState is the one shown.
     */
    @Override protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        populateViews();
        clearUnreadNotif();
    }

    private void clearUnreadNotif() {
        // Each entry is a JSON string whose "i" field holds a buzz id; the loop walks one copy and
        // removes from a second copy, so the set being iterated is never changed.
        Set<String> noti = new HashSet<>(
                PreferenceStore.getInstance(this).getStringSet(getPrefsName(), "unread_notifs"));
        Set<String> newSet = new HashSet<>(noti);
        for (String json : noti) {
            JsonObject converted = ((A2zApplication) getApplicationContext()).getGson()
                    .fromJson(json, JsonObject.class);
            int id = converted.get("i").getAsInt();
            if (buzz.id.intValue() == id) {
                newSet.remove(json);
                // Stops at the first entry with a matching id; if none matches, the unchanged copy
                // is written back.
                break;
            }
        }
        PreferenceStore.getInstance(this).putStringSet(getPrefsName(), "unread_notifs", newSet).apply();
    }

    private void populateViews() {
        if (getSupportActionBar() != null) getSupportActionBar().setTitle(buzz.buzzMessage);
        // Times less than a week old show relative to the minute with the time of day; older ones
        // fall back to an abbreviated weekday and date with the time.
        String formattedDate =
                DateUtils.getRelativeDateTimeString(getApplicationContext(),
                        TimeUtils.parseMillis(buzz.dateTime), DateUtils.MINUTE_IN_MILLIS,
                        DateUtils.WEEK_IN_MILLIS, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_WEEKDAY
                                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_WEEKDAY
                                | DateUtils.FORMAT_ABBREV_MONTH)
                        .toString();
        // Yields text such as "Host • 2 hours ago, 3:15 PM"; the collapsed toolbar and the
        // expanded title bar both show this same subtitle.
        String subtitle = String.format("%s • %s", buzz.author, formattedDate);
        toolbar.setSubtitle(subtitle);
        buzzMessage.setText(buzz.buzzText);
        itemTitle.setText(buzz.buzzMessage);
        itemSubtitle.setText(subtitle);
    }

    private void setupToolbar() {
        // The activity registers itself as the offset listener; its onOffsetChanged below has an
        // empty body.
        appbar.addOnOffsetChangedListener(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override protected void applyTheme() {
        int color = AppSettingsStore.getInstance().getColor("ThemeColor");
        // Status bar gets a darker shade of the theme colour, and the title bar, app bar and
        // toolbar get the colour itself.
        setStatusBarColor(darkenColor(color));
        expandedTitlebar.setBackgroundColor(color);
        appbar.setBackgroundColor(color);
        toolbar.setBackgroundColor(color);
        toolbar.setTitleTextAppearance(this, R.style.SessionDetailsTitle);
        toolbar.setSubtitleTextAppearance(this, R.style.SessionDetailsSubtitleToolbar);
    }

    @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // super still runs after navigateUp, so the base class also receives the home item.
            navigateUp();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra(EXTRA_BUZZ)) {
            buzz = intent.getParcelableExtra(EXTRA_BUZZ);
            // Only the views are refreshed; the new item is neither marked read nor removed from
            // the unread set.
            populateViews();
        }
    }

    @Override protected void trackScreenView() {
        // Reads the item from the intent, not from the field, so nothing is tracked when the
        // activity was launched without it; a missing referrer extra becomes an empty string.
        if (getIntent().hasExtra(EXTRA_BUZZ) && getIntent().getParcelableExtra(
                EXTRA_BUZZ) != null) {
            Buzz buzz = getIntent().getParcelableExtra(EXTRA_BUZZ);
            AnalyticsTracker.getInstance(this)
                    .track(AnalyticsEvent.builder()
                            .action("Load")
                            .category("BuzzDetail")
                            .label(String.valueOf(buzz.id))
                            .details(AnalyticsEvent.createDetails("BuzzDetail", "BuzzID", buzz.id.intValue()))
                            .referrer(getIntent().hasExtra("referrer") ? getIntent().getStringExtra(
                                    "referrer") : "")
                            .build());
        }
    }

    private void navigateUp() {
        if (getIntent().hasExtra(EXTRA_FROM_NOTIF)) {
            Intent intent = new Intent();
            // Starts OverlayActivity with fragment type 14 instead of finishing back to the
            // previous screen.
            intent.putExtra(OverlayActivity.KEY_FRAGMENT_TYPE, 14);
            intent.setClass(this, OverlayActivity.class);
            startActivity(intent);
        } else {
            onBackPressed();
        }
    }
}
