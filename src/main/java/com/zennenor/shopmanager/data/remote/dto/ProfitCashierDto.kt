/*
 * Holds one cashier choice offered in the profit report's filters.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ProfitCashierDto(
    val id: Int,
    val name: String,
    @SerializedName("is_owner") val isOwner: Boolean = false
)
