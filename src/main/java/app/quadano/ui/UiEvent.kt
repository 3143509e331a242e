package app.quadano.ui

/** One-off requests from the settings screen, carried out by the activity that hosts it. */
sealed class UiEvent {
    data class NavigateToAppSelection(val type: AppSelectionType) : UiEvent()
    data object NavigateToWidgetPicker : UiEvent()
    data class ShowDialog(val key: String) : UiEvent()
}

/** The gesture an app is being picked for. */
enum class AppSelectionType { SWIPE_LEFT_APP, SWIPE_RIGHT_APP, SWIPE_UP_APP, SWIPE_DOWN_APP }
