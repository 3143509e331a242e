/*
 * Serves as a three-argument callback with two behaviors chosen by id: id 0 renders a settings
 * list item from the captured scope and view model, and any other id applies a resolved typeface
 * to a range of a captured Spannable. The typeface path reads family, weight, style and synthesis
 * from the span style and resolves them through the paragraph's font family resolver.
 */
package app.quadano.ui.screens

import android.graphics.Typeface
import android.text.Spannable

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.node.UiApplier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.android.style.TypefaceSpan
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.platform.`AndroidParagraphIntrinsics$$ExternalSyntheticLambda0`

import app.quadano.ui.viewmodels.SettingsViewModel

import kotlinx.coroutines.CoroutineScope

class SettingsScreenLambda38(val first: Any, val second: Any, val classId: Int) : Function3<Any?, Any?, Any?, Any> {
    override operator fun invoke(firstArg: Any?, secondArg: Any?, thirdArg: Any?): Any = when (classId) {
        0 -> settingsListItem(first as CoroutineScope, second as SettingsViewModel, firstArg as LazyItemScope, secondArg as Composer?, thirdArg as Int)
        else -> {
            val spannable = first as Spannable
            val lambda = second as `AndroidParagraphIntrinsics$$ExternalSyntheticLambda0`
            val style = firstArg as SpanStyle
            val start = secondArg as Int
            val end = thirdArg as Int
            val fontFamily = style.fontFamily
            // Defaults missing attributes to normal weight, normal style and all synthesis, so a
            // bare SpanStyle still resolves.
            val weight = style.fontWeight ?: FontWeight.Normal
            val fontStyle = style.fontStyle ?: FontStyle.Normal
            val fontSynthesis = style.fontSynthesis ?: FontSynthesis.All
            val intrinsics = lambda.`f$0`
            val result = (intrinsics.fontFamilyResolver as FontFamilyResolverImpl)
                .resolve(fontFamily, weight, fontStyle, fontSynthesis)
            val typeface: Typeface
            // A result that is not immutable is chained onto the previously tracked typefaces, and
            // the chain's root is used as the typeface for now; an immutable result's value is
            // used directly.
            if (result !is TypefaceResult.Immutable) {
                // Track the still-loading result so later font loads can refresh the paragraph
                val applier = UiApplier(result, intrinsics.resolvedTypefaces)
                intrinsics.resolvedTypefaces = applier
                typeface = applier.root as Typeface
            } else {
                typeface = result.value as Typeface
            }
            spannable.setSpan(TypefaceSpan(typeface, 0), start, end, 33)
            Unit
        }
    }
}
