/*
 * Fixed set of the ways a sale can be paid for.
 */
package com.zennenor.shopmanager.ui.sales

enum class PaymentMethod { CASH, MOBILE_MONEY, CARD, STORE_CREDIT }
