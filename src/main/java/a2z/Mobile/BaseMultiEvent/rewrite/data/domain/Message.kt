/*
 * A message text and its id, listed in EventData.messages for MessageStore.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.data.domain

data class Message(val id: Int, val text: String)
