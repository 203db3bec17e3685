/*
 * Holds per-event state that LocalStorage saves as JSON; every field has a default, so an unknown
 * event id still yields a usable Event.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.data.v2.storage

import java.util.Date

data class Event(
        val eventId: Int = -1,
        val externalEventId: Int = -1,
        val currentUser: User = User(null),
        val startDate: Date = Date(),
        val endDate: Date = Date(),
        val buzzList: List<Buzz> = listOf(),
        val lastBuzzFetch: Long = 0,
        val readBuzz: Set<Int> = setOf(),
        val isPrivate: Boolean = true
)
