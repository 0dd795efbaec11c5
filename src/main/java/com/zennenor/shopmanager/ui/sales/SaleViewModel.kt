/*
 * Maps each payment method to its lowercase API string, and the when covers every PaymentMethod
 * entry.
 */
package com.zennenor.shopmanager.ui.sales

fun PaymentMethod.toApiPaymentMethod(): String = when (this) {
    PaymentMethod.CASH -> "cash"
    PaymentMethod.STORE_CREDIT -> "store_credit"
    PaymentMethod.MOBILE_MONEY -> "mobile"
    PaymentMethod.CARD -> "card"
}
