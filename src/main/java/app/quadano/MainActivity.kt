package app.quadano

import android.appwidget.AppWidgetHost
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import app.quadano.data.repository.SettingsRepository
import app.quadano.helper.IconCache
import app.quadano.ui.AppSelectionType
import app.quadano.ui.UiEvent
import app.quadano.ui.screens.AboutDialog
import app.quadano.ui.screens.AppSelectionScreen
import app.quadano.ui.screens.SettingsScreen
import app.quadano.ui.viewmodels.SettingsViewModel

import kotlinx.coroutines.launch

/** The launcher's settings: the settings screen, and what its events ask for. */
class MainActivity : ComponentActivity() {
    private lateinit var viewModel: SettingsViewModel
    private val appWidgetHost by lazy { AppWidgetHost(applicationContext, APP_WIDGET_HOST_ID) }
    private var pendingWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID

    private val widgetPicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // The picker hands the id back; the one allocated here stands in when it does not.
        val widgetId = result.data?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pendingWidgetId) ?: pendingWidgetId
        if (result.resultCode == RESULT_OK) {
            lifecycleScope.launch { if (!viewModel.addWidget(widgetId)) appWidgetHost.deleteAppWidgetId(widgetId) }
        } else {
            appWidgetHost.deleteAppWidgetId(widgetId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = viewModelFactory { initializer { SettingsViewModel(SettingsRepository(applicationContext)) } }
        viewModel = ViewModelProvider(this, factory)[SettingsViewModel::class.java]
        val iconCache = IconCache(applicationContext)
        setContent {
            MaterialTheme {
                var appSelection by remember { mutableStateOf<AppSelectionType?>(null) }
                var showAbout by remember { mutableStateOf(false) }
                LaunchedEffect(Unit) {
                    viewModel.events.collect { event ->
                        when (event) {
                            is UiEvent.NavigateToAppSelection -> appSelection = event.type
                            UiEvent.NavigateToWidgetPicker -> pickWidget()
                            is UiEvent.ShowDialog -> if (event.key == "ABOUT") showAbout = true
                        }
                    }
                }
                val selection = appSelection
                if (selection == null) {
                    SettingsScreen(viewModel, iconCache)
                } else {
                    AppSelectionScreen(onSelect = { app ->
                        lifecycleScope.launch { viewModel.setSwipeApp(selection, app) }
                        appSelection = null
                    }, onBack = { appSelection = null })
                }
                if (showAbout) AboutDialog { showAbout = false }
            }
        }
    }

    private fun pickWidget() {
        pendingWidgetId = appWidgetHost.allocateAppWidgetId()
        widgetPicker.launch(Intent(AppWidgetManager.ACTION_APPWIDGET_PICK).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pendingWidgetId))
    }

    companion object {
        const val APP_WIDGET_HOST_ID = 1024
    }
}
