package unnamed

import android.content.ContextWrapper
import android.os.Bundle
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

// androidx.navigation under the names that HostActivityNavigator (ActivityNavigator) uses.

/** Navigator with its createDestination (a), navigate (c) and popBackStack (f) under short names. */
abstract class NavigatorBase<D : NavDestination> : Navigator<D>() {
    abstract fun a(): D

    abstract fun c(u: D): NavDestination

    abstract fun f(): Boolean

    override fun createDestination() = a()

    override fun navigate(destination: D, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?) = c(destination)

    override fun popBackStack() = f()
}

/** ActivityNavigator's destination; k.b is its id. */
class HostActivityDestination(navigator: HostActivityNavigator) : ActivityNavigator.Destination(navigator) {
    val k get() = this

    val b get() = id
}

/** A merged one-argument lambda: kind 2 steps from a context to the context it wraps. */
class BaseContextStep(private val kind: Int) : (Any) -> Any? {
    override fun invoke(context: Any) = (context as? ContextWrapper)?.baseContext
}
