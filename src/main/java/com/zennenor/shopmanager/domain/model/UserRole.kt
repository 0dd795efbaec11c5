/*
 * Defines the two user roles; the text mappings cover exactly these.
 */
package com.zennenor.shopmanager.domain.model

enum class UserRole {
    OWNER,
    CASHIER
}
