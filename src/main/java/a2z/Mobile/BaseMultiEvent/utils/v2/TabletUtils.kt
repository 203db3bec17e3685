package a2z.Mobile.BaseMultiEvent.utils.v2

import a2z.Mobile.BaseMultiEvent.rewrite.data.store.MessageStore
import a2z.Mobile.BaseMultiEvent.utils.AppSession
import a2z.Mobile.Event4208.R
import android.widget.Toast
import java.io.IOException

object TabletUtils {

    /**
     * This is a getter, so the context is looked up on each call rather than once when the object
     * is first used.
     */
    private val context get() = AppSession.instance.context

    /**
     * Tablet means a smallest width of at least 600dp; for example, a phone 411dp wide gives
     * false.
     */
    @JvmStatic
    fun isTablet() = context.resources.configuration.smallestScreenWidthDp >= 600

    /**
     * The loaded message text for the id.
     */
    @JvmStatic
    fun getString(id: Int): String = MessageStore.getInstance(context).getText(id)

    @JvmStatic
    fun showDefaultMessage() = Toast.makeText(context, R.string.default_message, Toast.LENGTH_LONG).show()

    /**
     * A network failure gives the generic network error; anything else its own message.
     */
    @JvmStatic
    fun getErrorMessage(e: Throwable): String =
        e.message.takeUnless { e is IOException } ?: context.getString(R.string.generic_network_error)
}
