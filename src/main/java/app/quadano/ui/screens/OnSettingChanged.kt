/*
 * Applies a slider value to the setting named by the property. If a row or column change would
 * affect placed items, the change is held in pendingGridChange and the warning dialog opens
 * instead; saveGridChange commits it later.
 */
package app.quadano.ui.screens

import androidx.compose.runtime.MutableState

import app.quadano.ui.viewmodels.SettingsViewModel

import kotlin.reflect.KProperty1

suspend fun onSettingChanged(
    prop: KProperty1<*, *>,
    newValue: Float,
    viewModel: SettingsViewModel,
    pendingGridChange: MutableState<Pair<String, Int>?>,
    showGridWarningDialog: MutableState<Boolean>,
    showingDialog: MutableState<SettingDialogState?>,
) {

    val propName = prop.name
    val intValue = newValue.toInt()
    if ((propName == "homeScreenRows" || propName == "homeScreenColumns") &&
        viewModel.willGridChangeAffectItems(propName, intValue)
    ) {
        pendingGridChange.value = propName to intValue
        showGridWarningDialog.value = true
        showingDialog.value = null // schließe ursprünglichen Slider
        return
    }

    // The stored type follows the property's declared type, so 3.7 becomes 3 for an Int, and other
    // types store nothing.
    when (prop.returnType.classifier) {
        Int::class -> viewModel.updateSetting(propName, intValue)
        Float::class -> viewModel.updateSetting(propName, newValue)
        else -> {}
    }
    showingDialog.value = null
}
