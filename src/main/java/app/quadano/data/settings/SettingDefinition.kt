/*
 * Describes typed settings: each subclass pairs a property name with a preferences key of matching
 * type and a getter that extracts that value from an object passed as Any.
 */
package app.quadano.data.settings

import androidx.datastore.preferences.core.Preferences

sealed class SettingDefinition {
    /**
     * The shared getter lets callers read any setting's value without knowing its subtype, while
     * each subclass narrows the return type.
     */
    abstract val getValue: (Any) -> Any

    data class BooleanSetting(
        val propertyName: String,
        val key: Preferences.Key<Boolean>,
        override val getValue: (Any) -> Boolean
    ) : SettingDefinition()

    data class StringSetting(
        val propertyName: String,
        val key: Preferences.Key<String>,
        override val getValue: (Any) -> String
    ) : SettingDefinition()

    data class IntSetting(
        val propertyName: String,
        val key: Preferences.Key<Int>,
        override val getValue: (Any) -> Int
    ) : SettingDefinition()

    data class FloatSetting(
        val propertyName: String,
        val key: Preferences.Key<Float>,
        override val getValue: (Any) -> Float
    ) : SettingDefinition()

    data class LongSetting(
        val propertyName: String,
        val key: Preferences.Key<Long>,
        override val getValue: (Any) -> Long
    ) : SettingDefinition()

    /**
     * Only this subclass defaults propertyName, so omitting it binds the set to hiddenApps.
     */
    data class StringSetSetting(
        val propertyName: String = "hiddenApps",
        val key: Preferences.Key<Set<String>>,
        override val getValue: (Any) -> Set<String>
    ) : SettingDefinition()
}
