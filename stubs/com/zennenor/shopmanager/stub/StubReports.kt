/*
 * Stands in for the shop backend, which this project can't have: the JSON views of the stub's
 * stored data and the figures it computes on each request (inventory, dashboard, profit report,
 * expense period), with the keys the app's DTOs read. Money and quantities are strings with two
 * decimals; ids and counts are numbers.
 */
package com.zennenor.shopmanager.stub

import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

/**
 * Turns StubStore data into the maps that ShopStub serializes, and computes the report figures
 * again on each call with nothing cached between requests. Money and quantity values go out
 * through s2 as two-decimal HALF_UP strings. pct gives part over whole times 100, rounded to two
 * places, and zero when the whole is zero; for example pct(30, 120) is 25.00. The inventory,
 * dashboard, profit and expense views sum only records whose businessId matches the caller's. The
 * dashboard reads today and yesterday from LocalDate.now, while profit and expenseList take a
 * YearMonth from the query and fall back to the current month.
 */
private val TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
private val DAY_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("EEEE, d MMMM yyyy", Locale.US)

fun BigDecimal.s2(): String = setScale(2, RoundingMode.HALF_UP).toPlainString()

/** part / whole x 100, zero when whole is zero. */
fun pct(part: BigDecimal, whole: BigDecimal): BigDecimal =
    if (whole.signum() == 0) BigDecimal.ZERO else part.multiply(BigDecimal(100)).divide(whole, 2, RoundingMode.HALF_UP)

private fun YearMonth.label() = "${month.getDisplayName(TextStyle.FULL, Locale.US)} $year"
private fun List<StubTransaction>.revenue() = fold(BigDecimal.ZERO) { a, t -> a + t.amount }
private fun List<StubTransaction>.cogs() = fold(BigDecimal.ZERO) { a, t -> a + t.cogs }
private fun StubTransaction.describe() = lines.joinToString(", ") { "${it.quantity.stripTrailingZeros().toPlainString()} x ${it.productName}" }

fun StubProduct.stockStatus(): String = when {
    inventory.signum() <= 0 -> "out_of_stock"
    lowStockThreshold?.let { inventory <= it } == true -> "low_stock"
    else -> "available"
}

// ── Entity views ────────────────────────────────────────────────────────────

fun StubStore.userJson(u: StubUser) = mapOf(
    "id" to u.id, "business_id" to u.businessId, "name" to u.name, "email" to u.email, "contact" to u.contact,
    "country_code" to u.countryCode, "role" to u.role, "is_active" to u.isActive, "created_at" to u.createdAt
)

fun StubStore.businessJson() = with(business) {
    mapOf(
        "id" to id, "name" to name, "address" to address, "contact" to contact, "location" to location, "type" to type,
        "currency_id" to currency.id, "created_at" to createdAt,
        "currency" to with(currency) {
            mapOf(
                "id" to id, "iso_code" to isoCode, "text_symbol" to textSymbol, "shorthand" to shorthand,
                "shorthand_position" to shorthandPosition, "decimal_places" to decimalPlaces
            )
        }
    )
}

fun StubStore.categoryJson(id: Int) = mapOf("id" to id, "label" to (category(id)?.label ?: "Uncategorised"))

fun StubStore.productJson(p: StubProduct) = mapOf(
    "id" to p.id, "business_id" to p.businessId, "category_id" to p.categoryId, "category" to categoryJson(p.categoryId),
    "code" to p.code, "sku" to p.sku, "image_url" to null, "label" to p.label, "cost_price" to p.costPrice.s2(),
    "unit_price" to p.unitPrice.s2(), "inventory" to p.inventory.s2(), "inventory_unit" to p.inventoryUnit,
    "low_stock_threshold" to p.lowStockThreshold?.s2()
)

fun StubStore.expenseJson(e: StubExpense) = mapOf(
    "id" to e.id, "amount" to e.amount.s2(), "bill_ref" to e.billRef, "category" to e.category, "date" to e.date.toString(),
    "detail" to e.detail, "paid_by" to e.paidBy, "paid_from" to e.paidFrom, "paid_to" to e.paidTo,
    "receipt_img" to if (receipts.containsKey(e.id)) "expenses/${e.id}/receipt" else null
)

private fun saleJson(t: StubTransaction, l: StubSaleLine) = mapOf(
    "id" to l.id, "business_id" to t.businessId, "product_id" to l.productId, "transaction_id" to t.id,
    "date" to t.date.toString(), "year" to t.date.year, "month" to t.date.monthValue, "quantity" to l.quantity.s2(),
    "unit_price" to l.unitPrice.s2(), "cost_price" to l.costPrice.s2(), "line_total" to l.lineTotal.s2(), "cogs" to l.cogs.s2()
)

/** Answer data of POST sales: the sale lines and their transaction. */
fun StubStore.saleResult(t: StubTransaction): Map<String, Any?> {
    val sales = t.lines.map { saleJson(t, it) }
    return mapOf(
        "sales" to sales,
        "transaction" to mapOf(
            "id" to t.id, "business_id" to t.businessId, "customer_id" to t.customerId, "date" to t.date.toString(),
            "amount" to t.amount.s2(), "payment_method" to t.paymentMethod, "cashier_id" to t.cashierId, "sales" to sales
        )
    )
}

// ── Inventory ───────────────────────────────────────────────────────────────

fun StubStore.inventory(user: StubUser): Map<String, Any?> {
    val mine = products.filter { it.businessId == user.businessId }
    val rows = mine.map { p ->
        val cost = p.inventory * p.costPrice
        val retail = p.inventory * p.unitPrice
        val status = p.stockStatus()
        mapOf(
            "id" to p.id, "label" to p.label, "sku" to p.sku, "code" to p.code, "inventory" to p.inventory.s2(),
            "inventory_unit" to p.inventoryUnit, "low_stock_threshold" to p.lowStockThreshold?.s2(),
            "unit_price" to p.unitPrice.s2(), "cost_price" to p.costPrice.s2(), "stock_cost" to cost.s2(),
            "potential_revenue" to retail.s2(), "potential_gross_profit" to (retail - cost).s2(),
            "gross_margin_percent" to pct(p.unitPrice - p.costPrice, p.unitPrice).s2(), "stock_status" to status,
            "filter_buckets" to listOf("all", status), "category" to categoryJson(p.categoryId)
        )
    }
    val byStatus = mine.groupingBy { it.stockStatus() }.eachCount()
    return mapOf(
        "summary" to mapOf(
            "total_cost_valuation" to mine.fold(BigDecimal.ZERO) { a, p -> a + p.inventory * p.costPrice }.s2(),
            "total_retail_potential" to mine.fold(BigDecimal.ZERO) { a, p -> a + p.inventory * p.unitPrice }.s2()
        ),
        "filters" to mapOf(
            "categories" to categories.filter { it.businessId == user.businessId }.map { c ->
                mapOf("id" to c.id, "label" to c.label, "product_count" to mine.count { it.categoryId == c.id })
            },
            "stock" to listOf(
                mapOf("key" to "all", "label" to "All", "count" to mine.size),
                mapOf("key" to "available", "label" to "In Stock", "count" to (byStatus["available"] ?: 0)),
                mapOf("key" to "low_stock", "label" to "Low Stock", "count" to (byStatus["low_stock"] ?: 0)),
                mapOf("key" to "out_of_stock", "label" to "Out of Stock", "count" to (byStatus["out_of_stock"] ?: 0))
            )
        ),
        "products" to rows
    )
}

// ── Dashboard ───────────────────────────────────────────────────────────────

/**
 * Today's gross is the sum of today's transactions; change % is against yesterday's (null when
 * yesterday is zero); the estimated net profit is today's revenue minus today's cost of goods, and
 * its margin is that over today's gross. Stock figures cover every product with stock.
 */
fun StubStore.dashboard(user: StubUser): Map<String, Any?> {
    val today = LocalDate.now()
    val mine = transactions.filter { it.businessId == user.businessId }
    val todays = mine.filter { it.date == today }
    val gross = todays.revenue()
    val yesterdayGross = mine.filter { it.date == today.minusDays(1) }.revenue()
    val net = gross - todays.cogs()
    val stock = products.filter { it.businessId == user.businessId && it.inventory.signum() > 0 }
    val cost = stock.fold(BigDecimal.ZERO) { a, p -> a + p.inventory * p.costPrice }
    val retail = stock.fold(BigDecimal.ZERO) { a, p -> a + p.inventory * p.unitPrice }
    val low = products.filter { p ->
        p.businessId == user.businessId && p.lowStockThreshold?.let { p.inventory <= it } == true
    }.sortedBy { it.inventory }
    return mapOf(
        "current_date" to today.format(DAY_FORMAT),
        "today_gross" to gross.s2(),
        "gross_change_percentage" to yesterdayGross.takeIf { it.signum() != 0 }?.let { pct(gross - it, it).s2() },
        "estimated_net_profit" to net.s2(),
        "profit_margin_percentage" to pct(net, gross).s2(),
        "total_cost_price" to cost.s2(),
        "retail_shelf_value" to retail.s2(),
        "inventory_gain" to (retail - cost).s2(),
        "critical_stock_count" to low.size,
        "low_stock_products" to low.map {
            mapOf(
                "product_id" to it.id, "product_name" to it.label,
                "low_stock_threshold" to it.lowStockThreshold!!.s2(), "inventory" to it.inventory.s2()
            )
        },
        "recent_sales" to mine.sortedByDescending { it.time }.take(10).map {
            mapOf(
                "transaction_id" to it.id, "payment_method" to it.paymentMethod, "description" to it.describe(),
                "date" to it.time.format(TIME_FORMAT), "amount" to it.amount.s2(), "profit" to it.profit.s2()
            )
        }
    )
}

// ── Profit report ───────────────────────────────────────────────────────────

/**
 * The summary covers the whole chosen month (default: this month) and its expenses; the filters
 * payment_method, cashier_id and search narrow the records only, which are then sorted
 * (date_desc default, date_asc, amount_desc/asc, profit_desc/asc) and paged.
 */
fun StubStore.profit(user: StubUser, q: Map<String, String>): Map<String, Any?> {
    val now = YearMonth.now()
    val ym = YearMonth.of(q["year"]?.toIntOrNull() ?: now.year, q["month"]?.toIntOrNull()?.takeIf { it in 1..12 } ?: now.monthValue)
    val mine = transactions.filter { it.businessId == user.businessId }
    val month = mine.filter { YearMonth.from(it.date) == ym }
    val previous = mine.filter { YearMonth.from(it.date) == ym.minusMonths(1) }
    val revenue = month.revenue()
    val cogs = month.cogs()
    val grossProfit = revenue - cogs
    val prevProfit = previous.revenue() - previous.cogs()
    val opex = expenses.filter { it.businessId == user.businessId && YearMonth.from(it.date) == ym }
        .fold(BigDecimal.ZERO) { a, e -> a + e.amount }
    val net = grossProfit - opex
    val staff = users.filter { it.businessId == user.businessId }
    val cashierName = { id: Int -> staff.firstOrNull { it.id == id }?.name }

    val method = q["payment_method"]?.takeIf { it.isNotBlank() && it != "all" }
    val cashier = q["cashier_id"]?.toIntOrNull()
    val search = q["search"]?.trim()?.lowercase().orEmpty()
    var records = month.filter { t ->
        (method == null || t.paymentMethod.equals(method, ignoreCase = true)) &&
            (cashier == null || t.cashierId == cashier) &&
            (search.isEmpty() || listOf("#${t.id}", t.describe(), cashierName(t.cashierId).orEmpty(), t.paymentMethod)
                .any { it.lowercase().contains(search) })
    }
    records = when (q["sort"]) {
        "date_asc" -> records.sortedBy { it.time }
        "amount_desc" -> records.sortedByDescending { it.amount }
        "amount_asc" -> records.sortedBy { it.amount }
        "profit_desc" -> records.sortedByDescending { it.profit }
        "profit_asc" -> records.sortedBy { it.profit }
        else -> records.sortedByDescending { it.time }
    }
    val perPage = q["per_page"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
    val page = q["page"]?.toIntOrNull()?.takeIf { it > 0 } ?: 1
    val months = (mine.map { YearMonth.from(it.date) } + expenses.map { YearMonth.from(it.date) } + now + ym)
        .distinct().sortedDescending()
    return mapOf(
        "period" to mapOf(
            "month" to ym.monthValue, "year" to ym.year, "label" to ym.label(), "is_current" to (ym == now),
            "days_recorded" to month.map { it.date }.distinct().size
        ),
        "available_months" to months.map {
            mapOf(
                "month" to it.monthValue, "year" to it.year, "label" to it.label(),
                "short_label" to it.month.getDisplayName(TextStyle.SHORT, Locale.US), "is_current" to (it == now)
            )
        },
        "summary" to mapOf(
            "total_revenue" to revenue.s2(), "total_cogs" to cogs.s2(), "gross_profit" to grossProfit.s2(),
            "previous_gross_profit" to prevProfit.s2(), "gross_profit_change" to (grossProfit - prevProfit).s2(),
            "gross_profit_change_percentage" to prevProfit.takeIf { it.signum() != 0 }?.let { pct(grossProfit - it, it.abs()).s2() },
            "operating_expenses" to opex.s2(), "net_profit" to net.s2(), "average_markup" to pct(grossProfit, cogs).s2(),
            "gross_margin" to pct(grossProfit, revenue).s2(), "net_margin" to pct(net, revenue).s2(), "sales_count" to month.size
        ),
        "filters" to mapOf(
            "payment_methods" to listOf(
                "all" to "All Payments", "cash" to "Cash", "mobile" to "Mobile Money", "card" to "Card", "store_credit" to "Store Credit"
            ).map { (id, label) -> mapOf("id" to id, "label" to label) },
            "cashiers" to staff.map { mapOf("id" to it.id, "name" to it.name, "is_owner" to (it.role == "owner")) }
        ),
        "records" to records.drop((page - 1) * perPage).take(perPage).map { t ->
            mapOf(
                "transaction_id" to t.id, "date" to t.time.format(TIME_FORMAT), "description" to t.describe(),
                "customer_id" to t.customerId, "customer_name" to null, "cashier_id" to t.cashierId,
                "cashier_name" to cashierName(t.cashierId), "payment_method" to t.paymentMethod, "amount" to t.amount.s2(),
                "gross_amount" to t.amount.s2(), "cost_of_goods_sold" to t.cogs.s2(), "profit" to t.profit.s2(),
                "items" to t.lines.map {
                    mapOf(
                        "product_id" to it.productId, "product_name" to it.productName,
                        "description" to "${it.quantity.stripTrailingZeros().toPlainString()} x ${it.unitPrice.s2()}",
                        "quantity" to it.quantity.s2(), "unit_price" to it.unitPrice.s2(), "line_total" to it.lineTotal.s2()
                    )
                }
            )
        },
        "pagination" to mapOf(
            "page" to page, "per_page" to perPage, "total" to records.size,
            "pages" to maxOf(1, (records.size + perPage - 1) / perPage)
        )
    )
}

// ── Expenses ────────────────────────────────────────────────────────────────

/** The period is this month when current_month is true or no month is given, else month/year. */
fun StubStore.expenseList(user: StubUser, q: Map<String, String>): Map<String, Any?> {
    val now = YearMonth.now()
    val month = q["month"]?.toIntOrNull()?.takeIf { it in 1..12 }
    val ym = if (q["current_month"] == "true" || month == null) now else YearMonth.of(q["year"]?.toIntOrNull() ?: now.year, month)
    val list = expenses.filter { it.businessId == user.businessId && YearMonth.from(it.date) == ym }
        .sortedWith(compareByDescending<StubExpense> { it.date }.thenByDescending { it.id })
    val byCategory = list.groupBy { it.category }
        .map { (c, es) -> c to es.fold(BigDecimal.ZERO) { a, e -> a + e.amount } }
        .sortedByDescending { it.second }
    return mapOf(
        "category_breakdown" to byCategory.map { (c, total) -> mapOf("category" to c, "total" to total.s2()) },
        "expenses" to list.map { expenseJson(it) },
        "period" to mapOf(
            "is_current_month" to (ym == now), "label" to ym.label(), "month" to ym.monthValue,
            "month_name" to ym.month.getDisplayName(TextStyle.FULL, Locale.US), "year" to ym.year
        ),
        "summary" to mapOf(
            "category_count" to byCategory.size, "expense_count" to list.size,
            "total_expenses" to list.fold(BigDecimal.ZERO) { a, e -> a + e.amount }.s2()
        )
    )
}
