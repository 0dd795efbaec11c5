/*
 * Supplies fixed sample data for the shop's UI states. It builds shared domain models (a currency,
 * a business and a user), then assembles ready-made states for the dashboard, inventory, batch
 * stock-in, product details, expenses and profit screens from those models. Because the states
 * embed the shared instances, one edit to the currency or business reaches every state that uses
 * it. The vals live in a single object and are built once. The expense and profit samples are
 * functions instead, so each call builds fresh lists.
 */
package com.zennenor.shopmanager.ui.preview

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.ElectricBolt
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.ShoppingBag
import com.zennenor.shopmanager.domain.model.Business
import com.zennenor.shopmanager.domain.model.Currency
import com.zennenor.shopmanager.domain.model.Inventory
import com.zennenor.shopmanager.domain.model.InventoryCategoryFilter
import com.zennenor.shopmanager.domain.model.InventoryFilters
import com.zennenor.shopmanager.domain.model.InventoryProduct
import com.zennenor.shopmanager.domain.model.InventoryProductCategory
import com.zennenor.shopmanager.domain.model.InventoryStockFilter
import com.zennenor.shopmanager.domain.model.InventoryStockStatus
import com.zennenor.shopmanager.domain.model.InventorySummary
import com.zennenor.shopmanager.domain.model.Product
import com.zennenor.shopmanager.domain.model.ProductCategory
import com.zennenor.shopmanager.domain.model.ProfitCashier
import com.zennenor.shopmanager.domain.model.ProfitMonth
import com.zennenor.shopmanager.domain.model.ProfitPaymentMethod
import com.zennenor.shopmanager.domain.model.ProfitPeriod
import com.zennenor.shopmanager.domain.model.ProfitRecord
import com.zennenor.shopmanager.domain.model.ProfitRecordItem
import com.zennenor.shopmanager.domain.model.ProfitSummary
import com.zennenor.shopmanager.domain.model.ShorthandPosition
import com.zennenor.shopmanager.domain.model.User
import com.zennenor.shopmanager.domain.model.UserRole
import com.zennenor.shopmanager.ui.dashboard.DashboardUiState
import com.zennenor.shopmanager.ui.dashboard.LowStockProduct
import com.zennenor.shopmanager.ui.dashboard.RecentSale
import com.zennenor.shopmanager.ui.expenses.ExpenseEntry
import com.zennenor.shopmanager.ui.inventory.BatchStockInUiState
import com.zennenor.shopmanager.ui.products.details.ProductDetailsUiState
import com.zennenor.shopmanager.ui.profit.ProfitUiState
import com.zennenor.shopmanager.ui.session.SessionState
import java.math.BigDecimal

/**
 * Kotlin initialises this object's vals in the order they are written, the first time any member
 * is read. A val may therefore only refer to vals declared above it. Moving sampleRecentSales
 * below dashboardUiState, for example, would pass null where the dashboard state expects a list.
 */
object PreviewData {

    // ── Shared domain models ──
    val currency = Currency(1, 0, "UGX", "/=", ShorthandPosition.END, "Ush")

    /**
     * Embeds the shared currency object and also repeats its id, 1, in currencyId, so the plain id
     * and the nested object agree. sampleProducts reads business.id, so changing id here changes
     * that product's businessId too.
     */
    val business = Business(
        id = 2, name = "B&S Beauty Shop",
        address = null, contact = null, location = null, type = null,
        currencyId = 1, currency = currency,
        createdAt = "2026-09-30T08:44:30.349663",
    )

    /**
     * Shared owner account reused by dashboardUiState and batchStockInState. Its businessId
     * matches business.id, which is 2.
     */
    val user = User(
        id = 1, businessId = 2, name = "Alice Kato",
        email = "alice@shop.example", contact = null, countryCode = null,
        role = UserRole.OWNER, isActive = true,
        createdAt = "2026-09-30T08:44:30.413637",
    )

    /**
     * The summary, filter and product figures agree with each other. The five products split into
     * three AVAILABLE, one LOW_STOCK and one OUT_OF_STOCK, matching the stock filter counts 5 = 3
     * + 1 + 1. Each filterBuckets list holds "all" plus the key of its own stock filter. Margins
     * follow potentialGrossProfit = potentialRevenue − stockCost and grossMarginPercent =
     * potentialGrossProfit ÷ potentialRevenue × 100. For the first row, 70.00 − 36.00 = 34.00 and
     * 34 ÷ 70 = 48.57 percent. The LOW_STOCK row has inventory 5, below its lowStockThreshold of 8.
     */
    val sampleInventory = Inventory(
        summary = InventorySummary(
            totalCostValuation = BigDecimal.ZERO,
            totalRetailPotential = BigDecimal.ZERO,
        ),
        filters = InventoryFilters(
            categories = listOf(
                InventoryCategoryFilter(id = 1, label = "Personal Care", productCount = 2),
                InventoryCategoryFilter(id = 2, label = "Household Goods", productCount = 1),
                InventoryCategoryFilter(id = 3, label = "Pantry / Grains", productCount = 1),
                InventoryCategoryFilter(id = 4, label = "Pantry / Spices", productCount = 1),
            ),
            stock = listOf(
                InventoryStockFilter(key = "all", label = "All", count = 5),
                InventoryStockFilter(key = "available", label = "Available", count = 3),
                InventoryStockFilter(key = "low_stock", label = "Low Stock", count = 1),
                InventoryStockFilter(key = "out_of_stock", label = "Out of Stock", count = 1),
            ),
        ),
        products = listOf(
            InventoryProduct(
                id = 1, label = "Vaseline Petroleum Jelly 100ml", sku = "SKU-7721",
                imageUrl = null, inventory = BigDecimal("20"), inventoryUnit = "pcs",
                lowStockThreshold = BigDecimal("10"), costPrice = BigDecimal("1.80"),
                unitPrice = BigDecimal("3.50"), stockCost = BigDecimal("36.00"),
                potentialRevenue = BigDecimal("70.00"), potentialGrossProfit = BigDecimal("34.00"),
                grossMarginPercent = BigDecimal("48.57"),
                stockStatus = InventoryStockStatus.AVAILABLE,
                filterBuckets = listOf("all", "available"),
                category = InventoryProductCategory(id = 1, label = "Personal Care"),
                code = null,
            ),
            InventoryProduct(
                id = 2, label = "Plastic Wash Basins 40L", sku = "SKU-3104",
                imageUrl = null, inventory = BigDecimal("5"), inventoryUnit = "pcs",
                lowStockThreshold = BigDecimal("8"), costPrice = BigDecimal("6.00"),
                unitPrice = BigDecimal("9.00"), stockCost = BigDecimal("30.00"),
                potentialRevenue = BigDecimal("45.00"), potentialGrossProfit = BigDecimal("15.00"),
                grossMarginPercent = BigDecimal("33.33"),
                stockStatus = InventoryStockStatus.LOW_STOCK,
                filterBuckets = listOf("all", "low_stock"),
                category = InventoryProductCategory(id = 2, label = "Household Goods"),
                code = null,
            ),
            InventoryProduct(
                id = 3, label = "Geisha Beauty Soap 200g", sku = "SKU-8840",
                imageUrl = null, inventory = BigDecimal("45"), inventoryUnit = "pcs",
                lowStockThreshold = BigDecimal("15"), costPrice = BigDecimal("0.90"),
                unitPrice = BigDecimal("1.50"), stockCost = BigDecimal("40.50"),
                potentialRevenue = BigDecimal("67.50"), potentialGrossProfit = BigDecimal("27.00"),
                grossMarginPercent = BigDecimal("40.00"),
                stockStatus = InventoryStockStatus.AVAILABLE,
                filterBuckets = listOf("all", "available"),
                category = InventoryProductCategory(id = 1, label = "Personal Care"),
                code = null,
            ),
            InventoryProduct(
                id = 4, label = "Unga Pemba Maize Flour 2kg", sku = "SKU-1092",
                imageUrl = null, inventory = BigDecimal("18"), inventoryUnit = "pcs",
                lowStockThreshold = BigDecimal("12"), costPrice = BigDecimal("1.90"),
                unitPrice = BigDecimal("2.50"), stockCost = BigDecimal("34.20"),
                potentialRevenue = BigDecimal("45.00"), potentialGrossProfit = BigDecimal("10.80"),
                grossMarginPercent = BigDecimal("24.00"),
                stockStatus = InventoryStockStatus.AVAILABLE,
                filterBuckets = listOf("all", "available"),
                category = InventoryProductCategory(id = 3, label = "Pantry / Grains"),
                code = null,
            ),
            InventoryProduct(
                id = 5, label = "Royco Mchuzi Mix 500g", sku = "SKU-4402",
                imageUrl = null, inventory = BigDecimal("0"), inventoryUnit = "pcs",
                lowStockThreshold = BigDecimal("10"), costPrice = BigDecimal("0.00"),
                unitPrice = BigDecimal("2.10"), stockCost = BigDecimal("0.00"),
                potentialRevenue = BigDecimal("0.00"), potentialGrossProfit = BigDecimal("0.00"),
                grossMarginPercent = BigDecimal("0.00"),
                stockStatus = InventoryStockStatus.OUT_OF_STOCK,
                filterBuckets = listOf("all", "out_of_stock"),
                category = InventoryProductCategory(id = 4, label = "Pantry / Spices"),
                code = null,
            ),
        ),
    )

    /**
     * Builds its own User inline instead of reusing user. Its businessId is 1, not business.id, so
     * edits to the shared user or business do not reach the session sample.
     */
    val sessionState = SessionState(
        user = User(
            id = 1, businessId = 1, name = "Ruth Mugisha",
            email = "ruth@shop.example", contact = "0700000000",
            countryCode = "256", role = UserRole.OWNER, isActive = true,
            createdAt = "20-01-2026",
        ),
    )

    /**
     * These low-stock rows use plain integer currentStock and reorderPoint, whereas
     * InventoryProduct holds BigDecimal quantities. Any code moving values between the two models
     * has to convert. Neither row has an image URL.
     */
    val sampleLowStockProducts = listOf(
        LowStockProduct(id = 1, name = "Vaseline Jelly 100ml", currentStock = 15, reorderPoint = 3, imageUrl = null),
        LowStockProduct(id = 2, name = "Wash Basins 40L Multi", currentStock = 10, reorderPoint = 2, imageUrl = null),
    )

    /**
     * Three recent sales, ordered newest first by both reference number and relative timestamp.
     * Only the second sets mobilePayment; the others take the constructor's default. The amounts
     * use differing BigDecimal scales ("45000.00", "86000.0", "7800"). BigDecimal.equals compares
     * scale as well as value, so checks on these amounts need compareTo.
     */
    val sampleRecentSales = listOf(
        RecentSale(
            id = 1, receiptNumber = "#1042",
            paymentMethod = "Cash",
            items = "2x Vaseline 100ml, 1x Geisha Soap",
            time = "12 mins ago", terminal = "Terminal 1",
            amount = BigDecimal("45000.00"),
            profit = BigDecimal("5000.00"),
        ),
        RecentSale(
            id = 2, receiptNumber = "#1041",
            paymentMethod = "M-Pesa",
            items = "3x Plastic Basins 40L",
            time = "34 mins ago", terminal = "Terminal 1",
            amount = BigDecimal("138000.00"),
            profit = BigDecimal("39800.00"),
            mobilePayment = true,
        ),
        RecentSale(
            id = 3, receiptNumber = "#1040",
            paymentMethod = "Cash",
            items = "5x Maize Flour 2kg Unga",
            time = "1 hr ago", terminal = "Tom (Owner)",
            amount = BigDecimal("86000.0"),
            profit = BigDecimal("7800"),
        ),
    )

    /**
     * Pulls in the shared user, business and currency plus the two sample lists declared above.
     * All five are already initialised here because of the declaration order. The sales, expense
     * and profit figures are literals, not sums of recentSales.
     */
    val dashboardUiState = DashboardUiState(
        user = user,
        business = business,
        currency = currency,
        todayGross = BigDecimal("14560500"),
        estimatedNetProfit = BigDecimal("19750400"),
        lowStockProducts = sampleLowStockProducts,
        recentSales = sampleRecentSales,
    )

    /**
     * A one-item product list tied to the shared business through businessId = business.id, so it
     * reads 2. The same list becomes the products of batchStockInState.
     */
    val sampleProducts = listOf(
        Product(
            id = 1, businessId = business.id, categoryId = 1,
            category = ProductCategory(1, "Cosmetics"),
            code = "VASE-1", sku = "SKU-",
            label = "Vaseline Petroleum Jelly",
            unitPrice = BigDecimal("14000"),
            costPrice = BigDecimal("22000"),
            inventory = BigDecimal("10.00"),
            inventoryUnit = "pcs",
            lowStockThreshold = BigDecimal("5.00"),
            imageUrl = null,
        ),
    )

    /**
     * Uses sampleProducts directly as its products, so the stock-in state and the product list
     * share the same Product instances. It also embeds the shared user, business and currency.
     */
    val batchStockInState = BatchStockInUiState(
        user = user, business = business, currency = currency,
        products = sampleProducts,
    )

    /**
     * Standalone product for the details state. Its businessId is a literal value, not read from
     * business, and it carries no currency, so edits to those shared models do not reach it.
     */
    val previewProduct = Product(
        id = 12, businessId = 1, categoryId = 1,
        category = ProductCategory(id = 1, label = "Household & Cleaning"),
        code = "6001234567890", sku = "SUN-500G",
        label = "Sunlight Soap 500g",
        unitPrice = BigDecimal("3800.00"),
        costPrice = BigDecimal("4500.00"),
        inventory = BigDecimal("34"),
        inventoryUnit = "pcs",
        lowStockThreshold = BigDecimal("12"),
        imageUrl = null,
    )

    /**
     * The first three Boolean arguments are passed by position and are all false. Their meaning is
     * fixed only by ProductDetailsUiState's parameter order, so reordering those constructor
     * parameters would silently change this sample. The named arguments supply the product and
     * four category options.
     */
    val productDetailState = ProductDetailsUiState(
        false, false, false,
        product = previewProduct,
        categories = listOf(
            ProductCategory(id = 1, label = "Personal Care"),
            ProductCategory(id = 2, label = "Food & Beverages"),
            ProductCategory(id = 3, label = "Household & Cleaning"),
            ProductCategory(id = 4, label = "Electronics"),
        ),
    )

    /**
     * Being a function, it returns a new list of new entries on each call. Amounts are Double
     * rather than BigDecimal, and the five add up to 8,618,000.0. Icons.Default refers to
     * Material's filled icon set, which is why the filled icon imports resolve these.
     */
    fun sampleExpenses(): List<ExpenseEntry> = listOf(
        ExpenseEntry(
            id = 1,
            description = "Electricity Tokens (Meter #4521)",
            category = "Utilities",
            paymentSource = "Cash Drawer",
            amount = 115000.0,
            dateLabel = "Today, 11:30 AM • Tom (Owner)",
            reference = "Voucher",
            icon = Icons.Default.ElectricBolt,
        ),
        ExpenseEntry(
            id = 2,
            description = "Wholesale Market Delivery Van",
            category = "Transport",
            paymentSource = "Mobile Till",
            amount = 165000.0,
            dateLabel = "Today, 08:15 AM • Tom (Owner)",
            reference = "#TRN-884",
            icon = Icons.Default.LocalShipping,
        ),
        ExpenseEntry(
            id = 3,
            description = "Daily Casual Helper Wage (Offloading)",
            category = "Labor / Wages",
            paymentSource = "Cash Drawer",
            amount = 55000.0,
            dateLabel = "Yesterday, 05:40 PM • Tom (Owner)",
            reference = "Signed",
            icon = Icons.Default.Badge,
        ),
        ExpenseEntry(
            id = 4,
            description = "Biodegradable Packing Bags (500 pcs)",
            category = "Supplies",
            paymentSource = "Cash Drawer",
            amount = 82500.0,
            dateLabel = "Oct 21, 02:15 PM • Tom (Owner)",
            reference = "Voucher #10",
            icon = Icons.Default.ShoppingBag,
        ),
        ExpenseEntry(
            id = 5,
            description = "Rennovation of the office block and plumbing",
            category = "Catering",
            paymentSource = "Cash Drawer",
            amount = 8_200_500.0,
            dateLabel = "Oct 21, 02:15 PM • Tom (Owner)",
            reference = "Voucher #10",
            icon = Icons.Default.ShoppingBag,
        ),
    )

    /**
     * Each record reconciles: amount equals grossAmount, grossAmount is the sum of the item
     * subtotals, and profit = grossAmount − costOfGoodsSold. For record 46, 3 × 4900 = 14700 and 2
     * × 20000 = 40000, giving 54700; then 54700 − 30250 = 24450. Records run by descending
     * transactionId and date, matching selectedSort date_desc in sampleProfitUiState. Their
     * paymentMethod keys (cash, mobile_money, card) all appear in that state's payment method list.
     */
    fun sampleProfitRecords(): List<ProfitRecord> = listOf(
        ProfitRecord(
            transactionId = 46,
            date          = "2026-10-23",
            description   = "3 × Water 500ml, 2 × Nivea Body Lotion 400ml",
            customerId    = null,
            customerName  = null,
            cashierId     = 1,
            cashierName   = "Diana Ssali",
            paymentMethod = "cash",
            grossAmount   = BigDecimal("54700.00"),
            profit        = BigDecimal("24450.00"),
            costOfGoodsSold = BigDecimal("30250.00"),
            amount        = BigDecimal("54700.00"),
            items         = listOf(
                ProfitRecordItem(
                    productId       = 75,
                    productName     = "Water 500ml",
                    quantity        = BigDecimal("3.000"),
                    description     = "3 × Water 500ml",
                    unitPrice       = BigDecimal("4900.00"),
                    lineTotal       = BigDecimal("14700.00"),
                ),
                ProfitRecordItem(
                    productId       = 82,
                    productName     = "Nivea Body Lotion 400ml",
                    quantity        = BigDecimal("2.000"),
                    description     = "2 × Nivea Body Lotion 400ml",
                    unitPrice       = BigDecimal("20000.00"),
                    lineTotal       = BigDecimal("40000.00"),
                ),
            ),
        ),
        ProfitRecord(
            transactionId = 45,
            date          = "2026-10-23",
            description   = "1 × Vaseline Jelly 100ml, 2 × Geisha Soap",
            customerId    = 12,
            customerName  = "Esther Auma",
            cashierId     = 2,
            cashierName   = "Grace Tumusiime",
            paymentMethod = "mobile_money",
            grossAmount   = BigDecimal("18500.00"),
            profit        = BigDecimal("7300.00"),
            costOfGoodsSold = BigDecimal("11200.00"),
            amount        = BigDecimal("18500.00"),
            items         = listOf(
                ProfitRecordItem(
                    productId       = 10,
                    productName     = "Vaseline Jelly 100ml",
                    quantity        = BigDecimal("1.000"),
                    description     = "1 × Vaseline Jelly 100ml",
                    unitPrice       = BigDecimal("9500.00"),
                    lineTotal       = BigDecimal("9500.00"),
                ),
                ProfitRecordItem(
                    productId       = 11,
                    productName     = "Geisha Soap",
                    quantity        = BigDecimal("2.000"),
                    description     = "2 × Geisha Soap",
                    unitPrice       = BigDecimal("4500.00"),
                    lineTotal       = BigDecimal("9000.00"),
                ),
            ),
        ),
        ProfitRecord(
            transactionId = 44,
            date          = "2026-10-22",
            description   = "1 × Hair Food, 1 × Hair Shampoo",
            customerId    = 15,
            customerName  = "Joy Opio",
            cashierId     = 1,
            cashierName   = "Diana Ssali",
            paymentMethod = "cash",
            grossAmount   = BigDecimal("32000.00"),
            profit        = BigDecimal("11000.00"),
            costOfGoodsSold = BigDecimal("21000.00"),
            amount        = BigDecimal("32000.00"),
            items         = listOf(
                ProfitRecordItem(
                    productId       = 21,
                    productName     = "Hair Food",
                    quantity        = BigDecimal("1.000"),
                    description     = "1 × Hair Food",
                    unitPrice       = BigDecimal("12000.00"),
                    lineTotal       = BigDecimal("12000.00"),
                ),
                ProfitRecordItem(
                    productId       = 22,
                    productName     = "Hair Shampoo",
                    quantity        = BigDecimal("1.000"),
                    description     = "1 × Hair Shampoo",
                    unitPrice       = BigDecimal("20000.00"),
                    lineTotal       = BigDecimal("20000.00"),
                ),
            ),
        ),
        ProfitRecord(
            transactionId = 43,
            date          = "2026-10-22",
            description   = "2 × Baby Lotion",
            customerId    = null,
            customerName  = null,
            cashierId     = 2,
            cashierName   = "Grace Tumusiime",
            paymentMethod = "card",
            grossAmount   = BigDecimal("24000.00"),
            profit        = BigDecimal("8000.00"),
            costOfGoodsSold = BigDecimal("16000.00"),
            amount        = BigDecimal("24000.00"),
            items         = listOf(
                ProfitRecordItem(
                    productId       = 30,
                    productName     = "Baby Lotion",
                    quantity        = BigDecimal("2.000"),
                    description     = "2 × Baby Lotion",
                    unitPrice       = BigDecimal("12000.00"),
                    lineTotal       = BigDecimal("24000.00"),
                ),
            ),
        ),
    )

    /**
     * Returns a fresh profit screen state on each call, with records from sampleProfitRecords().
     * Only the current month carries true as its last flag, and because it is the same object as
     * selectedMonth, a lookup in availableMonths by either == or === lands on index 0.
     */
    fun sampleProfitUiState(): ProfitUiState {
        // The selected month is the same instance as the first entry of the month list
        val currentMonth = ProfitMonth(10, 2026, "October 2026", "Oct 2026", true)
        // The summary totals reconcile as totalRevenue − totalCogs = grossProfit: 14,850,000 −
        // 9,620,000 = 5,230,000. salesCount and totalRecords are both 384, spread over 8 pages
        // with page 1 current. selectedPaymentMethod "all" is the key of the first payment method
        // entry. The first cashier is the only one flagged true.
        return ProfitUiState(
            isLoading = false,
            isRefreshing = false,
            errorMessage = null,
            selectedMonth = currentMonth,
            availableMonths = listOf(
                currentMonth,
                ProfitMonth(9, 2026, "September 2026", "Sep 2026", false),
                ProfitMonth(8, 2026, "August 2026", "Aug 2026", false),
            ),
            summary = ProfitSummary(
                grossProfit       = BigDecimal("5230000.00"),
                netProfit         = BigDecimal("814200.00"),
                netMargin         = BigDecimal("18.4"),
                operatingExpenses = BigDecimal("4415800.00"),
                totalRevenue      = BigDecimal("14850000.00"),
                totalCogs         = BigDecimal("9620000.00"),
                grossProfitChange   = BigDecimal("1845000.00"),
                previousGrossProfit = BigDecimal("3385000.00"),
                grossProfitChangePercentage = BigDecimal("54.3"),
                grossMargin       = BigDecimal("35.2"),
                averageMarkup     = BigDecimal( "22.8"),
                salesCount        = 384,
            ),
            records = sampleProfitRecords(),
            paymentMethods = listOf(
                ProfitPaymentMethod("all", "All Payments"),
                ProfitPaymentMethod("cash", "Cash"),
                ProfitPaymentMethod("mobile_money", "Mobile Money"),
                ProfitPaymentMethod("card", "Card"),
            ),
            cashiers = listOf(
                ProfitCashier(1, "Diana Ssali", true),
                ProfitCashier(2, "Grace Tumusiime", false),
            ),
            selectedPaymentMethod = "all",
            selectedSort = "date_desc",
            currentPage = 1,
            totalPages = 8,
            totalRecords = 384,
            period = ProfitPeriod(10, 2026, "Oct 2026", true, 20),
        )
    }
}
