/*
 * Creates an account and, if that works, signs in with the same credentials, posting the outcome
 * as text to resultMessage. createAccount runs on the io scheduler and delivers to the main
 * thread. A result of 1 then starts a coroutine on Dispatchers.Main for loginWithEmail. Errors
 * from either step pass through TabletUtils.getErrorMessage before being posted. Only the Rx
 * subscription is held in disposables.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.login.v2

import a2z.Mobile.BaseMultiEvent.utils.AppSession
import a2z.Mobile.BaseMultiEvent.utils.v2.TabletUtils
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class RegisterViewModel : ViewModel() {

    /**
     * The email and password are reused for the follow-up login.
     */
    data class RegisterRequest(val firstName: String, val lastName: String, val email: String,
                               val password: String)

    private val accountRepository = AppSession.application.accountRepository()
    private val userRepository = AppSession.application.userRepository()
    private val resultMessage = MutableLiveData<String>()

    private val disposables = CompositeDisposable()

    /**
     * Clearing disposes a pending createAccount call, so its consumers do not run after the view
     * model is gone.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    fun register(req: RegisterRequest) {

        disposables.add(
            accountRepository
                .createAccount(req.firstName, req.lastName, req.email, req.password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    RegisterResultConsumer(req)
                ) { e ->
                    Timber.d(e)
                    // postValue works from any thread.
                    resultMessage.postValue(TabletUtils.getErrorMessage(e))
                }
        )
    }

    fun getResultMessage(): MutableLiveData<String> = resultMessage

    /**
     * It is an inner class so it can reach resultMessage and userRepository.
     */
    private inner class RegisterResultConsumer(val req:RegisterRequest) : Consumer<Int?> {
        override fun accept(t: Int?) {
            onRegisterResult(t)
        }

        private fun onRegisterResult(result: Int?) {
             // Only 1 starts the login; any other value, null included, takes the else branch.
             if(result == 1) {
                // The handler catches any exception from the block, including the one thrown for a
                // login error, and posts it as a message.
                GlobalScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, e ->
                    resultMessage.postValue(TabletUtils.getErrorMessage(e))
                }) {
                    // attempt to login immediately
                    val loginError = userRepository.loginWithEmail(req.email, req.password).await()
                    // A null result means the login worked; any other value is wrapped in an
                    // Exception so it reaches the handler.
                    if(loginError != null) {
                        throw Exception(loginError)
                    }
                    // This is posted only after both steps succeed.
                    resultMessage.postValue("Success")
                }
            } else {
                // account creation failure
                throw Exception("Failed to create account, have you already registered?")
            }
        }

    }

}
