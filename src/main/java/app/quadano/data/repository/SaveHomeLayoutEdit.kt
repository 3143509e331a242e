/*
 * Stores a prebuilt home layout JSON string under HOME_LAYOUT during a preferences mutation.
 */
package app.quadano.data.repository

import androidx.datastore.preferences.core.MutablePreferences

class SaveHomeLayoutEdit(
    private val jsonString: String
) {
    // Mutate block in saveHomeLayout
    suspend fun mutate(preferences: MutablePreferences) {
        // The string is written exactly as given.
        preferences[SettingsRepository.HOME_LAYOUT] = jsonString
    }
}
