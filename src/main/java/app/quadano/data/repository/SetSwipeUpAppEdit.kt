/*
 * Stores the up-swipe app as a JSON string under SWIPE_UP_APP_JSON, replacing any earlier value
 * for that key in the preferences being edited.
 */
package app.quadano.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import app.quadano.data.settings.AppPreference
import app.quadano.data.repository.SettingsRepository.Companion.SWIPE_UP_APP_JSON

suspend fun SettingsRepository.setSwipeUpAppEdit(
    preferences: MutablePreferences,
    app: AppPreference
) {
    preferences[SWIPE_UP_APP_JSON] = json.encodeToString(AppPreference.serializer(), app)
}
