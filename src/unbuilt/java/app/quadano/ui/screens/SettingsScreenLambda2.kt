/*
 * Turns the captured scope and view model into a no-argument click callback: id 0 runs the confirm
 * handler, and any other id runs the dismiss handler.
 */
package app.quadano.ui.screens

import app.quadano.ui.viewmodels.SettingsViewModel

import kotlinx.coroutines.CoroutineScope

class SettingsScreenLambda2(val scope: CoroutineScope, val viewModel: SettingsViewModel, val classId: Int) : Function0<Any> {
    override operator fun invoke(): Any = when (classId) {
        0 -> onConfirmClick(scope, viewModel)
        else -> onDismissClick(scope, viewModel)
    }
}
