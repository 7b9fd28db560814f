/*
 * Applies the given builder calls to a new fragment transaction, then commits it.
 */
package focus.on.noknok

import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction

fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction) {
    beginTransaction().func().commit()
}
