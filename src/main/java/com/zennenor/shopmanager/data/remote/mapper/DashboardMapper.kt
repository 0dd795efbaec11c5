/*
 * Turns the dashboard payload from the API into the dashboard screen's state in one pass. Money
 * and percentage strings go through toMoney, low-stock rows become LowStockProduct, and recent
 * transactions become RecentSale, so the screen never handles raw API strings.
 */
package com.zennenor.shopmanager.data.remote.mapper

import com.zennenor.shopmanager.ui.dashboard.DashboardUiStateData
import com.zennenor.shopmanager.ui.dashboard.LowStockProduct
import com.zennenor.shopmanager.ui.dashboard.RecentSale
import com.zennenor.shopmanager.data.remote.dto.DashboardDataDto
import java.math.BigDecimal

/**
 * Threshold and inventory counts are parsed as decimals and then truncated to Int, so "4.75"
 * becomes 4, and unparseable counts become 0. A sale's receiptNumber is its id prefixed with
 * "#", so 42 gives "#42". mobilePayment is true when the payment method, ignoring case, is "mobile_money"
 * or "mobile".
 */
fun DashboardDataDto.toDashboardUiStateData(): DashboardUiStateData {
    return DashboardUiStateData(
        currentDate = currentDate,
        todayGross = todayGross.toMoney(),
        grossChangePercentage = grossChangePercentage?.toMoney(),
        estimatedNetProfit = estimatedNetProfit.toMoney(),
        profitMarginPercentage = profitMarginPercentage.toMoney(),
        totalCostPrice = totalCostPrice.toMoney(),
        retailShelfValue = retailShelfValue.toMoney(),
        inventoryGain = inventoryGain.toMoney(),
        criticalStockCount = criticalStockCount,
        lowStockProducts = lowStockProducts.map { product ->
            LowStockProduct(
                id = product.productId,
                name = product.productName,
                reorderPoint = product.lowStockThreshold.toBigDecimalOrNull()?.toInt() ?: 0,
                currentStock = product.inventory.toBigDecimalOrNull()?.toInt() ?: 0
            )
        },
        recentSales = recentSales.map { sale ->
            RecentSale(
                id = sale.transactionId,
                receiptNumber = "#${sale.transactionId}",
                paymentMethod = sale.paymentMethod,
                items = sale.description,
                time = sale.date,
                terminal = "Counter 1",
                amount = sale.amount.toMoney(),
                profit = sale.profit.toMoney(),
                mobilePayment = sale.paymentMethod.lowercase() in setOf("mobile_money", "mobile")
            )
        }
    )
}

/**
 * Unparseable strings map to zero rather than failing, so "" gives 0 while "12.50" keeps 12.50.
 */
private fun String.toMoney(): BigDecimal {
    return toBigDecimalOrNull() ?: BigDecimal.ZERO
}
