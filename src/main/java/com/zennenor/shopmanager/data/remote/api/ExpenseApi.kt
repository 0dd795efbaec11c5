/*
 * Retrofit calls for expenses: list a period, record one, and upload or download its receipt
 * image. The receipt calls return the raw Response, so callers read the status themselves.
 */
package com.zennenor.shopmanager.data.remote.api

import com.zennenor.shopmanager.data.remote.dto.CreateExpenseRequestDto
import com.zennenor.shopmanager.data.remote.dto.CreateExpenseResponseDto
import com.zennenor.shopmanager.data.remote.dto.ExpenseListResponseDto
import com.zennenor.shopmanager.data.remote.dto.MessageResponseDto
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ExpenseApi {

    @GET("expenses")
    suspend fun listExpenses(
        @Query("month") month: Int?,
        @Query("year") year: Int?,
        @Query("current_month") currentMonth: Boolean
    ): ExpenseListResponseDto

    @POST("expenses")
    suspend fun createExpense(@Body request: CreateExpenseRequestDto): CreateExpenseResponseDto

    @Multipart
    @POST("expenses/{id}/receipt")
    suspend fun uploadReceipt(
        @Path("id") expenseId: Int,
        @Part receipt: MultipartBody.Part
    ): Response<MessageResponseDto>

    @GET("expenses/{id}/receipt")
    suspend fun getReceipt(@Path("id") expenseId: Int): Response<ResponseBody>
}
