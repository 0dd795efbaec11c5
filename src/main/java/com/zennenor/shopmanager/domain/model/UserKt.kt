/*
 * Converts role text to UserRole and back.
 */
@file:JvmName("UserKt")

package com.zennenor.shopmanager.domain.model

fun String.toUserRole(): UserRole {
    // Matching ignores case, so "Owner" maps to OWNER; any other text throws
    // IllegalArgumentException.
    return when (this.lowercase()) {
        "owner" -> UserRole.OWNER
        "cashier" -> UserRole.CASHIER
        else -> throw IllegalArgumentException("Unknown role: $this")
    }
}

fun UserRole.toStringUserRole(): String {
    return when (this) {
        UserRole.OWNER -> "owner"
        UserRole.CASHIER -> "cashier"
    }
}
