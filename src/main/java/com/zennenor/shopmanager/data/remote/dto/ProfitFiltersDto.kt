/*
 * Lists the payment-method and cashier choices sent alongside profit records.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ProfitFiltersDto(
    @SerializedName("payment_methods") val paymentMethods: List<ProfitPaymentMethodDto> = emptyList(),
    val cashiers: List<ProfitCashierDto> = emptyList()
)
