/*
 * Reads the event id from the event_id string resource. It records the id in the shared
 * preferences and in LocalStorage, then fetches the event on the io scheduler and handles the
 * result on the main thread. On failure it only logs and shows a toast, and the splash stays up.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.splash;

import a2z.Mobile.BaseMultiEvent.rewrite.base.activity.BaseActivity;
import a2z.Mobile.BaseMultiEvent.rewrite.data.api.ApiClientFactory;
import a2z.Mobile.BaseMultiEvent.rewrite.data.store.AdsManager;
import a2z.Mobile.BaseMultiEvent.rewrite.data.store.AppSettingsStore;
import a2z.Mobile.BaseMultiEvent.rewrite.data.store.NavigationStore;
import a2z.Mobile.BaseMultiEvent.rewrite.data.store.PreferenceStore;
import a2z.Mobile.BaseMultiEvent.rewrite.data.v2.storage.LocalStorage;
import a2z.Mobile.Event4208.R;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * The launcher: loads the event that the app is built for, starts the ads, and after the splash
 * time opens the home screen.
 */
public class SplashActivity extends BaseActivity {

    private Disposable loading;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String eventId = getString(R.string.event_id);
        PreferenceStore.getInstance(this).putString(getPrefsName(), "current_event_id", eventId).apply();
        // parseInt throws NumberFormatException for any text that is not a plain integer, and this
        // happens before the fetch starts.
        LocalStorage.Companion.getINSTANCE().setCurrentEventId(Integer.parseInt(eventId));

        loading = ApiClientFactory.create(this).fetchEvent(eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // By this point doOnNext in fetchEvent has filled the stores, so the splash
                    // duration and later the home intent read the fetched settings.
                    AdsManager.getInstance().loadAds(ApiClientFactory.photoBoothService());
                    new Handler().postDelayed(this::openHome,
                            AppSettingsStore.getInstance().getSplashDurationMillis());
                }, error -> {
                    Timber.e(error);
                    Toast.makeText(this, R.string.generic_network_error, Toast.LENGTH_LONG).show();
                });
    }

    private void openHome() {
        startActivity(NavigationStore.getInstance().buildHomeIntent(this, AppSettingsStore.getInstance()));
        // Finishing removes the splash, so going back from home does not return to it.
        finish();
    }

    @Override protected void onDestroy() {
        // Disposing stops the fetch result from being delivered to a destroyed screen.
        loading.dispose();
        super.onDestroy();
    }
}
