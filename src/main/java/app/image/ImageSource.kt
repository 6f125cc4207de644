/*
 * Wraps an image given either as a Base64 string or as a content URI, and makes it Parcelable as
 * that string plus the type's ordinal. For URIs, loadBitmap decodes in two passes: first only the
 * bounds, then the pixels with a power-of-two sample size and density scaling sized to the screen.
 * The decoded image then goes through createRoundedThumbnail. toBase64 uses that path to
 * PNG-encode the image, and any failure yields null.
 */
package app.image

import app.image.type.ImageSourceType
import util.device.DebugFlags

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import android.util.Log
import android.view.WindowManager

import java.io.ByteArrayOutputStream

import kotlin.math.ceil
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

open class ImageSource(val imageSource: String, val type: ImageSourceType) : Parcelable {

    /**
     * Returns null on any failure and logs only when debug logging is on. A null decode is thrown
     * as an exception so that it reaches the same catch.
     */
    fun loadBitmap(context: Context, uri: Uri): Bitmap? {
        return try {
            context.contentResolver.openInputStream(uri).use { inputStream ->
                // Check screen size
                val x: Int
                val y: Int
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val size = Point()
                wm.defaultDisplay.getSize(size)
                x = size.x
                y = size.y

                // Decode image size
                val bmOptions = BitmapFactory.Options()
                // This bounds-only pass fills outWidth and outHeight without allocating pixels,
                // but it consumes the stream, so the real decode reopens the URI.
                bmOptions.inJustDecodeBounds = true
                bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888
                BitmapFactory.decodeStream(inputStream, null, bmOptions)

                // Calculate inSampleSize (resize image to sq screen size first)
                var scaleFactor = 1
                // Both sides are tested against screen height y. Example: with y = 1920 and a
                // larger side of 5000, ln(0.384)/ln(0.5) ≈ 1.38 rounds up to 2, so inSampleSize =
                // 4.
                if (bmOptions.outHeight > y || bmOptions.outWidth > y) {
                    scaleFactor = 2.toDouble()
                            .pow(ceil(ln(y.toDouble() / max(bmOptions.outHeight, bmOptions.outWidth)) / ln(0.5)).toInt()).toInt()
                }

                // Decode bitmap with inSampleSize set
                val finalOptions = BitmapFactory.Options()
                finalOptions.inPreferredConfig = Bitmap.Config.ARGB_8888
                finalOptions.inSampleSize = scaleFactor
                finalOptions.inScaled = true
                // With inScaled on, the decoder scales further by inTargetDensity/inDensity: the
                // screen's shorter side over the image's original shorter side.
                finalOptions.inDensity = min(bmOptions.outWidth, bmOptions.outHeight)
                finalOptions.inTargetDensity = min(x, y)
                context.contentResolver.openInputStream(uri).use {
                    val bitmap = BitmapFactory.decodeStream(it, null, finalOptions)
                        ?: throw NullPointerException()
                    createRoundedThumbnail(bitmap, min(x, y))
                }
            }
        } catch (e: Exception) {
            if (DebugFlags.loggingEnabled)
                Log.e("UBError", "Create bitmap from URI exception ${Log.getStackTraceString(e)}")
            null
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.imageSource)
        dest.writeInt(this.type.ordinal)
    }

    fun toBase64(context: Context): String? {
        return when (type) {
            ImageSourceType.BASE64 -> imageSource
            ImageSourceType.URI -> {
                try {
                    ByteArrayOutputStream().use { baos ->
                        loadBitmap(context, Uri.parse(imageSource))?.compress(Bitmap.CompressFormat.PNG, 100, baos) ?: return null
                        Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
                    }
                } catch (e: Exception) {
                    if (DebugFlags.loggingEnabled)
                        Log.e("UBError", "Error encoding screenshot to base64. Type:${type.name}, Value:$imageSource")
                    null
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ImageSource> {
        override fun createFromParcel(source: Parcel): ImageSource {
            // Reads in the order writeToParcel writes. The stored ordinal maps back correctly only
            // while ImageSourceType keeps the same constant order.
            return ImageSource(source.readString()!!, ImageSourceType.values()[source.readInt()])
        }

        override fun newArray(size: Int): Array<ImageSource?> {
            return arrayOfNulls(size)
        }
    }

    fun createRoundedThumbnail(bitmap: Bitmap, size: Int): Bitmap {
        // Width becomes size and height keeps the aspect ratio; for size 1080 and a 1000x750
        // bitmap the thumbnail is 1080x810.
        val imageBitmap = ThumbnailUtils.extractThumbnail(bitmap, size, (size * bitmap.height) / bitmap.width)
        val output = Bitmap.createBitmap(
            imageBitmap.width,
            imageBitmap.height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(output)

        val color = -0xbdbdbe
        val paint = Paint()
        val rect = Rect(
            0, 0,
            imageBitmap.width,
            imageBitmap.height
        )
        val rectF = RectF(rect)
        paint.isAntiAlias = true
        val roundPx = 20f
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = color
        // The rounded rectangle acts as a mask. With SRC_IN the bitmap is kept only where the mask
        // was painted, so corners outside the 20-pixel radius stay transparent.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(imageBitmap, rect, rect, paint)
        return output
    }
}
