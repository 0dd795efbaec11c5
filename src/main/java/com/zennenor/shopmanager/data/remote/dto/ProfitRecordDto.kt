/*
 * Describes one sale transaction for profit reporting: its customer, cashier, payment method,
 * money figures and sold items, with each field bound to a snake_case JSON key through Gson.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Money fields arrive as strings, so callers must parse them before doing arithmetic; customer and
 * cashier details may be null.
 */
data class ProfitRecordDto(
    @SerializedName("transaction_id")
    val transactionId: Int,
    @SerializedName("date")
    val date: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("customer_id")
    val customerId: Int? = null,
    @SerializedName("customer_name")
    val customerName: String? = null,
    @SerializedName("cashier_id")
    val cashierId: Int? = null,
    @SerializedName("cashier_name")
    val cashierName: String? = null,
    @SerializedName("payment_method")
    val paymentMethod: String,
    @SerializedName("amount")
    val amount: String,
    @SerializedName("gross_amount")
    val grossAmount: String,
    @SerializedName("cost_of_goods_sold")
    val costOfGoodsSold: String,
    @SerializedName("profit")
    val profit: String,
    @SerializedName("items")
    val items: List<DashboardSaleItemDto> = emptyList()
)
