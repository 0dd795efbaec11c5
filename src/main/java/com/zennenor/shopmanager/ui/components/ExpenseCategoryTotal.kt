/*
 * Pairs an expense category name with its summed BigDecimal total amount.
 */
package com.zennenor.shopmanager.ui.components

import java.math.BigDecimal

data class ExpenseCategoryTotal(val category: String, val totalAmount: BigDecimal)
