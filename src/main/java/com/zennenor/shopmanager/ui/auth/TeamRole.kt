/*
 * Defines the two team roles a user can hold: cashier or admin.
 */
package com.zennenor.shopmanager.ui.auth

enum class TeamRole { CASHIER, ADMIN }
