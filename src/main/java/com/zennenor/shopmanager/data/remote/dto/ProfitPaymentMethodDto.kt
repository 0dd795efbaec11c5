/*
 * Holds one payment-method choice offered in the profit report's filters, such as "all" or "cash".
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ProfitPaymentMethodDto(
    @SerializedName("id") val id: String,
    @SerializedName("label") val label: String
)
