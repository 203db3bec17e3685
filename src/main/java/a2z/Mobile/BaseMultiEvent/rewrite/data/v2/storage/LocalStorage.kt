/*
 * Saves each Event as Gson JSON in one private SharedPreferences file under the key "event-<id>",
 * and stores the current event's id under a separate int key. The current-event properties look
 * that id up on every access, so changing currentEventId redirects currentEvent and
 * currentEventUser.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.data.v2.storage

import a2z.Mobile.BaseMultiEvent.utils.AppSession
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

class LocalStorage(inject: AppSession) {
    private val appContext: Context = inject.context
    private val gson: Gson = Gson()

    private val commonPrefs: SharedPreferences
        get() = appContext.getSharedPreferences(COMMON_PREFS, Context.MODE_PRIVATE)

    private val currentEventPref
        get() = getPrefForEvent(currentEventId)


    var currentEventId: Int
        get() = commonPrefs.getInt(CURRENT_EVENT_ID, -1)
        set(value) = commonPrefs.edit().putInt(CURRENT_EVENT_ID, value).apply()

    var currentEvent: Event
        get() = getEvent(currentEventId)
        set(value) = setEvent(currentEventId, value)

    var currentEventUser: User
        get() = currentEvent.currentUser
        set(value) {
            // Copies the stored event with only the user replaced and writes it back whole.
            currentEvent = currentEvent.copy(currentUser = value)
        }

    fun getEvent(id: Int): Event {
        return try {
            // A missing key falls back to a default Event serialized with the requested id, so the
            // eventId still matches.
            gson.fromJson(commonPrefs.getString(
                    getPrefForEvent(id), gson.toJson(Event(eventId = id))), Event::class.java)
        } catch (e: Exception) {
            // Stored JSON that cannot be parsed also yields a default Event.
            Event(eventId = id)
        }
    }

    fun setEvent(id: Int, event: Event) {
        commonPrefs.edit().putString(getPrefForEvent(id), gson.toJson(event)).apply()
    }

    private fun getPrefForEvent(id: Int) = "event-$id"

    companion object {

        const val COMMON_PREFS = "common_prefs"
        const val CURRENT_EVENT_ID = "current_event_id"

        val INSTANCE: LocalStorage by lazy { LocalStorage(AppSession.instance) }
    }
}
