/*
 * Commits the grid change held by onSettingChanged and closes the warning. The pending value must
 * be non-null, or the !! throws.
 */
package app.quadano.ui.screens

import androidx.compose.runtime.MutableState

import app.quadano.ui.viewmodels.SettingsViewModel

suspend fun saveGridChange(
    viewModel: SettingsViewModel,
    pendingGridChange: MutableState<Pair<String, Int>?>,
    showGridWarningDialog: MutableState<Boolean>,
) {
    val (prop, value) = pendingGridChange.value!!
    viewModel.updateSetting(prop, value)
    showGridWarningDialog.value = false
    pendingGridChange.value = null
}
