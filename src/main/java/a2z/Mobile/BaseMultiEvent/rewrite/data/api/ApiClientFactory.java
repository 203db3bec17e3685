/*
 * Every Retrofit client built here shares the one OkHttpClient below, and so does FileDownloader,
 * so the host rewrite applies to all of them. eventApi reads JSON and photoBoothService reads XML.
 * Each builds a new Retrofit whose base URL is server() at that moment. Client.fetchEvent wraps
 * the event call so that a fetched event fills AppSettingsStore, NavigationStore and MessageStore
 * before any subscriber sees it.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.data.api;

import a2z.Mobile.BaseMultiEvent.rewrite.data.domain.AppSettings;
import a2z.Mobile.BaseMultiEvent.rewrite.data.domain.ChirpeEvent;
import a2z.Mobile.BaseMultiEvent.rewrite.data.domain.Message;
import a2z.Mobile.BaseMultiEvent.rewrite.data.domain.Navigation;
import a2z.Mobile.BaseMultiEvent.rewrite.data.store.AppSettingsStore;
import a2z.Mobile.BaseMultiEvent.rewrite.data.store.MessageStore;
import a2z.Mobile.BaseMultiEvent.rewrite.data.store.NavigationStore;
import a2z.Mobile.BaseMultiEvent.rewrite.data.v2.storage.User;

import android.content.Context;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Builds the app's server clients. The server is the `a2z.server` system property, by default the
 * app's own host; the code's absolute URLs on that host go to the same server.
 */
public final class ApiClientFactory {

    public static final String DEFAULT_SERVER = "https://www.events.example/";
    /**
     * Only the host is compared, so a request to this host is rewritten whatever its scheme or
     * port.
     */
    private static final String DEFAULT_HOST = HttpUrl.get(DEFAULT_SERVER).host();

    private static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                Request request = chain.request();
                if (request.url().host().equals(DEFAULT_HOST)) {
                    // server() is read again for each request, so a changed a2z.server takes
                    // effect on the next call. When the property is unset, the rewrite puts back
                    // the same values. Example: if a2z.server names an http server on port 8080,
                    // an https request to the default host keeps its path and query but goes out
                    // as http on port 8080.
                    HttpUrl server = HttpUrl.get(server());
                    request = request.newBuilder().url(request.url().newBuilder()
                            .scheme(server.scheme()).host(server.host()).port(server.port()).build())
                            .build();
                }
                return chain.proceed(request);
            })
            .build();

    private ApiClientFactory() {
    }

    public interface EventApi {
        @GET("EventApp/{eventId}/event.json")
        Observable<EventData> getEvent(@Path("eventId") String eventId);

        /**
         * Gives 1 when the account was created, 0 when the email is taken.
         */
        @FormUrlEncoded @POST("Account/Create")
        Observable<Integer> createAccount(@Field("firstName") String firstName,
                @Field("lastName") String lastName, @Field("email") String email,
                @Field("password") String password);

        /**
         * This returns a Call rather than an Observable because UserRepository runs it with
         * execute on its own IO coroutine.
         */
        @FormUrlEncoded @POST("Account/Login")
        Call<User> login(@Field("email") String email, @Field("password") String password);

        @POST("Account/Logout")
        Call<Void> logout();
    }

    /**
     * An event's data as the server sends it.
     */
    public static class EventData {
        /**
         * Gson fills these from the JSON keys of the same names. A key missing from the response
         * leaves its field null.
         */
        List<AppSettings> settings;
        List<Navigation> navigation;
        List<Message> messages;
        ChirpeEvent event;
    }

    public static final class Client {
        private final Context context;

        private Client(Context context) {
            this.context = context;
        }

        /**
         * The stores hold the event's settings, navigation and messages before it emits.
         */
        public Observable<EventData> fetchEvent(String eventId) {
            // doOnNext runs on the emitting thread, which is the io scheduler when subscribed as
            // SplashActivity does, and before the subscriber's onNext. It fills the stores in this
            // order. An exception thrown here reaches the subscriber as onError.
            return eventApi().getEvent(eventId).doOnNext(data -> {
                AppSettingsStore.getInstance().loadForEvent(data.settings, data.event);
                NavigationStore.getInstance().load(data.navigation);
                MessageStore.getInstance(context).setMessages(data.messages);
            });
        }
    }

    public static Client create(Context context) {
        // Only the application context is kept, so the client, and MessageStore through it, do not
        // hold on to the calling screen.
        return new Client(context.getApplicationContext());
    }

    public static String server() {
        return System.getProperty("a2z.server", DEFAULT_SERVER);
    }

    public static OkHttpClient httpClient() {
        return httpClient;
    }

    public static EventApi eventApi() {
        // Each call builds a new Retrofit; all of them share the one OkHttpClient and its
        // connection pool.
        return retrofit(GsonConverterFactory.create()).create(EventApi.class);
    }

    public static PhotoBoothService photoBoothService() {
        return retrofit(SimpleXmlConverterFactory.create()).create(PhotoBoothService.class);
    }

    private static Retrofit retrofit(Converter.Factory converterFactory) {
        return new Retrofit.Builder()
                .baseUrl(server())
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(converterFactory)
                .build();
    }
}
