/*
 * Fetches one page of a profit report, optionally narrowed by period, payment method, cashier,
 * search text and sort order.
 */
package com.zennenor.shopmanager.domain.repository

import com.zennenor.shopmanager.domain.model.ProfitReport

interface ProfitRepository {
    /**
     * All filters default to null, and paging defaults to page 1 with 50 per page.
     */
    suspend fun getProfit(
        month: Int? = null,
        year: Int? = null,
        paymentMethod: String? = null,
        cashierId: Int? = null,
        search: String? = null,
        sort: String? = null,
        page: Int = 1,
        perPage: Int = 50,
    ): ProfitReport
}
