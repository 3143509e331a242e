package app.quadano.data.settings

import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties

class SettingsManager {

    // Get all settings by category
    fun getSettingsByCategory(): Map<SettingCategory, List<Pair<KProperty1<AppSettings, Any?>, Setting>>> {
        return getAllSettings().groupBy { it.second.category }
    }

    // Get all settings with their metadata
    fun getAllSettings(): List<Pair<KProperty1<AppSettings, Any?>, Setting>> {
        // Only properties carrying a Setting annotation are kept; the rest are dropped.
        return AppSettings::class.memberProperties
            .mapNotNull { prop ->
                val setting = prop.annotations.find { it is Setting } as? Setting
                if (setting != null) {
                    // memberProperties yields star-projected types, hence the unchecked cast.
                    @Suppress("UNCHECKED_CAST")
                    prop as KProperty1<AppSettings, Any?> to setting
                } else {
                    null
                }
            }
    }

    // Check if a setting is enabled based on its dependencies
    fun isSettingEnabled(
        settings: AppSettings,
        property: KProperty1<AppSettings, Any?>,
        annotation: Setting
    ): Boolean {
        if (annotation.dependsOn.isEmpty()) {
            return true
        }

        // Find the dependency property
        val dependencyProperty = AppSettings::class.memberProperties
            .find { it.name == annotation.dependsOn }

        // If the dependency is a boolean, check if it's true
        if (dependencyProperty != null) {
            val dependencyValue = dependencyProperty.get(settings)
            // A dependency that names no property, or isn't Boolean, leaves the setting enabled.
            if (dependencyValue is Boolean) {
                return dependencyValue
            }
        }

        // Default to enabled if we can't determine
        return true
    }

    // Update a setting value in the AppSettings object
    fun updateSetting(
        settings: AppSettings,
        propertyName: String,
        value: Any
    ): AppSettings {
        // Snapshot every current value by name so the rebuilt instance keeps all unchanged fields.
        val propertyValues = AppSettings::class.memberProperties.associate { it.name to it.get(settings) }.toMutableMap()

        // Update the property
        propertyValues[propertyName] = value

        // Create a new AppSettings instance with all the properties
        val constructor = AppSettings::class.constructors.first()
        // Parameters are matched to properties by name; one without a matching property gets null.
        val arguments = constructor.parameters.associateWith { param ->
            propertyValues[param.name]
        }

        // An unknown propertyName is ignored, while a value of the wrong type makes callBy throw.
        return constructor.callBy(arguments)
    }

    // Get a setting value from the AppSettings object
    fun getSettingValue(
        settings: AppSettings,
        property: KProperty1<AppSettings, Any?>
    ): Any? {
        return property.get(settings)
    }
}
