package com.zennenor.shopmanager.domain.model

/**
 * A business together with its [Currency].
 */
data class Business(
    val id: Int,
    val name: String,
    val address: String?,
    val contact: String?,
    val location: String?,
    val type: String?,
    val currencyId: Int,
    val currency: Currency,
    val createdAt: String,
)
