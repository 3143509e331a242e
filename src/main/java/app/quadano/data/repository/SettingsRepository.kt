package app.quadano.data.repository

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The delegate gives one DataStore for this file name. SupervisorJob stops one failed child from
 * cancelling the IO scope.
 */
val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "app.quadano.settings",
    scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
)
