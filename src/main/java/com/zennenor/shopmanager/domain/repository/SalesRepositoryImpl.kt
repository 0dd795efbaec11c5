/*
 * Implements SalesRepository by forwarding each call to SalesApi and returning only the data field
 * of the response envelope, so callers never see the wrapper. No state is kept between calls, and
 * every optional filter, null included, is passed through as given.
 */
package com.zennenor.shopmanager.domain.repository

import com.zennenor.shopmanager.data.remote.api.SalesApi
import com.zennenor.shopmanager.data.remote.dto.CreateSaleDataDto
import com.zennenor.shopmanager.data.remote.dto.CreateTransactionRequestDto
import com.zennenor.shopmanager.data.remote.dto.SaleDto
import com.zennenor.shopmanager.data.remote.dto.SalesSummaryDto
import com.zennenor.shopmanager.data.remote.dto.TransactionDto

class SalesRepositoryImpl(
    private val salesApi: SalesApi
) : SalesRepository {
    override suspend fun getSalesSummary(
        year: Int?,
        month: Int?,
        startDate: String?,
        endDate: String?
    ): SalesSummaryDto {
        return salesApi.getSalesSummary(year, month, startDate, endDate).data
    }

    override suspend fun createSale(transaction: CreateTransactionRequestDto):CreateSaleDataDto{
        return salesApi.createSale(transaction).data
    }

    override suspend fun getSales(
        transactionId: Int?,
        productId: Int?,
        limit: Int?,
        year: Int?,
        month: Int?
    ): List<SaleDto> {
       // SalesApi takes its filters in the order year, month, productId, transactionId, limit,
       // which differs from this method's parameter order, so the arguments are reordered here.
       return  salesApi.getSales(year,month,productId, transactionId, limit).data
    }

    override suspend fun getSaleById(saleId: Int): SaleDto {
      return salesApi.getSaleById(saleId).data
    }

    override suspend fun voidSale(saleId: Int) {
        // The response is not read: the method returns once the call completes, and any exception
        // from SalesApi reaches the caller.
        salesApi.voidSale(saleId)
    }

    override suspend fun getTransactions(
        limit: Int?,
        month: Int?,
        year: Int?
    ): List<TransactionDto> {
        return salesApi.getTransactions(year,month,limit).data
    }

}
