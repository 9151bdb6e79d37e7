package unnamed

import android.app.Activity
import android.content.Context

@bc4("activity")
open class r5(context: Context) : dc4<q5>() {
    val c: Activity?

    init {
        // First Activity found while walking the context chain.
        val iterator = ay5.z(context, j2(2)).iterator()
        var found: Any? = null
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next is Activity) {
                found = next
                break
            }
        }
        // This stays null when no Activity is on the chain. In that case f() finishes nothing and
        // returns false.
        c = found as Activity?
    }

    final override fun a(): q5 {
        return q5(this)
    }

    final override fun c(u: q5): u84 {
        // Every destination passed here is rejected, so this method never returns normally.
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
