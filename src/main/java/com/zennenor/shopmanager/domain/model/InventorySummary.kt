/*
 * Holds two inventory totals: the cost valuation and the retail potential.
 */
package com.zennenor.shopmanager.domain.model

import java.math.BigDecimal

data class InventorySummary(
    val totalCostValuation: BigDecimal,
    val totalRetailPotential: BigDecimal,
)
