package com.zennenor.shopmanager.data.remote.mapper

import com.zennenor.shopmanager.data.remote.dto.DashboardSaleItemDto
import com.zennenor.shopmanager.data.remote.dto.ProfitCashierDto
import com.zennenor.shopmanager.data.remote.dto.ProfitDataDto
import com.zennenor.shopmanager.data.remote.dto.ProfitFiltersDto
import com.zennenor.shopmanager.data.remote.dto.ProfitMonthDto
import com.zennenor.shopmanager.data.remote.dto.ProfitPaginationDto
import com.zennenor.shopmanager.data.remote.dto.ProfitPaymentMethodDto
import com.zennenor.shopmanager.data.remote.dto.ProfitPeriodDto
import com.zennenor.shopmanager.data.remote.dto.ProfitProductDto
import com.zennenor.shopmanager.data.remote.dto.ProfitRecordDto
import com.zennenor.shopmanager.data.remote.dto.ProfitSummaryDto
import com.zennenor.shopmanager.domain.model.ProfitCashier
import com.zennenor.shopmanager.domain.model.ProfitFilters
import com.zennenor.shopmanager.domain.model.ProfitMonth
import com.zennenor.shopmanager.domain.model.ProfitPagination
import com.zennenor.shopmanager.domain.model.ProfitPaymentMethod
import com.zennenor.shopmanager.domain.model.ProfitPeriod
import com.zennenor.shopmanager.domain.model.ProfitProduct
import com.zennenor.shopmanager.domain.model.ProfitRecord
import com.zennenor.shopmanager.domain.model.ProfitRecordItem
import com.zennenor.shopmanager.domain.model.ProfitReport
import com.zennenor.shopmanager.domain.model.ProfitSummary
import java.math.BigDecimal

/**
 * Falls back to zero instead of throwing. For example, "1250.75" becomes 1250.75, while a
 * non-numeric value such as "abc" becomes 0.
 */
private fun String.toDecimal(): BigDecimal = toBigDecimalOrNull() ?: BigDecimal.ZERO

/**
 * Builds the whole report in one pass. List sections keep the server's order, and records are not
 * filtered or re-sorted here.
 */
fun ProfitDataDto.toDomain(): ProfitReport = ProfitReport(
    period = period.toDomain(),
    availableMonths = availableMonths.map { it.toDomain() },
    summary = summary.toDomain(),
    filters = filters.toDomain(),
    records = records.map { it.toDomain() },
    pagination = pagination.toDomain(),
)

fun ProfitPeriodDto.toDomain(): ProfitPeriod = ProfitPeriod(
    month = month,
    year = year,
    label = label,
    isCurrent = isCurrent,
    daysRecorded = daysRecorded,
)

fun ProfitMonthDto.toDomain(): ProfitMonth = ProfitMonth(
    month = month,
    year = year,
    label = label,
    shortLabel = shortLabel,
    isCurrent = isCurrent,
)

/**
 * The change percentage is the only nullable figure. Whether it is missing or unparseable, it
 * becomes zero, so callers cannot tell "no change" from "no previous data". salesCount is copied
 * as is.
 */
fun ProfitSummaryDto.toDomain(): ProfitSummary = ProfitSummary(
    grossProfit = grossProfit.toDecimal(),
    grossProfitChange = grossProfitChange.toDecimal(),
    grossProfitChangePercentage = grossProfitChangePercentage?.toDecimal() ?: BigDecimal.ZERO,
    previousGrossProfit = previousGrossProfit.toDecimal(),
    totalRevenue = totalRevenue.toDecimal(),
    totalCogs = totalCogs.toDecimal(),
    operatingExpenses = operatingExpenses.toDecimal(),
    netProfit = netProfit.toDecimal(),
    averageMarkup = averageMarkup.toDecimal(),
    grossMargin = grossMargin.toDecimal(),
    netMargin = netMargin.toDecimal(),
    salesCount = salesCount,
)

/**
 * Payment methods are built inline from id and label, with no separate mapper.
 */
fun ProfitFiltersDto.toDomain(): ProfitFilters = ProfitFilters(
    paymentMethods = paymentMethods.map { ProfitPaymentMethod(it.id, it.label) },
    cashiers = cashiers.map { it.toDomain() },
)

fun ProfitCashierDto.toDomain(): ProfitCashier = ProfitCashier(id = id, name = name, isOwner = isOwner)

fun ProfitProductDto.toDomain(): ProfitProduct = ProfitProduct(
    id = id,
    name = name,
    sku = sku,
    category = category,
    unit = unit,
)

/**
 * The four money fields each fall back to zero on their own, so profit is copied as sent and is
 * not recomputed from the other amounts.
 */
fun ProfitRecordDto.toDomain(): ProfitRecord = ProfitRecord(
    transactionId = transactionId,
    date = date,
    description = description,
    customerId = customerId,
    customerName = customerName,
    cashierId = cashierId,
    cashierName = cashierName,
    paymentMethod = paymentMethod,
    amount = amount.toDecimal(),
    grossAmount = grossAmount.toDecimal(),
    costOfGoodsSold = costOfGoodsSold.toDecimal(),
    profit = profit.toDecimal(),
    items = items.map { it.toProfitRecordItem() },
)

/**
 * Reuses the dashboard sale-item DTO for profit record lines.
 */
fun DashboardSaleItemDto.toProfitRecordItem(): ProfitRecordItem = ProfitRecordItem(
    productId = productId,
    productName = productName,
    description = description,
    quantity = quantity.toDecimal(),
    unitPrice = unitPrice.toDecimal(),
    lineTotal = lineTotal.toDecimal(),
)

fun ProfitPaginationDto.toDomain(): ProfitPagination = ProfitPagination(
    page = page,
    perPage = perPage,
    total = total,
    pages = pages,
)
