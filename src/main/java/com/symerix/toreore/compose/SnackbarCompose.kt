/*
 * Turns the message in the view model's observed data into a snackbar. The public composable reads
 * the LiveData and calls myPreferences on the model whenever a value is present. It then hands any
 * non-null message to a private overload, which hosts a Scaffold and shows the snackbar from an
 * effect keyed on that message.
 */
package com.symerix.toreore.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.symerix.toreore.viewmodel.SettingViewModel
import kotlinx.coroutines.launch

/**
 * Shows the message of the view model's current result in a snackbar.
 */
@Composable
fun SnackbarCompose(model: SettingViewModel = viewModel()) {
    // The state holds null until the LiveData has a value, and each change recomposes this
    // function.
    val data = model.data.observeAsState()
    data.value?.let {
        model.myPreferences()
        it.message?.let { it1 ->
            SnackbarCompose(message = it1)
        }
    }
}


@Composable
private fun SnackbarCompose(message: String) {
    val scaffoldState = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()

    Scaffold(scaffoldState = scaffoldState) {
        Column(
            modifier = Modifier
                .padding(it),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The effect restarts only when the message text changes, so the same text arriving
            // again while this stays composed shows no new snackbar.
            LaunchedEffect(message) {
                coroutineScope.launch {
                    showSnackBar(scaffoldState = scaffoldState, message = message)
                }
            }
        }
    }
}

suspend fun showSnackBar(scaffoldState: ScaffoldState, message: String) {
    // The call suspends until the snackbar is dismissed or its action is performed.
    scaffoldState.snackbarHostState.showSnackbar(message = message)

}


@Composable
fun SnackbarComposePreview() {
    // Calls the private overload directly with fixed text, so no view model is needed.
    SnackbarCompose("text")
}
