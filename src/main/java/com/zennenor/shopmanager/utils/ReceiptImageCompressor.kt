/*
 * Loads a receipt image from a content Uri and returns JPEG bytes no larger than MAX_SIZE_BYTES.
 * The decoded bitmap is first capped at MAX_DIMENSION on its longer side. It is then encoded at
 * falling quality, and only if that fails is it shrunk step by step at fixed quality. Replaced
 * intermediate bitmaps are recycled, and the finally block releases the capped bitmap on every
 * exit.
 */
package com.zennenor.shopmanager.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import java.io.ByteArrayOutputStream
import java.io.IOException

object ReceiptImageCompressor {
    private const val MAX_SIZE_BYTES = 4 * 1024 * 1024 // 4MB strict limit
    private const val MAX_DIMENSION = 1600
    private const val TAG = "ReceiptCompressor"

    @Throws(IOException::class)
    fun compress(context: Context, uri: Uri): ByteArray {
        val inputStream = context.contentResolver.openInputStream(uri)
            ?: throw IOException("Unable to open receipt image.")

        // use closes the stream even if decoding throws; a null decode result becomes an
        // IOException.
        val original = inputStream.use { BitmapFactory.decodeStream(it) }
            ?: throw IOException("Unable to decode receipt image.")

        // First resize if too large
        val resized = resizeBitmap(original)
        // When no resize was needed, resized is the same object as original, so it is left for the
        // finally block to release.
        if (resized != original) {
            original.recycle()
        }

        try {
            // Step the JPEG quality down until the result fits the size limit
            for (quality in 85 downTo 30 step 10) {
                val output = ByteArrayOutputStream()
                resized.compress(Bitmap.CompressFormat.JPEG, quality, output)
                val bytes = output.toByteArray()

                Log.d(TAG, "Quality: $quality, Size: ${bytes.size / 1024} KB")

                if (bytes.size <= MAX_SIZE_BYTES) {
                    return bytes
                }
            }

            // If still too large, keep shrinking until it fits or gets too small
            var currentBitmap = resized
            // Each pass scales to 80% and re-encodes at quality 75. For example, 1600x1200 goes to
            // 1280x960, 1024x768, 819x614 and then 655x491; the next step, 524x392, falls under
            // 400 and throws.
            while (true) {
                val newWidth = (currentBitmap.width * 0.8f).toInt()
                val newHeight = (currentBitmap.height * 0.8f).toInt()

                if (newWidth < 400 || newHeight < 400) {
                    if (currentBitmap != resized) currentBitmap.recycle()
                    throw IOException("Unable to compress receipt below 5MB.")
                }

                val smaller = Bitmap.createScaledBitmap(currentBitmap, newWidth, newHeight, true)
                if (currentBitmap != resized) {
                    currentBitmap.recycle()
                }
                currentBitmap = smaller

                val output = ByteArrayOutputStream()
                currentBitmap.compress(Bitmap.CompressFormat.JPEG, 75, output)
                val bytes = output.toByteArray()

                Log.d(TAG, "Resized to ${newWidth}x${newHeight}: ${bytes.size / 1024} KB")

                if (bytes.size <= MAX_SIZE_BYTES) {
                    smaller.recycle()
                    return bytes
                }
            }
        } finally {
            if (!resized.isRecycled) {
                resized.recycle()
            }
        }
    }

    private fun resizeBitmap(bitmap: Bitmap): Bitmap {
        val maxDimension = maxOf(bitmap.width, bitmap.height)
        if (maxDimension <= MAX_DIMENSION) {
            return bitmap
        }

        // Keeps the aspect ratio while the longer side becomes MAX_DIMENSION: 3200x2400 gives
        // ratio 0.5 and 1600x1200.
        val ratio = MAX_DIMENSION.toFloat() / maxDimension.toFloat()
        val newWidth = (bitmap.width * ratio).toInt()
        val newHeight = (bitmap.height * ratio).toInt()
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
    }
}
