/*
 * Fetches a profit report from the dashboard API, with optional month, year, payment method,
 * cashier and search filters plus paging, and maps the response data to a ProfitReport.
 */
package com.zennenor.shopmanager.data.repository

import com.zennenor.shopmanager.data.remote.api.DashboardApi
import com.zennenor.shopmanager.data.remote.mapper.toDomain
import com.zennenor.shopmanager.domain.model.ProfitReport
import com.zennenor.shopmanager.domain.repository.ProfitRepository

class ProfitRepositoryImpl(
    private val dashboardApi: DashboardApi,
) : ProfitRepository {
    override suspend fun getProfit(
        month: Int?,
        year: Int?,
        paymentMethod: String?,
        cashierId: Int?,
        search: String?,
        sort: String?,
        page: Int,
        perPage: Int,
    ): ProfitReport {
        // Blank search text is dropped, so "" or "   " becomes null and is passed the same as no
        // search. The other filters pass through unchanged.
        val apiSearch = search?.takeIf { it.isNotBlank() }
        return dashboardApi.getProfit(
            month = month,
            year = year,
            paymentMethod = paymentMethod,
            cashierId = cashierId,
            search = apiSearch,
            sort = sort,
            page = page,
            perPage = perPage,
        ).data.toDomain()
    }
}
