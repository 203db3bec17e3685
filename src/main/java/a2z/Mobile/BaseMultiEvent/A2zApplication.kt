/*
 * Runs once when the process starts and fills the static state the rest of the app reads:
 * A2zApplication.instance, AppSession.instance and AppSession.application. Anything that reads
 * these before onCreate runs throws. Each call to the repository methods makes a new repository.
 * Both logger methods return the same shared AnalyticsTracker, and one Gson serves the whole app.
 */
package a2z.Mobile.BaseMultiEvent

import a2z.Mobile.BaseMultiEvent.rewrite.analytics.AnalyticsTracker
import a2z.Mobile.BaseMultiEvent.rewrite.data.v2.repository.AccountRepository
import a2z.Mobile.BaseMultiEvent.rewrite.data.v2.repository.UserRepository
import a2z.Mobile.BaseMultiEvent.utils.AppSession
import android.app.Application
import com.google.gson.Gson
import timber.log.Timber

class A2zApplication : Application() {

    private val gson = Gson()

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppSession.instance = AppSession(this)
        AppSession.application = this
        // Until a tree is planted, Timber drops every log call; this tree sends the calls to
        // logcat.
        Timber.plant(Timber.DebugTree())
    }

    fun getGson(): Gson = gson

    fun accountRepository() = AccountRepository()

    fun userRepository() = UserRepository()

    fun analyticsLogger(): AnalyticsTracker = AnalyticsTracker.getInstance(this)

    fun eventLogger(): AnalyticsTracker = AnalyticsTracker.getInstance(this)

    companion object {
        @JvmStatic
        lateinit var instance: A2zApplication
            private set

        /**
         * Off unless the system property `a2z.bypassCache` is "true".
         */
        @JvmStatic
        fun shouldBypassCache() = java.lang.Boolean.getBoolean("a2z.bypassCache")
    }
}
