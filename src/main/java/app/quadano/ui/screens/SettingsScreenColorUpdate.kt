/*
 * Saves a picked color integer under the property's name by suspending on the view model's setting
 * update.
 */
package app.quadano.ui.screens

import app.quadano.ui.viewmodels.SettingsViewModel

import kotlin.reflect.KProperty1

suspend fun settingsScreenColorUpdate(viewModel: SettingsViewModel, property: KProperty1<*, *>, color: Int) {
    viewModel.updateSetting(property.name, color)
}
