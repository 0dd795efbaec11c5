/*
 * Holds one business as Gson reads it from JSON, mapping snake_case keys such as currency_id and
 * created_at to Kotlin names.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Only name, currencyId, createdAt and currency are declared non-null here.
 */
data class BusinessDto(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("contact") val contact: String?,
    @SerializedName("location") val location: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("currency_id") val currencyId: Int,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("currency") val currency: CurrencyDto
)
