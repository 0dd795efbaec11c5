/*
 * Carries one sale's receipt, payment, item, time and terminal labels, with BigDecimal amount and
 * profit.
 */
package com.zennenor.shopmanager.ui.dashboard

import java.math.BigDecimal

data class RecentSale(
    val id: Int,
    val receiptNumber: String,
    val paymentMethod: String,
    val items: String,
    val time: String,
    val terminal: String,
    val amount: BigDecimal,
    val profit: BigDecimal,
    val mobilePayment: Boolean = false,
)
