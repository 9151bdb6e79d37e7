package org.lanvevel.marxist.android

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.text.BasicText

/** The start: the app's one activity. */
class MainActivity : ComponentActivity() {
    /** The three producers that `by viewModels()` takes (ActivityProvider kinds 0, 1 and 2). */
    fun supplyPrimary(): Any = viewModelStore

    fun supplySecondary(): Any = defaultViewModelProviderFactory

    fun supplyDefault(): Any = defaultViewModelCreationExtras

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { BasicText(getString(R.string.app_name)) }
    }
}
