/*
 * One navigation item of an event. Its eventLink wraps another Navigation, so items can nest to
 * any depth.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.data.domain

data class Navigation(
        val id: Int,
        val type: String,
        val isHome: Boolean,
        val isCurrentEvent: Boolean,
        val isEnabled: Boolean,
        val url: String?,
        val icon: String?,
        val eventLink: EventLink?
) {
    data class EventLink(val navigation: Navigation)
}
