/*
 * Hosts the Compose UI: it collects the view model's state in a lifecycle-aware way, hands it with
 * the view model's actions to CalmeroApp, and asks the view model to refresh its date on each
 * resume.
 */
package com.calmero.app

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calmero.app.ui.CalmeroApp

class MainActivity : ComponentActivity() {
    private val appViewModel: CalmeroViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            val state by appViewModel.state.collectAsStateWithLifecycle()
            CalmeroApp(state = state, actions = appViewModel.actions)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the foreground, not only at creation, so the refresh also
        // follows a pause.
        appViewModel.refreshDate()
    }
}
