/*
 * Wraps the business found under the JSON key "business".
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class BusinessMeDataDto(
    @SerializedName("business") val business: BusinessDto
)
