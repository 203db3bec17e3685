/*
 * Runs login and logout as blocking Retrofit calls inside GlobalScope.async on the IO dispatcher,
 * so they start at once and callers await the Deferred. Both write their result into
 * LocalStorage.INSTANCE.currentEventUser, which LoggedInViewModel reads.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.data.v2.repository

import a2z.Mobile.BaseMultiEvent.rewrite.data.api.ApiClientFactory
import a2z.Mobile.BaseMultiEvent.rewrite.data.v2.storage.LocalStorage
import a2z.Mobile.BaseMultiEvent.rewrite.data.v2.storage.User
import a2z.Mobile.BaseMultiEvent.utils.v2.TabletUtils
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import java.io.IOException

class UserRepository {

    /**
     * Null when logged in, and the user is then the current event's user; else the error text.
     */
    fun loginWithEmail(email: String, password: String): Deferred<String?> = GlobalScope.async(Dispatchers.IO) {
        try {
            val response = ApiClientFactory.eventApi().login(email, password).execute()
            if (response.isSuccessful) {
                LocalStorage.INSTANCE.currentEventUser = response.body()!!
                null
            } else {
                response.errorBody()?.string()
            }
        } catch (e: IOException) {
            // For an IOException this is always the generic network error text from the app's
            // strings.
            TabletUtils.getErrorMessage(e)
        }
    }

    /**
     * True once the server has logged the user out and the stored user is cleared, else false.
     */
    fun logout(): Deferred<Boolean> = GlobalScope.async(Dispatchers.IO) {
        try {
            val done = ApiClientFactory.eventApi().logout().execute().isSuccessful
            // The stored user is cleared only on a success code; a failed or thrown call leaves it
            // as it was.
            if (done) LocalStorage.INSTANCE.currentEventUser = User(null)
            done
        } catch (e: IOException) {
            false
        }
    }
}
