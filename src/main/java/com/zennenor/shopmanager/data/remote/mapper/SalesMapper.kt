/*
 * Maps sale and transaction payloads into domain objects and shapes transactions into dashboard
 * recent-sale rows. Unlike the profit mapper, amounts are parsed with the BigDecimal constructor
 * and dates with LocalDate.parse, so a malformed number or a date not in yyyy-MM-dd form throws
 * instead of defaulting.
 */
package com.zennenor.shopmanager.data.remote.mapper

import com.zennenor.shopmanager.data.remote.dto.SaleDto
import com.zennenor.shopmanager.data.remote.dto.TransactionDto
import com.zennenor.shopmanager.domain.model.PaymentMethod
import com.zennenor.shopmanager.domain.model.Sale
import com.zennenor.shopmanager.domain.model.Transaction
import com.zennenor.shopmanager.ui.dashboard.RecentSale
import java.math.BigDecimal
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Dates are expected as ISO calendar dates such as 2024-03-09.
 */
private val API_DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

/** DTO → Domain */
fun SaleDto.toDomain(): Sale = Sale(
    id = id,
    transactionId = transactionId,
    businessId = businessId,
    productId = productId,
    date = LocalDate.parse(date, API_DATE_FORMAT),
    year = year,
    month = month,
    quantity = BigDecimal(quantity),
    unitPrice = BigDecimal(unitPrice),
    costPrice = BigDecimal(costPrice),
    lineTotal = BigDecimal(lineTotal),
    cogs = BigDecimal(cogs),
)

fun TransactionDto.toDomain(): Transaction = Transaction(
    id = id,
    businessId = businessId,
    customerId = customerId,
    date = LocalDate.parse(date, API_DATE_FORMAT),
    amount = BigDecimal(amount),
    paymentMethod = PaymentMethod.fromRaw(paymentMethod),
    sales = sales.map { it.toDomain() },
)

/** List mapping helpers */
fun List<TransactionDto>.toDomain(): List<Transaction> = map { it.toDomain() }

/**
 * items lists each sale as "quantity x unitPrice": sales of 2 at 5.00 and 1 at 3.50 give "2
 * x 5.00, 1 x 3.50". receiptNumber combines payment method and id. The profit value comes from the
 * domain transaction's grossProfit.
 */
fun List<Transaction>.toRecentSales(): List<RecentSale> =
    map { transaction ->
        RecentSale(
            id = transaction.id,
            receiptNumber = "${transaction.paymentMethod}-${transaction.id}",
            paymentMethod = transaction.paymentMethod.toString(),
            items = transaction.sales.joinToString(separator = ", ") { "${it.quantity} x ${it.unitPrice}" },
            time = transaction.date.toString(),
            terminal = "",
            amount = transaction.amount,
            profit = transaction.grossProfit,
            mobilePayment = transaction.paymentMethod == PaymentMethod.MOBILE,
        )
    }
