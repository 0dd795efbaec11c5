/*
 * Fixed set of three batch payment choices, each paired with the text shown to users.
 */
package com.zennenor.shopmanager.ui.inventory

/** The payment method choices for a batch purchase. `label` is the display text. */
enum class BatchPaymentMethod(val label: String) {
    CASH("Cash"),
    MOBILE_MONEY("Mobile Money"),
    PAY_LATER("Pay Later"),
}
