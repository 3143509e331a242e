/*
 * Encodes the given AppPreference with the repository's json and stores the string under
 * SWIPE_LEFT_APP_JSON in the caller's preferences edit.
 */
package app.quadano.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import app.quadano.data.settings.AppPreference
import app.quadano.data.repository.SettingsRepository.Companion.SWIPE_LEFT_APP_JSON

suspend fun SettingsRepository.setSwipeLeftAppEdit(preferences: MutablePreferences, app: AppPreference) {
    preferences[SWIPE_LEFT_APP_JSON] = json.encodeToString(AppPreference.serializer(), app)
}
