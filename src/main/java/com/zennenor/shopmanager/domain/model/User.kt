/*
 * Holds one business-scoped user account, its role, active flag and text creation timestamp.
 */
package com.zennenor.shopmanager.domain.model

data class User(
    val id: Int,
    val businessId: Int,
    val name: String,
    val email: String,
    val contact: String?,
    val countryCode: String?,
    val role: UserRole,
    val isActive: Boolean,
    val createdAt: String
)
