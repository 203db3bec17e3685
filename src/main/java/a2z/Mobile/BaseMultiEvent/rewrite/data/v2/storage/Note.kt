/*
 * Plain title-and-message pair with value equality from the data class.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.data.v2.storage

data class Note(val title: String, val message: String)
