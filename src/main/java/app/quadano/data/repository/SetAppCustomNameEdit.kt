/*
 * Serializes the full updated renamed-apps map to JSON and stores it under RENAMED_APPS_JSON,
 * overwriting the previous value.
 */
package app.quadano.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.serialization.encodeToString

class SetAppCustomNameEdit(
    private val repository: SettingsRepository,
    private val updatedRenamedApps: LinkedHashMap<String, String>
) {
    // Mutate block in setAppCustomName
    suspend fun mutate(preferences: MutablePreferences) {
        // Because the whole map replaces the stored one, callers must pass every entry to keep.
        preferences[SettingsRepository.RENAMED_APPS_JSON] = repository.json.encodeToString(
            updatedRenamedApps
        )
    }
}
