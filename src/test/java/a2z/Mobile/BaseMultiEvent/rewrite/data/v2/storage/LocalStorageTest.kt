/*
 * Checks LocalStorage keeps one event per id in shared preferences, returns the current event and
 * user, and falls back to a fresh Event with the asked-for id when nothing is stored or the stored
 * text isn't JSON.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.data.v2.storage

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class LocalStorageTest {

    private val storage = LocalStorage.INSTANCE

    @Test
    fun eventsRoundTripPerIdAndDefaultWhenMissingOrBad() {
        storage.currentEventId = 42
        storage.currentEventUser = User("Sam")
        // Event is a data class, so copy changes only the two named fields and the equality below
        // compares every field.
        val event = storage.getEvent(42).copy(readBuzz = setOf(1, 2), isPrivate = false)
        storage.setEvent(42, event)

        assertEquals(42, storage.currentEventId)
        assertEquals(event, storage.currentEvent)
        assertEquals("Sam", storage.getEvent(42).currentUser.contactName)
        assertEquals(Event(eventId = 7).readBuzz, storage.getEvent(7).readBuzz)
        assertEquals(7, storage.getEvent(7).eventId)

        RuntimeEnvironment.getApplication().getSharedPreferences(LocalStorage.COMMON_PREFS, 0)
                .edit().putString("event-8", "{not json").commit()
        assertEquals(8, storage.getEvent(8).eventId)
    }
}
