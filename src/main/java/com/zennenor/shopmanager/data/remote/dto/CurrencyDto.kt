/*
 * Gson model of a currency as read from the remote API, including display symbols and decimal
 * precision.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Shorthand and its position may be absent.
 */
data class CurrencyDto(
    @SerializedName("id") val id: Int,
    @SerializedName("iso_code") val isoCode: String,
    @SerializedName("text_symbol") val textSymbol: String,
    @SerializedName("shorthand") val shorthand: String?,
    @SerializedName("shorthand_position") val shorthandPosition: String?,
    @SerializedName("decimal_places") val decimalPlaces: Int
)
