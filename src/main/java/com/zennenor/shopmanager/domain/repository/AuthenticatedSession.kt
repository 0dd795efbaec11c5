/*
 * Bundles the signed-in user with their business and its currency as one immutable value.
 */
package com.zennenor.shopmanager.domain.repository

import com.zennenor.shopmanager.domain.model.Business
import com.zennenor.shopmanager.domain.model.Currency
import com.zennenor.shopmanager.domain.model.User

data class AuthenticatedSession(
    val user: User,
    val business: Business,
    val currency: Currency,
)
