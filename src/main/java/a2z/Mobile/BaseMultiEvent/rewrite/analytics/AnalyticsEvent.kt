/*
 * Holds an immutable analytics record of six optional strings, which AnalyticsTracker.track
 * receives. The builder fills the record step by step, and createDetails renders a two-property
 * JSON text with the id as a number.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.analytics

import com.google.gson.JsonObject

data class AnalyticsEvent(
        val action: String? = null,
        val category: String? = null,
        val label: String? = null,
        val value: String? = null,
        val details: String? = null,
        val referrer: String? = null
) {
    class Builder {
        private var event = AnalyticsEvent()

        /**
         * Each setter swaps the held event for a copy. An event that build has already returned is
         * never changed by later calls on the same builder, so one builder can produce several
         * variants.
         */
        fun action(action: String) = apply { event = event.copy(action = action) }
        fun category(category: String) = apply { event = event.copy(category = category) }
        fun label(label: String) = apply { event = event.copy(label = label) }
        fun value(value: String) = apply { event = event.copy(value = value) }
        fun details(details: String) = apply { event = event.copy(details = details) }
        fun referrer(referrer: String) = apply { event = event.copy(referrer = referrer) }
        fun build() = event
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()

        /**
         * Example: ("BuzzDetail", "BuzzID", 5) gives {"Screen":"BuzzDetail","BuzzID":5}.
         */
        @JvmStatic
        fun createDetails(screen: String, key: String, id: Int): String =
            JsonObject().apply { addProperty("Screen", screen); addProperty(key, id) }.toString()
    }
}
