/*
 * Implements ExpenseRepository on top of ExpenseApi. Listing and creating expenses forward their
 * arguments to the API and return the unwrapped data field of each response. Uploading a receipt
 * first passes the Uri to ReceiptImageCompressor with the held Context, then wraps the resulting
 * bytes as a multipart part and posts it for the given expense id. Downloading reads the raw
 * response body into memory and decodes it to a Bitmap. Both receipt paths report a failed HTTP
 * status or unusable image data as IOException.
 */
package com.zennenor.shopmanager.data.repository

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log

import com.zennenor.shopmanager.data.remote.api.ExpenseApi
import com.zennenor.shopmanager.data.remote.dto.CreateExpenseRequestDto
import com.zennenor.shopmanager.data.remote.dto.ExpenseDto
import com.zennenor.shopmanager.data.remote.dto.ExpenseListDataDto
import com.zennenor.shopmanager.domain.repository.ExpenseRepository
import com.zennenor.shopmanager.utils.ReceiptImageCompressor

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class ExpenseRepositoryImpl(
    private val api: ExpenseApi,
    private val context: Context
) : ExpenseRepository {
    /**
     * All three filters are passed to the API unchanged, and nothing here decides whether
     * currentMonth or month and year take precedence.
     */
    override suspend fun getExpenses(
        currentMonth: Boolean,
        month: Int?,
        year: Int?
    ): ExpenseListDataDto =
        api
            .listExpenses(
                month = month,
                year = year,
                currentMonth = currentMonth
            )
            .data


    override suspend fun createExpense(request: CreateExpenseRequestDto): ExpenseDto {
        return api.createExpense(request).data
    }

    override suspend fun uploadReceipt(expenseId: Int, receiptUri: Uri) {
        Log.d("ExpenseRepository", "Starting receipt upload for expense $expenseId")
        Log.d("ExpenseRepository", "Receipt URI: $receiptUri")
        Log.d("ExpenseRepository", "Creating multipart receipt...")
        // Compression and part building run before any network call, so a Uri that cannot be read
        // fails before the server is contacted.
        val receiptPart = createReceiptPart(receiptUri)
        Log.d("ExpenseRepository", "Multipart receipt created successfully")
        Log.d("ExpenseRepository", "Calling Retrofit upload endpoint...")
        val response = api.uploadReceipt(
            expenseId = expenseId,
            receipt = receiptPart
        )
        Log.d("ExpenseRepository", "Receipt upload response: ${response.code()}")
        // Any non-2xx status throws an IOException carrying the code. On success the response body
        // is ignored and the function returns Unit.
        if (!response.isSuccessful) {
            throw IOException(
                "Receipt upload failed. Server returned ${response.code()}."
            )
        }
    }

    override suspend fun getReceipt(expenseId: Int): Bitmap {
        val response = api.getReceipt(expenseId)
        if (!response.isSuccessful) {
            // Closing the unread error body releases the underlying connection before the
            // exception is thrown.
            response.errorBody()?.close()
            throw IOException("Unable to load receipt. Server returned ${response.code()}.")
        }
        // use closes the body after reading all of its bytes into memory. A null body becomes an
        // IOException.
        val bytes = response.body()?.use { it.bytes() }
            ?: throw IOException("Receipt image was empty.")
        // BitmapFactory returns null for bytes it cannot decode, and that null is turned into an
        // IOException.
        return withContext(Dispatchers.IO) {
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                ?: throw IOException("Unable to decode receipt image.")
        }
    }

    private fun createReceiptPart(uri: Uri): MultipartBody.Part {
        val receiptBytes = ReceiptImageCompressor.compress(
            context = context,
            uri = uri
        )
        // The bytes are labeled image/jpeg whatever the format of the source Uri. The filename and
        // the part name receipt are sent to the server as fixed values.
        val requestBody = receiptBytes.toRequestBody(
            contentType = "image/jpeg".toMediaType()
        )
        Log.d(
            "ExpenseRepository",
            "Compressed receipt size: ${receiptBytes.size / 1024} KB"
        )
        return MultipartBody.Part.createFormData(
            name = "receipt",
            filename = "receipt.jpg",
            body = requestBody
        )
    }

}
