/*
 * Asks the view model to emit an event that opens app selection for the given type.
 */
package app.quadano.ui.screens

import app.quadano.ui.AppSelectionType
import app.quadano.ui.UiEvent
import app.quadano.ui.viewmodels.SettingsViewModel

fun navigateToAppSelection(viewModel: SettingsViewModel, type: AppSelectionType) { viewModel.emitEvent(UiEvent.NavigateToAppSelection(type)) }
