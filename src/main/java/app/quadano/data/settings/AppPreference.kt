package app.quadano.data.settings

import kotlinx.serialization.Serializable

/**
 * Represents a preference for an application, storing its label, package name, and activity class name.
 *
 * @property label User-facing display name for the app.
 * @property packageName The package name of the app.
 * @property activityClassName The fully qualified activity class name for launching the app (null for default).
 */
@Serializable
data class AppPreference(
    val label: String = "",
    val packageName: String = "",
    val activityClassName: String? = null,
    val userString: String = ""
)
