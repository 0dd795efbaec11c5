package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

// Profit DTOs
data class ProfitSummaryDto(
    @SerializedName("gross_profit")            val grossProfit: String,
    @SerializedName("gross_profit_change")     val grossProfitChange: String,
    @SerializedName("gross_profit_change_percentage") val grossProfitChangePercentage: String?,
    @SerializedName("previous_gross_profit")   val previousGrossProfit: String,
    @SerializedName("total_revenue")           val totalRevenue: String,
    @SerializedName("total_cogs")              val totalCogs: String,
    @SerializedName("operating_expenses")      val operatingExpenses: String,
    @SerializedName("net_profit")              val netProfit: String,
    @SerializedName("average_markup")          val averageMarkup: String,
    @SerializedName("gross_margin")            val grossMargin: String,
    @SerializedName("net_margin")              val netMargin: String,
    @SerializedName("sales_count")             val salesCount: Int
)
