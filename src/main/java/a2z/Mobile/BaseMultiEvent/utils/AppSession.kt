/*
 * A2zApplication.onCreate fills both companion fields, so reading either one earlier throws.
 * dataManager writes LocalStorage.INSTANCE.currentEvent and repository reads it.
 */
package a2z.Mobile.BaseMultiEvent.utils

import a2z.Mobile.BaseMultiEvent.A2zApplication
import a2z.Mobile.BaseMultiEvent.rewrite.data.v2.storage.Event
import a2z.Mobile.BaseMultiEvent.rewrite.data.v2.storage.LocalStorage
import android.content.Context

/**
 * The running app's context, with access to the current v2 event in LocalStorage.
 */
class AppSession(val context: Context) {

    val dataManager = DataManager()
    val repository = Repository()

    class DataManager {
        fun markBuzzReadForCurrentEvent(id: Int) {
            val storage = LocalStorage.INSTANCE
            // Reads the current event, adds the id to readBuzz in a copy, and stores the copy back
            // as the current event.
            storage.currentEvent = storage.currentEvent.let { it.copy(readBuzz = it.readBuzz + id) }
        }
    }

    class Repository {
        fun getCurrentEvent(): Event = LocalStorage.INSTANCE.currentEvent
    }

    companion object {
        @JvmStatic
        lateinit var instance: AppSession

        lateinit var application: A2zApplication
    }
}
