/*
 * Payment method and cashier choices available for filtering profit data.
 */
package com.zennenor.shopmanager.domain.model

data class ProfitFilters(
    val paymentMethods: List<ProfitPaymentMethod>,
    val cashiers: List<ProfitCashier>
)
