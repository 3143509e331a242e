package app.quadano.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import app.quadano.data.settings.SettingDefinition

/**
 * Value must match the definition's type, since each unchecked cast throws ClassCastException on a
 * mismatch.
 */
suspend fun updateSettingEdit(
    preferences: MutablePreferences,
    definition: SettingDefinition,
    value: Any?
) {
    // A null value fails every branch here, because each cast is to a non-null type.
    when (definition) {
        is SettingDefinition.BooleanSetting -> preferences[definition.key] = value as Boolean
        is SettingDefinition.IntSetting -> preferences[definition.key] = value as Int
        is SettingDefinition.FloatSetting -> preferences[definition.key] = value as Float
        is SettingDefinition.StringSetting -> preferences[definition.key] = value as String
        is SettingDefinition.LongSetting -> preferences[definition.key] = value as Long
        is SettingDefinition.StringSetSetting -> preferences[definition.key] = value as Set<String>
    }
}
