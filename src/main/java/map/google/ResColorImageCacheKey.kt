/*
 * Serves as a cache key whose createBitmap renders a drawable resource into a bitmap tinted with
 * the app's primary color. Bitmap drawables are recolored through a lighting filter on a mutable
 * copy, two other drawable kinds are tinted and drawn into a new ARGB_8888 bitmap of their
 * intrinsic size, and any other kind throws IllegalArgumentException. equals and hashCode add the
 * color resource to the comparison made by the base key.
 */
package map.google

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LightingColorFilter
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.VectorDrawable

import androidx.core.content.ContextCompat

import es.com.yellow.taxi.barcelona.conductor.R

class ResColorImageCacheKey(resId: Int) : ResImageCacheKey(resId) {

    /**
     * Fixed to the primary color for every instance.
     */
    val colorRes: Int = R.color.primary_color

    override fun createBitmap(context: Context): Bitmap {
        val drawable = ContextCompat.getDrawable(context, resId)
        val color = ContextCompat.getColor(context, colorRes)

        val bitmap: Bitmap
        val canvas: Canvas

        when (drawable) {
            is BitmapDrawable -> {
                // Tints a mutable copy by drawing it onto itself through a lighting filter
                val bitmap0 = drawable.bitmap
                // A mutable copy is needed because Canvas can only draw into a mutable bitmap, and
                // drawing into the copy keeps the drawable's own bitmap untouched.
                bitmap = bitmap0.copy(bitmap0.config, true)
                val paint = Paint()
                // Each pixel channel is multiplied by the matching channel of color over 255, and
                // 1 is then added to blue. For example, with a color red of 0x40, a white pixel's
                // red becomes 0x40.
                paint.colorFilter = LightingColorFilter(color, 1)
                paint.color = color
                canvas = Canvas(bitmap)
                // The copy is drawn onto itself through the filter, which replaces its pixels with
                // the tinted ones.
                canvas.drawBitmap(bitmap, 0f, 0f, paint)
            }
            is s1.i_2 -> {
                drawable.setTint(color)
                // This needs a positive intrinsic width and height, since Bitmap.createBitmap
                // throws for zero or negative sizes.
                bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
            }
            is VectorDrawable -> {
                drawable.setTint(color)
                bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                canvas = Canvas(bitmap)
                s1.b_2.p(drawable, canvas.width, canvas.height)
                drawable.draw(canvas)
            }
            else -> throw IllegalArgumentException("Unsupported drawable type")
        }

        return bitmap
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ResColorImageCacheKey

        if (colorRes != other.colorRes) return false

        return true
    }

    override fun hashCode(): Int {
        // For example, resId 7 gives 7 * 31 + colorRes. Keys that are equal here share colorRes,
        // and so hash alike whenever they also share resId.
        return resId * 31 + colorRes
    }
}
