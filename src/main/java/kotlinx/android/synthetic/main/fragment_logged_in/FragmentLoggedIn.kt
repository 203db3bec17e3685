/*
 * Each property looks its view up again on every read, with no caching. The two TextViews give
 * null while the fragment has no view, and logoutBtn throws in that case.
 */
package kotlinx.android.synthetic.main.fragment_logged_in

import a2z.Mobile.Event4208.R
import android.support.v4.app.Fragment
import android.widget.Button
import android.widget.TextView

// Stands in for what the kotlin-android-extensions plugin, which does not run under Maven, makes
// from layout fragment_logged_in: its views, found by id in the fragment's view.

val Fragment.loggedInLabel: TextView? get() = view?.findViewById(R.id.loggedInLabel)

val Fragment.contactName: TextView? get() = view?.findViewById(R.id.contactName)

val Fragment.logoutBtn: Button get() = view!!.findViewById<Button>(R.id.logoutBtn)!!
