/*
 * Pairs the dashboard payload under data with the reply's message text.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class DashboardResponseDto(
    @SerializedName("data") val data: DashboardDataDto,
    @SerializedName("message") val message: String? = null
)
