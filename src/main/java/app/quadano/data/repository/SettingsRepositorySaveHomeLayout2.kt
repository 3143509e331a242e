package app.quadano.data.repository

import androidx.datastore.preferences.core.MutablePreferences

class SettingsRepositorySaveHomeLayout2(
    private val jsonString: String
) {
    // Mutate block in saveHomeLayout
    suspend fun mutate(preferences: MutablePreferences) {
        // Stored as given with no validation, overwriting any previous layout.
        preferences.set(SettingsRepository.HOME_LAYOUT, jsonString)
    }
}
