package a2z.Mobile.BaseMultiEvent.rewrite.data.v2.storage

/**
 * The logged-in user; a null contact name when no one is logged in.
 */
data class User(val contactName: String?)
