package app.quadano.data

import app.quadano.data.settings.AppPreference
import kotlinx.serialization.Serializable

/**
 * What stands on the home screen. Rows and columns count from 1; an item covers rowSpan rows and
 * columnSpan columns from its own cell.
 */
@Serializable
data class HomeLayout(val items: List<HomeItem> = emptyList())

@Serializable
sealed class HomeItem {
    abstract val row: Int
    abstract val column: Int
    abstract val rowSpan: Int
    abstract val columnSpan: Int

    @Serializable
    data class App(
        val app: AppPreference,
        override val row: Int,
        override val column: Int,
        override val rowSpan: Int = 1,
        override val columnSpan: Int = 1,
    ) : HomeItem()

    @Serializable
    data class Widget(
        val appWidgetId: Int,
        override val row: Int,
        override val column: Int,
        override val rowSpan: Int = 1,
        override val columnSpan: Int = 1,
    ) : HomeItem()
}
