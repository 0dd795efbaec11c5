/*
 * Wraps a transaction request so that it is sent nested under a "transaction" key.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CreateSaleRequestDto(
    @SerializedName("transaction") val transaction: CreateTransactionRequestDto
)
