/*
 * Payment method offered as a profit filter: the id sent to the API and its display label.
 */
package com.zennenor.shopmanager.domain.model

data class ProfitPaymentMethod(
    val id: String,
    val label: String
)
