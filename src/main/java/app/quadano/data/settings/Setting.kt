/*
 * Runtime-visible annotation for properties that carries a setting's type, category, title, and
 * optional bounds, step and options.
 */
package app.quadano.data.settings

@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class Setting(
    val type: SettingType,
    val category: SettingCategory,
    val title: String,
    val description: String = "",
    val dependsOn: String = "",
    val max: Float = 100f,
    val min: Float = 0f,
    val step: Float = 1.0f,
    val options: Array<String> = [],
)
