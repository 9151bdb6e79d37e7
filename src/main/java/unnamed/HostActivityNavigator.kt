/*
 * Navigator for activity destinations that keeps the first Activity the context sequence yields
 * and creates destinations bound to itself. Every navigation through c is rejected with an
 * exception that names the destination's k.b. f finishes the kept Activity and returns true, or
 * returns false when no Activity was found.
 */
package unnamed

import android.app.Activity
import android.content.Context
import androidx.navigation.NavDestination
import androidx.navigation.Navigator

@Navigator.Name("activity")
open class HostActivityNavigator(context: Context) : NavigatorBase<HostActivityDestination>() {
    val c: Activity?

    init {
        // First Activity found while walking the context chain.
        val iterator = generateSequence(context, BaseContextStep(2)).iterator()
        var found: Any? = null
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next is Activity) {
                found = next
                break
            }
        }
        // Stays null if no Activity appears in the sequence, which makes f return false.
        c = found as Activity?
    }

    final override fun a(): HostActivityDestination {
        return HostActivityDestination(this)
    }

    final override fun c(u: HostActivityDestination): NavDestination {
        throw IllegalStateException("Destination ${u.k.b} does not have an Intent set.")
    }

    final override fun f(): Boolean {
        val activity = c
        if (activity != null) {
            activity.finish()
            return true
        }
        return false
    }
}
