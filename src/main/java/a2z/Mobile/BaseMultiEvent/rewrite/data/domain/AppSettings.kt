/*
 * One key and its value text from an event's settings list in EventData.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.data.domain

data class AppSettings(val key: String, val value: String)
