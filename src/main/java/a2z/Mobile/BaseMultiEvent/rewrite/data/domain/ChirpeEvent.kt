/*
 * An event's name, location and theme colour int, read into EventData.event.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.data.domain

data class ChirpeEvent(val name: String, val location: String, val themeColor: Int)
