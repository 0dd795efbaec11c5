/*
 * Selects which currency marker MoneyFormatter.format places beside the number.
 */
package com.zennenor.shopmanager.utils

enum class MoneyDisplay {
    SHORTHAND,
    ISO_CODE,
    TEXT_SYMBOL,
}
