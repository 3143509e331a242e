/*
 * Emits a view model event asking the UI to show the about dialog.
 */
package app.quadano.ui.screens

import app.quadano.ui.UiEvent
import app.quadano.ui.viewmodels.SettingsViewModel

fun showAboutDialog(viewModel: SettingsViewModel) {
    viewModel.emitEvent(UiEvent.ShowDialog("ABOUT"))
}
