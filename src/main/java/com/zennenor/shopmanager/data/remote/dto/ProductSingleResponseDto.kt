package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

// ── Single product ────────────────────────────────────────────────────────────
data class ProductSingleResponseDto(
    @SerializedName("data")    val data:    ProductDto,
    @SerializedName("message") val message: String
)
