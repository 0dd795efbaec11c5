/*
 * Retrofit calls for sales: record a transaction with its lines, list and read sale lines, void a
 * sale, list transactions and read a period's sales summary. Unset filters go as null and are left
 * out of the query.
 */
package com.zennenor.shopmanager.data.remote.api

import com.zennenor.shopmanager.data.remote.dto.CreateSaleResponseDto
import com.zennenor.shopmanager.data.remote.dto.CreateTransactionRequestDto
import com.zennenor.shopmanager.data.remote.dto.MessageResponseDto
import com.zennenor.shopmanager.data.remote.dto.SaleDetailResponseDto
import com.zennenor.shopmanager.data.remote.dto.SalesListResponseDto
import com.zennenor.shopmanager.data.remote.dto.SalesSummaryResponseDto
import com.zennenor.shopmanager.data.remote.dto.TransactionListResponseDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SalesApi {

    @POST("sales")
    suspend fun createSale(@Body transaction: CreateTransactionRequestDto): CreateSaleResponseDto

    @GET("sales")
    suspend fun getSales(
        @Query("year") year: Int?,
        @Query("month") month: Int?,
        @Query("product_id") productId: Int?,
        @Query("transaction_id") transactionId: Int?,
        @Query("limit") limit: Int?
    ): SalesListResponseDto

    @GET("sales/{id}")
    suspend fun getSaleById(@Path("id") saleId: Int): SaleDetailResponseDto

    @POST("sales/{id}/void")
    suspend fun voidSale(@Path("id") saleId: Int): MessageResponseDto

    @GET("transactions")
    suspend fun getTransactions(
        @Query("year") year: Int?,
        @Query("month") month: Int?,
        @Query("limit") limit: Int?
    ): TransactionListResponseDto

    @GET("sales/summary")
    suspend fun getSalesSummary(
        @Query("year") year: Int?,
        @Query("month") month: Int?,
        @Query("start_date") startDate: String?,
        @Query("end_date") endDate: String?
    ): SalesSummaryResponseDto
}
