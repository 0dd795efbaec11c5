/*
 * Declares suspending sales operations: creating a sale from a transaction request, querying sales
 * and transactions by id, product, limit or period, fetching one sale, voiding a sale, and reading
 * a summary.
 */
package com.zennenor.shopmanager.domain.repository

import com.zennenor.shopmanager.data.remote.dto.CreateSaleDataDto
import com.zennenor.shopmanager.data.remote.dto.CreateTransactionRequestDto
import com.zennenor.shopmanager.data.remote.dto.SaleDto
import com.zennenor.shopmanager.data.remote.dto.SalesSummaryDto
import com.zennenor.shopmanager.data.remote.dto.TransactionDto

interface SalesRepository {

    suspend fun createSale(
        transaction: CreateTransactionRequestDto,
    ): CreateSaleDataDto

    /**
     * transactionId, productId and limit have no defaults, so every caller must pass them, even as
     * null.
     */
    suspend fun getSales(
        transactionId: Int?,
        productId: Int?,
        limit: Int?,
        year: Int? = null,
        month: Int? = null,
    ): List<SaleDto>

    suspend fun getSaleById(saleId: Int): SaleDto

    /**
     * Unlike getSales, month comes before year here, so positional arguments must follow this
     * order.
     */
    suspend fun getTransactions(
        limit: Int?,
        month: Int? = null,
        year: Int? = null,
    ): List<TransactionDto>

    suspend fun voidSale(saleId: Int)

    /**
     * The summary takes both year and month and start and end date strings, and all of them are
     * optional.
     */
    suspend fun getSalesSummary(
        year: Int? = null,
        month: Int? = null,
        startDate: String? = null,
        endDate: String? = null,
    ): SalesSummaryDto
}
