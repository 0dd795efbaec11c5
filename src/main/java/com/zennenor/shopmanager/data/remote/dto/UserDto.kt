/*
 * One user account as Gson reads it from JSON, mapping snake_case keys such as business_id,
 * country_code, is_active and created_at to Kotlin names; role is the raw text "owner" or
 * "cashier".
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class UserDto(
    @SerializedName("id") val id: Int,
    @SerializedName("business_id") val businessId: Int,
    @SerializedName("name") val name: String,
    @SerializedName("email") val email: String,
    @SerializedName("contact") val contact: String?,
    @SerializedName("country_code") val countryCode: String?,
    @SerializedName("role") val role: String,
    @SerializedName("is_active") val isActive: Boolean,
    @SerializedName("created_at") val createdAt: String
)
