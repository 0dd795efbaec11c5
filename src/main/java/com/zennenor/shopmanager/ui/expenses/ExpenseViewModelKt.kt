/*
 * Defines the fixed expense category and payment source choices and formats expense dates for
 * display. The JvmName annotation sets the class name Java callers see for these top-level members
 * to ExpenseViewModelKt.
 */
@file:JvmName("ExpenseViewModelKt")

package com.zennenor.shopmanager.ui.expenses

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Contactless
import androidx.compose.material.icons.filled.ElectricBolt
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.PointOfSale
import androidx.compose.material.icons.filled.Policy
import androidx.compose.material.icons.filled.ShoppingBag
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material.icons.filled.WaterDrop
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Each entry's first string is the stored name and the second a shorter label, so "Staff Wages" is
 * shown as "Staff / Labor".
 */
val expenseCategories = listOf(
    ExpenseCategory("Transport / Logistics", "Transport / Cargo", Icons.Default.LocalShipping),
    ExpenseCategory("Rent / Shop Lease", "Rent / Lease", Icons.Default.Storefront),
    ExpenseCategory("Staff Wages", "Staff / Labor", Icons.Default.Badge),
    ExpenseCategory("Electricity / Power Tokens", "Electricity / Power", Icons.Default.ElectricBolt),
    ExpenseCategory("Water & Sanitation", "Water & Sanitation", Icons.Default.WaterDrop),
    ExpenseCategory("Packaging & Bags", "Packaging Bags", Icons.Default.ShoppingBag),
    ExpenseCategory("Licenses & Council Levy", "Licenses & Levies", Icons.Default.Policy),
    ExpenseCategory("Repairs & Upkeep", "Repairs & Upkeep", Icons.Default.Build),
)

/**
 * Three fixed payment sources, each built from a label and an icon.
 */
val paymentSources = listOf(
    PaymentSource("Cash Drawer", Icons.Default.PointOfSale),
    PaymentSource("Mobile Till", Icons.Default.Contactless),
    PaymentSource("Owner Pocket", Icons.Default.AccountBalanceWallet),
)

fun formatExpenseDate(date: LocalDate): String {
    // Today is read from the system clock in the default time zone, so whether the "Today" prefix
    // appears follows the device's local date.
    val today = LocalDate.now()
    return if (date == today) {
        "Today, ${date.format(DateTimeFormatter.ofPattern("MMM d, yyyy"))}"
    } else {
        // Any other day, past or future, gets the abbreviated weekday in place of "Today",
        // followed by the same month, day and year; the names follow the default locale.
        date.format(DateTimeFormatter.ofPattern("EEE, MMM d, yyyy"))
    }
}
