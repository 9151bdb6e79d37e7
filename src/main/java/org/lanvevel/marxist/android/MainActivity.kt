package org.lanvevel.marxist.android

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import unnamed.ActivityProvider
import unnamed.FlowViewModel
import unnamed.LoadingState
import unnamed.MainApplication
import unnamed.Repository
import unnamed.ServiceFactory

/** The start: the app's one activity. */
@Suppress("UNCHECKED_CAST")
class MainActivity : ComponentActivity() {
    /** The feed's view model, through the three producers that ActivityProvider hands on. */
    private val feed by ViewModelLazy(
        FlowViewModel::class, ActivityProvider(this, 0) as () -> ViewModelStore,
        ActivityProvider(this, 1) as () -> ViewModelProvider.Factory, ActivityProvider(this, 2) as () -> CreationExtras
    )

    /** Builds the feed's view model over the latest-posts use case (ServiceFactory 37). */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory {
            initializer { FlowViewModel(ServiceFactory((application as MainApplication).component, 37).get() as Repository) }
        }

    /** The three producers that `by viewModels()` takes (ActivityProvider kinds 0, 1 and 2). */
    fun supplyPrimary(): Any = viewModelStore

    fun supplySecondary(): Any = defaultViewModelProviderFactory

    fun supplyDefault(): Any = defaultViewModelCreationExtras

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val state = feed.state.collectAsState()
            MaterialTheme { MainScreen(remember(state) { derivedStateOf { state.value ?: LoadingState } }) }
        }
    }
}
