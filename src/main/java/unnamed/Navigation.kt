package unnamed

import android.content.ContextWrapper
import android.os.Bundle
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

// androidx.navigation under the names that r5 (ActivityNavigator) uses.

typealias bc4 = Navigator.Name

typealias u84 = NavDestination

/** Navigator with its createDestination (a), navigate (c) and popBackStack (f) under their obfuscated names. */
abstract class dc4<D : NavDestination> : Navigator<D>() {
    abstract fun a(): D

    abstract fun c(u: D): u84

    abstract fun f(): Boolean

    override fun createDestination() = a()

    override fun navigate(destination: D, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?) = c(destination)

    override fun popBackStack() = f()
}

/** ActivityNavigator's destination; k.b is its id. */
class q5(navigator: r5) : ActivityNavigator.Destination(navigator) {
    val k get() = this

    val b get() = id
}

/** Kotlin's generateSequence(seed, next) under its obfuscated name. */
object ay5 {
    fun z(seed: Any, next: (Any) -> Any?) = generateSequence(seed, next)
}

/** A merged one-argument lambda: kind 2 steps from a context to the context it wraps. */
class j2(private val kind: Int) : (Any) -> Any? {
    override fun invoke(context: Any) = (context as? ContextWrapper)?.baseContext
}
