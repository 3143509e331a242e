package app.quadano.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.quadano.data.HomeItem
import app.quadano.data.repository.SettingsRepository
import app.quadano.data.settings.AppPreference
import app.quadano.data.settings.AppSettings
import app.quadano.data.settings.SettingsManager
import app.quadano.ui.AppSelectionType
import app.quadano.ui.UiEvent

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn

class SettingsViewModel(private val repository: SettingsRepository) : ViewModel() {
    private val settingsManager = SettingsManager()
    private val eventChannel = Channel<UiEvent>(Channel.BUFFERED)

    /** Null until the stored settings are read. */
    val settings: StateFlow<AppSettings?> =
        repository.appSettings.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Each event reaches one collector once, even if it was sent before collection began. */
    val events: Flow<UiEvent> = eventChannel.receiveAsFlow()

    fun emitEvent(event: UiEvent) {
        eventChannel.trySend(event)
    }

    suspend fun updateSetting(propertyName: String, value: Any) {
        val current = settings.filterNotNull().first()
        repository.updateSettings(current, settingsManager.updateSetting(current, propertyName, value))
    }

    /** True when a home item reaches past the last row or column that the new value would leave. */
    suspend fun willGridChangeAffectItems(propertyName: String, value: Int): Boolean =
        repository.getHomeLayout().first().items.any {
            if (propertyName == "homeScreenRows") it.row + it.rowSpan - 1 > value
            else it.column + it.columnSpan - 1 > value
        }

    suspend fun setSwipeApp(type: AppSelectionType, app: AppPreference) = when (type) {
        AppSelectionType.SWIPE_LEFT_APP -> repository.setSwipeLeftApp(app)
        AppSelectionType.SWIPE_RIGHT_APP -> repository.setSwipeRightApp(app)
        AppSelectionType.SWIPE_UP_APP -> repository.setSwipeUpApp(app)
        AppSelectionType.SWIPE_DOWN_APP -> repository.setSwipeDownApp(app)
    }

    /** Puts the widget in the first free cell of the grid; false when every cell is taken. */
    suspend fun addWidget(appWidgetId: Int): Boolean {
        val grid = settings.filterNotNull().first()
        val layout = repository.getHomeLayout().first()
        fun free(row: Int, column: Int) = layout.items.none {
            row in it.row until it.row + it.rowSpan && column in it.column until it.column + it.columnSpan
        }
        val (row, column) = (1..grid.homeScreenRows).flatMap { r -> (1..grid.homeScreenColumns).map { r to it } }
            .firstOrNull { (r, c) -> free(r, c) } ?: return false
        repository.saveHomeLayout(layout.copy(items = layout.items + HomeItem.Widget(appWidgetId, row, column)))
        return true
    }
}
