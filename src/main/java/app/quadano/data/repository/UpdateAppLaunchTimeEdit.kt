/*
 * Replaces the stored recent-app history with the given map, encoded to JSON and written under
 * RECENT_APP_HISTORY.
 */
package app.quadano.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import app.quadano.data.repository.SettingsRepository.Companion.RECENT_APP_HISTORY
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

suspend fun SettingsRepository.updateAppLaunchTimeEdit(
    preferences: MutablePreferences,
    updatedHistory: LinkedHashMap<String, Long>
) {
    // Entries are encoded in the LinkedHashMap's iteration order, so the JSON keeps the order the
    // entries were inserted in.
    val history = json.encodeToString(
        MapSerializer(String.serializer(), Long.serializer()), updatedHistory
    )
    preferences[RECENT_APP_HISTORY] = history
}
