/*
 * Maps a settings property name to one of four swipe-gesture app selection types and, on a match,
 * asks the view model to navigate to that selection.
 */
package app.quadano.ui.screens

import androidx.compose.runtime.MutableState

import app.quadano.ui.AppSelectionType
import app.quadano.ui.UiEvent
import app.quadano.ui.viewmodels.SettingsViewModel

import kotlin.reflect.KProperty1

fun <T> settingsScreenAppSelection(property: KProperty1<*, *>, viewModel: SettingsViewModel, showingDialog: MutableState<T?>) {
    val selectionType = when (property.name) {
        "swipeLeftApp" -> AppSelectionType.SWIPE_LEFT_APP
        "swipeRightApp" -> AppSelectionType.SWIPE_RIGHT_APP
        "swipeUpApp" -> AppSelectionType.SWIPE_UP_APP
        "swipeDownApp" -> AppSelectionType.SWIPE_DOWN_APP
        else -> null
    }
    if (selectionType != null) {
        viewModel.emitEvent(UiEvent.NavigateToAppSelection(selectionType))
        // Closes the dialog only after the event is emitted; an unmatched name leaves the dialog
        // open.
        showingDialog.value = null
    }
}
