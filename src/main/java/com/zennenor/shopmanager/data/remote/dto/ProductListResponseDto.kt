package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

// ── List ──────────────────────────────────────────────────────────────────────
data class ProductListResponseDto(
    @SerializedName("data")    val data:    List<ProductDto>,
    @SerializedName("message") val message: String
)
