/*
 * Backs the logged-in screen. contactName is read from LocalStorage once, when the view model is
 * created. logout posts the repository's result to loggedIn.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.login.v2

import a2z.Mobile.BaseMultiEvent.rewrite.data.v2.storage.LocalStorage
import a2z.Mobile.BaseMultiEvent.utils.AppSession
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LoggedInViewModel : ViewModel() {

    private val userRepository = AppSession.application.userRepository()

    val contactName = MutableLiveData<String>().apply { value = LocalStorage.INSTANCE.currentEventUser.contactName }

    /**
     * True once logged out, false when the logout failed.
     */
    val loggedIn = MutableLiveData<Boolean>()

    fun logout() {
        // postValue is needed because the result arrives on a background thread, not the main one.
        GlobalScope.launch { loggedIn.postValue(userRepository.logout().await()) }
    }
}
