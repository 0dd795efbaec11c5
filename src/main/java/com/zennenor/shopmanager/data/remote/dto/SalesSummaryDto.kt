/*
 * Carries the sales totals for one year and month, with its start and end dates, as Gson reads
 * them from the API.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Revenue, cogs, profit, margin and units sold stay strings as received; only year, month and
 * sale_lines arrive as integers.
 */
data class SalesSummaryDto(
    @SerializedName("year") val year: Int,
    @SerializedName("month") val month: Int,
    @SerializedName("start_date") val startDate: String,
    @SerializedName("end_date") val endDate: String,
    @SerializedName("revenue") val revenue: String,
    @SerializedName("cogs") val cogs: String,
    @SerializedName("gross_profit") val grossProfit: String,
    @SerializedName("gross_margin_percent") val grossMarginPercent: String,
    @SerializedName("sale_lines") val saleLines: Int,
    @SerializedName("units_sold") val unitsSold: String
)
