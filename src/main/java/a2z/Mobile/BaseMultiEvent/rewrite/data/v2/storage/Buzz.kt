/*
 * Immutable record of one scheduled message, kept in an event's buzz list.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.data.v2.storage

import java.util.Date

data class Buzz(
        val id: Int,
        val title: String,
        val message: String,
        val sender: String,
        val scheduledTime: Date
)
