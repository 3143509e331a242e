/*
 * Writes settings into a DataStore MutablePreferences, either as one typed key from a
 * SettingDefinition or as the difference between two AppSettings snapshots. UpdateSettingEdit is
 * itself a suspend (MutablePreferences) -> Unit, so it can be passed straight to an edit call. Its
 * invoke first walks repository.settingDefinitions and compares values read through getValue. It
 * then compares the JSON-backed swipe, rename and history fields one at a time.
 */
package app.quadano.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import app.quadano.data.settings.AppSettings
import app.quadano.data.settings.SettingDefinition

import kotlinx.serialization.encodeToString

/**
 * The value's runtime type must match the definition's variant; a null or mismatched value makes
 * the cast throw before anything is written.
 */
suspend fun updateSettingEdit(
    preferences: MutablePreferences,
    definition: SettingDefinition,
    value: Any?
) {
    when (definition) {
        is SettingDefinition.BooleanSetting -> preferences[definition.key] = value as Boolean
        is SettingDefinition.IntSetting -> preferences[definition.key] = value as Int
        is SettingDefinition.FloatSetting -> preferences[definition.key] = value as Float
        is SettingDefinition.StringSetting -> preferences[definition.key] = value as String
        is SettingDefinition.LongSetting -> preferences[definition.key] = value as Long
        is SettingDefinition.StringSetSetting -> preferences[definition.key] = value as Set<String>
    }
}

/**
 * Both snapshots are fixed when the object is built, so one instance describes a single diff from
 * currentSettings to updatedSettings.
 */
internal class UpdateSettingEdit(
    private val repository: SettingsRepository,
    private val currentSettings: AppSettings,
    private val updatedSettings: AppSettings
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        // Using the repository's json instance means these fields are encoded with the same
        // configuration as the single-field setters.
        val json = repository.json
        // Individual settings
        repository.settingDefinitions.values.forEach { definition ->
            val oldValue = definition.getValue(currentSettings)
            val newValue = definition.getValue(updatedSettings)
            // Only changed values are written. Keys whose value matches currentSettings keep what is
            // stored, so a stale currentSettings can skip a needed write.
            if (oldValue != newValue) {
                // For example, if only one BooleanSetting changed from false to true, this branch
                // runs once and writes just that key.
                when (definition) {
                    is SettingDefinition.BooleanSetting -> preferences[definition.key] =
                        newValue as Boolean

                    is SettingDefinition.IntSetting -> preferences[definition.key] =
                        newValue as Int

                    is SettingDefinition.FloatSetting -> preferences[definition.key] =
                        newValue as Float

                    is SettingDefinition.StringSetting -> preferences[definition.key] =
                        newValue as String

                    is SettingDefinition.LongSetting -> preferences[definition.key] =
                        newValue as Long

                    is SettingDefinition.StringSetSetting -> @Suppress("UNCHECKED_CAST")
                    // The set cast is unchecked, so the types of its elements are not verified at
                    // runtime.
                    preferences[definition.key] = newValue as Set<String>
                }
            }
        }
        // JSON settings
        if (currentSettings.swipeLeftApp != updatedSettings.swipeLeftApp) {
            // Each JSON-backed field is kept outside settingDefinitions and compared on its own;
            // encodeToString picks the serializer from the property's static type.
            preferences[SettingsRepository.SWIPE_LEFT_APP_JSON] =
                json.encodeToString(updatedSettings.swipeLeftApp)
        }
        if (currentSettings.swipeRightApp != updatedSettings.swipeRightApp) {
            preferences[SettingsRepository.SWIPE_RIGHT_APP_JSON] =
                json.encodeToString(updatedSettings.swipeRightApp)
        }
        if (currentSettings.swipeUpApp != updatedSettings.swipeUpApp) {
            preferences[SettingsRepository.SWIPE_UP_APP_JSON] = json.encodeToString(updatedSettings.swipeUpApp)
        }
        if (currentSettings.swipeDownApp != updatedSettings.swipeDownApp) {
            preferences[SettingsRepository.SWIPE_DOWN_APP_JSON] =
                json.encodeToString(updatedSettings.swipeDownApp)
        }
        // The comparison covers the whole value, so any single change re-encodes and replaces the
        // entire stored JSON.
        if (currentSettings.renamedApps != updatedSettings.renamedApps) {
            preferences[SettingsRepository.RENAMED_APPS_JSON] = json.encodeToString(updatedSettings.renamedApps)
        }
        if (currentSettings.recentAppHistory != updatedSettings.recentAppHistory) {
            // updateAppLaunchTimeEdit also writes this key.
            preferences[SettingsRepository.RECENT_APP_HISTORY] = json.encodeToString(updatedSettings.recentAppHistory)
        }
    }
}
