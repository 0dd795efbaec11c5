/*
 * Retrofit calls for the dashboard figures and the monthly profit report. Null query values are
 * left out of the URL, so the backend applies its defaults (current month, every filter).
 */
package com.zennenor.shopmanager.data.remote.api

import com.zennenor.shopmanager.data.remote.dto.DashboardResponseDto
import com.zennenor.shopmanager.data.remote.dto.ProfitResponseDto
import retrofit2.http.GET
import retrofit2.http.Query

interface DashboardApi {

    @GET("dashboard")
    suspend fun getDashboard(): DashboardResponseDto

    @GET("dashboard/profit")
    suspend fun getProfit(
        @Query("month") month: Int?,
        @Query("year") year: Int?,
        @Query("payment_method") paymentMethod: String?,
        @Query("cashier_id") cashierId: Int?,
        @Query("search") search: String?,
        @Query("sort") sort: String?,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): ProfitResponseDto
}
