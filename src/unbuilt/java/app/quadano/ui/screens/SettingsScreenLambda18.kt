/*
 * Binds a scope, view model and property to an integer callback: id 0 forwards the value to the
 * change handler, and any other id forwards it to the selection handler.
 */
package app.quadano.ui.screens

import app.quadano.ui.viewmodels.SettingsViewModel

import kotlin.reflect.KProperty1

import kotlinx.coroutines.CoroutineScope

class SettingsScreenLambda18(val scope: CoroutineScope, val viewModel: SettingsViewModel, val property: KProperty1<*, *>, val classId: Int) : Function1<Int, Any> {
    override operator fun invoke(value: Int): Any = when (classId) {
        0 -> onIntSettingChanged(scope, viewModel, property, value)
        else -> onIntSettingSelected(scope, viewModel, property, value)
    }
}
