/*
 * Passes account creation straight to the event API. The request is sent when the returned
 * Observable is subscribed, once for each subscription.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.data.v2.repository

import a2z.Mobile.BaseMultiEvent.rewrite.data.api.ApiClientFactory
import io.reactivex.Observable

class AccountRepository {

    /**
     * Emits 1 when the account was created, 0 when the email is taken.
     */
    fun createAccount(firstName: String, lastName: String, email: String, password: String): Observable<Int> =
        ApiClientFactory.eventApi().createAccount(firstName, lastName, email, password)
}
