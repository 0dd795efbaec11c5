/*
 * Inventory totals arrive as strings, so any arithmetic on them must parse them first.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class InventorySummaryDto(
    @SerializedName("total_cost_valuation") val totalCostValuation: String,
    @SerializedName("total_retail_potential") val totalRetailPotential: String
)
