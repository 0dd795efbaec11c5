/*
 * The two roles a user can pick when logging in; the login state defaults to OWNER.
 */
package com.zennenor.shopmanager.ui.auth

enum class LoginRole { OWNER, CASHIER }
