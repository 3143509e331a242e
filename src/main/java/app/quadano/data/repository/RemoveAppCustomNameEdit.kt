/*
 * Writes an already updated renamed-apps map into preferences as JSON, replacing the stored
 * RENAMED_APPS_JSON value in one mutation.
 */
package app.quadano.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.serialization.encodeToString

class RemoveAppCustomNameEdit(
    private val repository: SettingsRepository,
    private val updatedRenamedApps: LinkedHashMap<String, String>
) {
    // Mutate block in removeAppCustomName
    suspend fun mutate(preferences: MutablePreferences) {
        // The map is encoded whole, so entries missing from updatedRenamedApps vanish from
        // storage.
        preferences[SettingsRepository.RENAMED_APPS_JSON] = repository.json.encodeToString(
            updatedRenamedApps
        )
    }
}
