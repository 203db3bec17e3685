/*
 * Helpers for observing LiveData and for showing an error dialog or a long toast from a fragment.
 */
package a2z.Mobile.BaseMultiEvent.utils.v2

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.widget.Toast

object ViewUtils {

    /**
     * Runs block with each non-null value while the owner is active.
     */
    fun <T> observe(liveData: LiveData<T>, owner: LifecycleOwner, block: (T) -> Unit) =
        liveData.observe(owner, Observer { if (it != null) block(it) })

    /**
     * requireContext throws IllegalStateException when the fragment is not attached. The OK button
     * has no listener, so pressing it only closes the dialog.
     */
    fun showError(fragment: Fragment, text: String) {
        AlertDialog.Builder(fragment.requireContext())
            .setMessage(text)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    fun showToast(fragment: Fragment, text: String) =
        Toast.makeText(fragment.context, text, Toast.LENGTH_LONG).show()
}
