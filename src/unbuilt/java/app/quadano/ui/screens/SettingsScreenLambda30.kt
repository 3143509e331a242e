/*
 * Exposes the view model's confirm handler for id 0, and its dismiss handler for any other id, as
 * a no-argument callback.
 */
package app.quadano.ui.screens

import app.quadano.ui.viewmodels.SettingsViewModel

class SettingsScreenLambda30(val viewModel: SettingsViewModel, val classId: Int) : Function0<Any> {
    override operator fun invoke(): Any = when (classId) {
        0 -> onViewModelConfirm(viewModel)
        else -> onViewModelDismiss(viewModel)
    }
}
