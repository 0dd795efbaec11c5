/*
 * Carries the paging numbers that accompany a page of profit records.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ProfitPaginationDto(
    val page: Int,
    @SerializedName("per_page") val perPage: Int,
    val total: Int,
    val pages: Int
)
