/*
 * Stands in for the shop backend, which this project can't have: the stub's in-memory data (one
 * business and its currency, users, categories, products, transactions with their sale lines,
 * expenses and receipt bytes), its seed relative to today, and the writes that sign-in, sales,
 * stock-in, products and expenses make. Tests read the public collections to check state.
 */
package com.zennenor.shopmanager.stub

import com.google.gson.JsonObject
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.UUID

/** An answer with a non-2xx status and {"message": message}. */
class StubError(val status: Int, message: String) : RuntimeException(message)

class StubCurrency(
    val id: Int, val isoCode: String, val textSymbol: String, val shorthand: String?,
    val shorthandPosition: String?, val decimalPlaces: Int
)

class StubBusiness(
    val id: Int, val name: String, val address: String?, val contact: String?, val location: String?,
    val type: String?, val createdAt: String, val currency: StubCurrency
)

class StubUser(
    val id: Int, val businessId: Int, val name: String, val email: String, var password: String,
    val role: String, val contact: String?, val countryCode: String?, var isActive: Boolean, val createdAt: String
)

class StubCategory(val id: Int, val businessId: Int, val label: String)

class StubProduct(
    val id: Int, val businessId: Int, var categoryId: Int, var label: String, var sku: String?, var code: String?,
    var costPrice: BigDecimal, var unitPrice: BigDecimal, var inventory: BigDecimal, var inventoryUnit: String,
    var lowStockThreshold: BigDecimal?
)

/** One sale line; cost is the product's cost price at the time of sale. */
class StubSaleLine(
    val id: Int, val productId: Int, val productName: String, val quantity: BigDecimal,
    val unitPrice: BigDecimal, val costPrice: BigDecimal
) {
    val lineTotal: BigDecimal get() = quantity * unitPrice
    val cogs: BigDecimal get() = quantity * costPrice
}

/** One sale transaction, recorded by the cashier (a user id) at the given time. */
class StubTransaction(
    val id: Int, val businessId: Int, val customerId: Int?, val time: LocalDateTime, val paymentMethod: String,
    val cashierId: Int, val lines: List<StubSaleLine>
) {
    val date: LocalDate get() = time.toLocalDate()
    val amount: BigDecimal get() = lines.sumOf { it.lineTotal }
    val cogs: BigDecimal get() = lines.sumOf { it.cogs }
    val profit: BigDecimal get() = amount - cogs
}

class StubExpense(
    val id: Int, val businessId: Int, val date: LocalDate, val detail: String, val amount: BigDecimal,
    val category: String, val paidFrom: String, val paidTo: String, val billRef: String?, val paidBy: String
)

class StubStore {
    val business = StubBusiness(
        1, "Mensah Provisions", "14 Adum Road, Kumasi", "0244 123 456", "Kumasi", "retail", "2024-01-15T09:00:00Z",
        StubCurrency(1, "GHS", "GH₵", "GH₵", "PRE", 2)
    )
    val users = mutableListOf<StubUser>()
    val categories = mutableListOf<StubCategory>()
    val products = mutableListOf<StubProduct>()
    val transactions = mutableListOf<StubTransaction>()
    val expenses = mutableListOf<StubExpense>()
    /** Receipt image bytes by expense id. */
    val receipts = mutableMapOf<Int, ByteArray>()
    /** Access token -> user id. */
    val tokens = mutableMapOf<String, Int>()

    private var nextProductId = 1
    private var nextTransactionId = 1
    private var nextLineId = 1
    private var nextExpenseId = 1

    init { reset() }

    /** Drops every change and token, and seeds the data again relative to today. */
    @Synchronized
    fun reset() {
        listOf(users, categories, products, transactions, expenses).forEach { it.clear() }
        receipts.clear(); tokens.clear()
        nextProductId = 1; nextTransactionId = 1; nextLineId = 1; nextExpenseId = 1
        users += StubUser(1, 1, "Ama Mensah", "owner@shop.test", "owner123", "owner", "0244123456", "233", true, "2024-01-15T09:00:00Z")
        users += StubUser(2, 1, "Kofi Boateng", "cashier@shop.test", "cashier123", "cashier", "0201987654", "233", true, "2024-02-01T08:30:00Z")
        listOf("Beverages", "Groceries", "Toiletries", "Snacks").forEachIndexed { i, l -> categories += StubCategory(i + 1, 1, l) }
        product(1, "Milo 400g Tin", "BEV-MILO-400", "6001068010101", "38.00", "45.00", 24, "tin", "6")
        product(1, "Coca-Cola 500ml", "BEV-COKE-500", "5449000000996", "6.50", "8.00", 36, "bottle", "12")
        product(2, "Royal Aroma Rice 5kg", "GRO-RICE-5KG", "6034000123457", "95.00", "115.00", 10, "bag", "5")
        product(2, "Frytol Cooking Oil 1L", "GRO-OIL-1L", "6034000765432", "32.00", "38.00", 3, "bottle", "5")
        product(3, "Key Soap Bar", "TOI-KEY-SOAP", "6034000555111", "4.00", "5.50", 0, "bar", "10")
        product(4, "Digestive Biscuits 200g", "SNK-DIGEST-200", "5000168001142", "9.00", "12.00", 5, "pack", "5")
        val today = LocalDate.now()
        val yesterday = today.minusDays(1)
        val lastMonth = today.minusMonths(1)
        sale(today.atTime(9, 15), "cash", 2, 1 to 2, 2 to 3)
        sale(today.atTime(11, 40), "mobile", 1, 3 to 1)
        sale(yesterday.atTime(16, 5), "cash", 2, 2 to 4, 6 to 2)
        sale(yesterday.atTime(18, 30), "card", 1, 4 to 1)
        sale(lastMonth.withDayOfMonth(12).atTime(10, 0), "cash", 2, 3 to 2)
        sale(lastMonth.withDayOfMonth(20).atTime(14, 20), "mobile", 1, 1 to 3, 5 to 5)
        val monthStart = today.withDayOfMonth(1)
        expense(monthStart, "Shop rent for the month", "600.00", "Rent / Shop Lease", "Owner Pocket", "Mr. Owusu (landlord)", "RENT-${monthStart.monthValue}")
        expense(maxOf(monthStart, today.minusDays(2)), "Prepaid power tokens", "120.00", "Electricity / Power Tokens", "Cash Drawer", "ECG Vendor", null)
        expense(today, "Trotro fare to Makola market", "45.00", "Transport / Logistics", "Mobile Till", "Kwame (driver)", null)
        expense(lastMonth.withDayOfMonth(10), "Carrier bags, 2 bundles", "35.00", "Packaging & Bags", "Cash Drawer", "Adjoa Packaging", "PK-118")
        expense(lastMonth.withDayOfMonth(25), "Shop assistant wages", "400.00", "Staff Wages", "Owner Pocket", "Esi Asante", null)
    }

    private fun product(cat: Int, label: String, sku: String, code: String, cost: String, price: String, stock: Int, unit: String, low: String) {
        products += StubProduct(nextProductId++, 1, cat, label, sku, code, BigDecimal(cost), BigDecimal(price), BigDecimal(stock), unit, BigDecimal(low))
    }

    private fun sale(time: LocalDateTime, method: String, cashierId: Int, vararg lines: Pair<Int, Int>) {
        val saleLines = lines.map { (pid, qty) ->
            val p = products.first { it.id == pid }
            StubSaleLine(nextLineId++, pid, p.label, BigDecimal(qty), p.unitPrice, p.costPrice)
        }
        transactions += StubTransaction(nextTransactionId++, 1, null, time, method, cashierId, saleLines)
    }

    private fun expense(date: LocalDate, detail: String, amount: String, category: String, from: String, to: String, ref: String?) {
        expenses += StubExpense(nextExpenseId++, 1, date, detail, BigDecimal(amount), category, from, to, ref, "Ama Mensah")
    }

    // ── Sign-in and tokens ──────────────────────────────────────────────────

    fun login(email: String?, password: String?): StubUser? =
        users.firstOrNull { it.email.equals(email?.trim(), ignoreCase = true) && it.password == password && it.isActive }

    /** Issues a new random access token for the user. */
    fun issueToken(user: StubUser): String = UUID.randomUUID().toString().also { tokens[it] = user.id }

    fun userForToken(token: String?): StubUser? =
        tokens[token]?.let { id -> users.firstOrNull { it.id == id && it.isActive } }

    // ── Look-ups scoped to the caller's business ────────────────────────────

    fun product(user: StubUser, id: Int): StubProduct =
        products.firstOrNull { it.id == id && it.businessId == user.businessId } ?: throw StubError(404, "Product not found")

    fun category(id: Int): StubCategory? = categories.firstOrNull { it.id == id }

    fun expense(user: StubUser, id: Int): StubExpense =
        expenses.firstOrNull { it.id == id && it.businessId == user.businessId } ?: throw StubError(404, "Expense not found")

    // ── Writes ──────────────────────────────────────────────────────────────

    /** Records a sale: every line is checked first (404 unknown product, 409 past stock), then stock falls. */
    fun recordSale(user: StubUser, body: JsonObject): StubTransaction {
        val req = body.obj("transaction") ?: body
        val items = (req.arr("items") ?: req.arr("sales"))?.map { it.asJsonObject }
        if (items.isNullOrEmpty()) throw StubError(422, "A sale needs at least one item")
        val lines = items.map { line ->
            val p = product(user, line.int("product_id") ?: throw StubError(422, "product_id is required"))
            val qty = line.dec("quantity") ?: throw StubError(422, "quantity is required")
            if (qty.signum() <= 0) throw StubError(422, "Quantity must be greater than zero")
            val price = line.dec("selling_price") ?: line.dec("unit_price") ?: p.unitPrice
            if (price.signum() < 0) throw StubError(422, "Selling price cannot be negative")
            Triple(p, qty, price)
        }
        lines.groupBy { it.first }.forEach { (p, ls) ->
            if (ls.sumOf { it.second } > p.inventory) {
                throw StubError(409, "Insufficient stock for ${p.label}: only ${p.inventory.s2()} left")
            }
        }
        val date = req.str("date")?.let { runCatching { LocalDate.parse(it.take(10)) }.getOrNull() } ?: LocalDate.now()
        val saleLines = lines.map { (p, qty, price) ->
            p.inventory -= qty
            StubSaleLine(nextLineId++, p.id, p.label, qty, price, p.costPrice)
        }
        val tx = StubTransaction(
            nextTransactionId++, user.businessId, req.int("customer_id"), LocalDateTime.of(date, LocalTime.now().withNano(0)),
            req.str("payment_method")?.trim()?.lowercase() ?: "cash", user.id, saleLines
        )
        transactions += tx
        return tx
    }

    /** Stock purchase or opening stock: each line raises stock and sets the product's cost price. */
    fun addStock(user: StubUser, body: JsonObject) {
        val items = body.arr("items")?.map { it.asJsonObject }
        if (items.isNullOrEmpty()) throw StubError(422, "No items to stock in")
        val lines = items.map { line ->
            val p = product(user, line.int("product_id") ?: throw StubError(422, "product_id is required"))
            val qty = line.dec("quantity") ?: throw StubError(422, "quantity is required")
            if (qty.signum() <= 0) throw StubError(422, "Quantity must be greater than zero")
            val cost = line.dec("cost_price")
            if (cost != null && cost.signum() < 0) throw StubError(422, "Cost price cannot be negative")
            Triple(p, qty, cost)
        }
        lines.forEach { (p, qty, cost) ->
            p.inventory += qty
            if (cost != null) p.costPrice = cost
        }
    }

    /** Creates (id null, amounts as numbers) or updates (amounts as strings) a product; only given keys change. */
    fun saveProduct(user: StubUser, id: Int?, b: JsonObject): StubProduct {
        val old = id?.let { product(user, it) }
        val label = b.str("label")?.trim()
        val categoryId = b.int("category_id")
        val cost = b.dec("cost_price")
        val price = b.dec("unit_price")
        val inventory = b.dec("inventory")
        val threshold = b.dec("low_stock_threshold")
        if (label != null && label.isBlank() || old == null && label == null) throw StubError(422, "Product name is required")
        if (categoryId != null && category(categoryId) == null || old == null && categoryId == null) {
            throw StubError(422, "Choose a valid category")
        }
        if (old == null && (cost == null || price == null)) throw StubError(422, "cost_price and unit_price are required")
        listOfNotNull(cost, price, inventory, threshold).firstOrNull { it.signum() < 0 }
            ?.let { throw StubError(422, "Amounts cannot be negative") }
        val p = old ?: StubProduct(nextProductId, user.businessId, categoryId!!, label!!, null, null, cost!!, price!!, BigDecimal.ZERO, "pcs", null)
        label?.let { p.label = it }
        categoryId?.let { p.categoryId = it }
        cost?.let { p.costPrice = it }
        price?.let { p.unitPrice = it }
        inventory?.let { p.inventory = it }
        b.str("inventory_unit")?.takeIf { it.isNotBlank() }?.let { p.inventoryUnit = it.trim() }
        if (b.has("sku")) p.sku = b.str("sku")?.takeIf { it.isNotBlank() }
        if (b.has("code")) p.code = b.str("code")?.takeIf { it.isNotBlank() }
        if (b.has("low_stock_threshold")) p.lowStockThreshold = threshold
        if (old == null) { nextProductId++; products += p }
        return p
    }

    fun deleteProduct(user: StubUser, id: Int) { products.remove(product(user, id)) }

    fun createExpense(user: StubUser, b: JsonObject): StubExpense {
        val amount = b.dec("amount")
        if (amount == null || amount.signum() <= 0) throw StubError(422, "Amount must be greater than zero")
        val detail = b.str("detail")?.trim().orEmpty()
        if (detail.isEmpty()) throw StubError(422, "Detail is required")
        val category = b.str("category")?.trim().orEmpty()
        if (category.isEmpty()) throw StubError(422, "Category is required")
        val date = b.str("date")?.let { runCatching { LocalDate.parse(it.take(10)) }.getOrNull() } ?: LocalDate.now()
        val e = StubExpense(
            nextExpenseId++, user.businessId, date, detail, amount, category, b.str("paid_from").orEmpty(),
            b.str("paid_to").orEmpty(), b.str("bill_ref")?.takeIf { it.isNotBlank() }, b.str("paid_by") ?: user.name
        )
        expenses += e
        return e
    }
}
