/*
 * Emits a view model event asking the UI to open the widget picker.
 */
package app.quadano.ui.screens

import app.quadano.ui.UiEvent
import app.quadano.ui.viewmodels.SettingsViewModel

fun navigateToWidgetPicker(viewModel: SettingsViewModel) {
    viewModel.emitEvent(UiEvent.NavigateToWidgetPicker)
}
