package app.quadano.helper

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.LruCache

/** App icons already drawn, and the icon packs they come from. */
class IconCache(context: Context) {
    val iconCache = LruCache<String, Drawable>(200)
    val iconPackManager = IconPackManager(context)
}
