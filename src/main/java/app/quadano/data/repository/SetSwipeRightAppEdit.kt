/*
 * Only changes the MutablePreferences passed in, putting the right-swipe AppPreference there as
 * JSON under SWIPE_RIGHT_APP_JSON; saving is left to the caller.
 */
package app.quadano.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import app.quadano.data.settings.AppPreference
import app.quadano.data.repository.SettingsRepository.Companion.SWIPE_RIGHT_APP_JSON

suspend fun SettingsRepository.setSwipeRightAppEdit(preferences: MutablePreferences, app: AppPreference) {
    preferences[SWIPE_RIGHT_APP_JSON] = json.encodeToString(AppPreference.serializer(), app)
}
