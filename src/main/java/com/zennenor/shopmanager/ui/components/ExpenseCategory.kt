/*
 * Renders an expense-category summary: a horizontally scrolling row of chips, each with a label
 * and an amount, and a thin bar showing each category's share of total spending. Both composables
 * take a list of ExpenseCategoryTotal and color each entry by its list position through
 * expenseCategoryColor. The chips read category and totalAmount and format amounts with
 * MoneyFormatter in the given currency. The bar reads only totalAmount.
 */
package com.zennenor.shopmanager.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.zennenor.shopmanager.domain.model.Currency
import com.zennenor.shopmanager.utils.MoneyFormatter

import java.math.BigDecimal
import java.math.RoundingMode

// Cycles through the theme palette so each category index maps to a stable color.
@Composable
fun expenseCategoryColor(index: Int): Color {
    val colors = MaterialTheme.colorScheme
    val palette = listOf(
        colors.primary,
        colors.secondary,
        colors.tertiary,
        colors.primaryContainer,
        colors.secondaryContainer,
        colors.tertiaryContainer,
        colors.outline,
        colors.error
    )
    // The palette has eight entries, so index 9 gives 9 % 8 = 1, which is secondary. A negative
    // index would give a negative remainder and throw, so callers pass positions from
    // forEachIndexed, which start at 0.
    return palette[index % palette.size]
}

/**
 * One chip shows a dot in the caller's color, then the label in a muted color, then the formatted
 * amount in bold.
 */
@Composable
fun ExpenseMetric(
    label: String,
    amount: BigDecimal,
    currency: Currency,
    color: Color
) {
    Surface(
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.surfaceContainerLow
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An 8dp box clipped with 50% corners draws as a circle.
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .clip(RoundedCornerShape(50))
                    .background(color)
            )
            Text(
                text = label,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall
            )
            Text(
                text = MoneyFormatter.format(amount, currency),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.labelSmall,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

@Composable
fun ExpenseMetricRow(categories: List<ExpenseCategoryTotal>, currency: Currency) {
    // An empty list shows a hint instead of an empty row, and the return keeps the Row from being
    // composed.
    if (categories.isEmpty()) {
        Text(
            text = "No expense categories recorded yet.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        return
    }

    // horizontalScroll lets many chips run past the screen width instead of being squeezed to fit.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        categories.forEachIndexed { index, category ->
            ExpenseMetric(
                label = category.category,
                amount = category.totalAmount,
                currency = currency,
                color = expenseCategoryColor(index)
            )
        }
    }
}

@Composable
fun ExpenseDistributionBar(categories: List<ExpenseCategoryTotal>) {
    // Zero and negative totals are dropped because Modifier.weight requires a value greater than
    // zero.
    val positiveCategories = categories.withIndex().filter { it.value.totalAmount > BigDecimal.ZERO }
    val total = positiveCategories.fold(BigDecimal.ZERO) { sum, item -> sum + item.value.totalAmount }
    // If no category is positive, the bar is drawn as an empty track with the same height and
    // rounded shape.
    if (total <= BigDecimal.ZERO) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .clip(RoundedCornerShape(50))
                .background(MaterialTheme.colorScheme.surfaceVariant)
        )
        return
    }

    // Clipping the row rounds the outer ends of the first and last segments. The surfaceVariant
    // background is the empty-track color.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(10.dp)
            .clip(RoundedCornerShape(50))
            .background(MaterialTheme.colorScheme.surfaceVariant),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        positiveCategories.forEach { (index, category) ->
            val weight = category.totalAmount.divide(total, 8, RoundingMode.HALF_UP)
            Box(
                modifier = Modifier
                    .weight(weight.toFloat())
                    .fillMaxSize()
                    .background(expenseCategoryColor(index))
            )
        }
    }
}
