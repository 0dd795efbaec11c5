/*
 * Cashier offered as a profit filter, flagged as owner or not.
 */
package com.zennenor.shopmanager.domain.model

data class ProfitCashier(
    val id: Int,
    val name: String,
    val isOwner: Boolean
)
