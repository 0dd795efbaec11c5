/*
 * Reads the reply to creating a sale, with the created sales and transaction under "data" and a
 * server message.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CreateSaleResponseDto(
    @SerializedName("data") val data: CreateSaleDataDto,
    @SerializedName("message") val message: String
)
