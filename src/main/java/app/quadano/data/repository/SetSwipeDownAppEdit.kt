/*
 * Stores the chosen swipe-down app as JSON under SWIPE_DOWN_APP_JSON within a preferences
 * mutation.
 */
package app.quadano.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import app.quadano.data.settings.AppPreference

class SetSwipeDownAppEdit(
    private val repository: SettingsRepository,
    private val app: AppPreference
) {
    // Mutate block in setSwipeDownApp
    suspend fun mutate(preferences: MutablePreferences) {
        // The AppPreference serializer is passed explicitly, and encoding uses the repository's
        // shared json instance.
        preferences[SettingsRepository.SWIPE_DOWN_APP_JSON] = repository.json.encodeToString(AppPreference.serializer(), app)
    }
}
