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
        id = 2, name = "B&S Beauty Shop", logoUrl = null,
        address = null, phone = null, email = null,
        currencyId = 1, currency = currency,
        createdAt = "2026-09-30T08:44:30.349663",
    )

    /**
     * Shared owner account reused by dashboardUiState and batchStockInState. Its businessId
     * matches business.id, which is 2.
     */
    val user = User(
        id = 1, businessId = 2, name = "Alice Kato",
        email = "alice@shop.example", phone = null, code = null,
        role = UserRole.OWNER, isActive = true,
        createdAt = "2026-09-30T08:44:30.413637",
    )

    /**
     * The summary, filter and product figures agree with each other. The five products split into
     * three AVAILABLE, one LOW_STOCK and one OUT_OF_STOCK, matching the stock filter counts 5 = 3
     * + 1 + 1. Each statusTags list holds "all" plus the key of its own stock filter. Margins
     * follow expectedRevenue = totalSellValue − totalBuyCost and profitMarginPercent =
     * expectedRevenue ÷ totalSellValue × 100. For the first row, 70.00 − 36.00 = 34.00 and 34 ÷ 70
     * = 48.57 percent. The LOW_STOCK row has stockQty 5, below its minQty of 8.
     */
    val sampleInventory = Inventory(
        summary = InventorySummary(
            totalProducts = BigDecimal.ZERO,
            totalStockQty = BigDecimal.ZERO,
        ),
        filters = InventoryFilters(
            categories = listOf(
                InventoryCategoryFilter(id = 1, name = "Personal Care", itemsCount = 2),
                InventoryCategoryFilter(id = 2, name = "Household Goods", itemsCount = 1),
                InventoryCategoryFilter(id = 3, name = "Pantry / Grains", itemsCount = 1),
                InventoryCategoryFilter(id = 4, name = "Pantry / Spices", itemsCount = 1),
            ),
            stockFilters = listOf(
                InventoryStockFilter(key = "all", label = "All", itemsCount = 5),
                InventoryStockFilter(key = "available", label = "Available", itemsCount = 3),
                InventoryStockFilter(key = "low_stock", label = "Low Stock", itemsCount = 1),
                InventoryStockFilter(key = "out_of_stock", label = "Out of Stock", itemsCount = 1),
            ),
        ),
        products = listOf(
            InventoryProduct(
                id = 1, name = "Vaseline Petroleum Jelly 100ml", sku = "SKU-7721",
                imageUrl = null, stockQty = BigDecimal("20"), unit = "pcs",
                minQty = BigDecimal("10"), buyPrice = BigDecimal("3.50"),
                sellPrice = BigDecimal("1.80"), totalBuyCost = BigDecimal("36.00"),
                totalSellValue = BigDecimal("70.00"), expectedRevenue = BigDecimal("34.00"),
                profitMarginPercent = BigDecimal("48.57"),
                stockStatus = InventoryStockStatus.AVAILABLE,
                statusTags = listOf("all", "available"),
                category = InventoryProductCategory(id = 1, name = "Personal Care"),
                categoryId = null,
            ),
            InventoryProduct(
                id = 2, name = "Plastic Wash Basins 40L", sku = "SKU-3104",
                imageUrl = null, stockQty = BigDecimal("5"), unit = "pcs",
                minQty = BigDecimal("8"), buyPrice = BigDecimal("9.00"),
                sellPrice = BigDecimal("6.00"), totalBuyCost = BigDecimal("30.00"),
                totalSellValue = BigDecimal("45.00"), expectedRevenue = BigDecimal("15.00"),
                profitMarginPercent = BigDecimal("33.33"),
                stockStatus = InventoryStockStatus.LOW_STOCK,
                statusTags = listOf("all", "low_stock"),
                category = InventoryProductCategory(id = 2, name = "Household Goods"),
                categoryId = null,
            ),
            InventoryProduct(
                id = 3, name = "Geisha Beauty Soap 200g", sku = "SKU-8840",
                imageUrl = null, stockQty = BigDecimal("45"), unit = "pcs",
                minQty = BigDecimal("15"), buyPrice = BigDecimal("1.50"),
                sellPrice = BigDecimal("0.90"), totalBuyCost = BigDecimal("40.50"),
                totalSellValue = BigDecimal("67.50"), expectedRevenue = BigDecimal("27.00"),
                profitMarginPercent = BigDecimal("40.00"),
                stockStatus = InventoryStockStatus.AVAILABLE,
                statusTags = listOf("all", "available"),
                category = InventoryProductCategory(id = 1, name = "Personal Care"),
                categoryId = null,
            ),
            InventoryProduct(
                id = 4, name = "Unga Pemba Maize Flour 2kg", sku = "SKU-1092",
                imageUrl = null, stockQty = BigDecimal("18"), unit = "pcs",
                minQty = BigDecimal("12"), buyPrice = BigDecimal("2.50"),
                sellPrice = BigDecimal("1.90"), totalBuyCost = BigDecimal("34.20"),
                totalSellValue = BigDecimal("45.00"), expectedRevenue = BigDecimal("10.80"),
                profitMarginPercent = BigDecimal("24.00"),
                stockStatus = InventoryStockStatus.AVAILABLE,
                statusTags = listOf("all", "available"),
                category = InventoryProductCategory(id = 3, name = "Pantry / Grains"),
                categoryId = null,
            ),
            InventoryProduct(
                id = 5, name = "Royco Mchuzi Mix 500g", sku = "SKU-4402",
                imageUrl = null, stockQty = BigDecimal("0"), unit = "pcs",
                minQty = BigDecimal("10"), buyPrice = BigDecimal("0.00"),
                sellPrice = BigDecimal("2.10"), totalBuyCost = BigDecimal("0.00"),
                totalSellValue = BigDecimal("0.00"), expectedRevenue = BigDecimal("0.00"),
                profitMarginPercent = BigDecimal("0.00"),
                stockStatus = InventoryStockStatus.OUT_OF_STOCK,
                statusTags = listOf("all", "out_of_stock"),
                category = InventoryProductCategory(id = 4, name = "Pantry / Spices"),
                categoryId = null,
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
            email = "ruth@shop.example", phone = "0700000000",
            code = "256", role = UserRole.OWNER, isActive = true,
            createdAt = "20-01-2026",
        ),
    )

    /**
     * These low-stock rows use plain integer stockQty and minQty, whereas InventoryProduct holds
     * BigDecimal quantities. Any code moving values between the two models has to convert. Neither
     * row has an image URL.
     */
    val sampleLowStockProducts = listOf(
        LowStockProduct(id = 1, name = "Vaseline Jelly 100ml", stockQty = 15, minQty = 3, imageUrl = null),
        LowStockProduct(id = 2, name = "Wash Basins 40L Multi", stockQty = 10, minQty = 2, imageUrl = null),
    )

    /**
     * Three recent sales, ordered newest first by both reference number and relative timestamp.
     * Only the second sets isMobileMoney; the others take the constructor's default. The amounts
     * use differing BigDecimal scales ("45000.00", "86000.0", "7800"). BigDecimal.equals compares
     * scale as well as value, so checks on these amounts need compareTo.
     */
    val sampleRecentSales = listOf(
        RecentSale(
            id = 1, referenceNo = "#1042",
            paymentMethod = "Cash",
            itemsSummary = "2x Vaseline 100ml, 1x Geisha Soap",
            timestamp = "12 mins ago", cashierName = "Terminal 1",
            totalAmount = BigDecimal("45000.00"),
            profitAmount = BigDecimal("5000.00"),
        ),
        RecentSale(
            id = 2, referenceNo = "#1041",
            paymentMethod = "M-Pesa",
            itemsSummary = "3x Plastic Basins 40L",
            timestamp = "34 mins ago", cashierName = "Terminal 1",
            totalAmount = BigDecimal("138000.00"),
            profitAmount = BigDecimal("39800.00"),
            isMobileMoney = true,
        ),
        RecentSale(
            id = 3, referenceNo = "#1040",
            paymentMethod = "Cash",
            itemsSummary = "5x Maize Flour 2kg Unga",
            timestamp = "1 hr ago", cashierName = "Tom (Owner)",
            totalAmount = BigDecimal("86000.0"),
            profitAmount = BigDecimal("7800"),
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
        todaySales = BigDecimal("14560500"),
        todayExpenses = BigDecimal("1345000"),
        monthlyGrossSales = BigDecimal("30367800"),
        monthlyExpenses = BigDecimal("4689000"),
        monthlyNetProfit = BigDecimal("19750400"),
        lowStockProducts = sampleLowStockProducts,
        recentSales = sampleRecentSales,
    )

    /**
     * A one-item product list tied to the shared business through businessId = business.id, so it
     * reads 2. The same list becomes the lines of batchStockInState.
     */
    val sampleProducts = listOf(
        Product(
            id = 1, businessId = business.id, currencyId = 1,
            category = ProductCategory(1, "Cosmetics"),
            barcode = "VASE-1", sku = "SKU-",
            name = "Vaseline Petroleum Jelly",
            sellPrice = BigDecimal("14000"),
            buyPrice = BigDecimal("22000"),
            stockQty = BigDecimal("10.00"),
            unit = "pcs",
            minQty = BigDecimal("5.00"),
            imageUrl = null,
        ),
    )

    /**
     * Uses sampleProducts directly as its lines, so the stock-in state and the product list share
     * the same Product instances. It also embeds the shared user, business and currency.
     */
    val batchStockInState = BatchStockInUiState(
        user = user, business = business, currency = currency,
        lines = sampleProducts,
    )

    /**
     * Standalone product for the details state. Its businessId and currencyId are literal values,
     * not read from business or currency, so edits to those shared models do not reach it.
     */
    val previewProduct = Product(
        id = 12, businessId = 1, currencyId = 3,
        category = ProductCategory(id = 1, name = "Household & Cleaning"),
        barcode = "6001234567890", sku = "SUN-500G",
        name = "Sunlight Soap 500g",
        sellPrice = BigDecimal("3800.00"),
        buyPrice = BigDecimal("4500.00"),
        stockQty = BigDecimal("34"),
        unit = "pcs",
        minQty = BigDecimal("12"),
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
            ProductCategory(id = 1, name = "Personal Care"),
            ProductCategory(id = 2, name = "Food & Beverages"),
            ProductCategory(id = 3, name = "Household & Cleaning"),
            ProductCategory(id = 4, name = "Electronics"),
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
            title = "Electricity Tokens (Meter #4521)",
            category = "Utilities",
            account = "Cash Drawer",
            amount = 115000.0,
            transactionDetails = "Today, 11:30 AM • Tom (Owner)",
            referenceNo = "Voucher",
            categoryIcon = Icons.Default.ElectricBolt,
        ),
        ExpenseEntry(
            id = 2,
            title = "Wholesale Market Delivery Van",
            category = "Transport",
            account = "Mobile Till",
            amount = 165000.0,
            transactionDetails = "Today, 08:15 AM • Tom (Owner)",
            referenceNo = "#TRN-884",
            categoryIcon = Icons.Default.LocalShipping,
        ),
        ExpenseEntry(
            id = 3,
            title = "Daily Casual Helper Wage (Offloading)",
            category = "Labor / Wages",
            account = "Cash Drawer",
            amount = 55000.0,
            transactionDetails = "Yesterday, 05:40 PM • Tom (Owner)",
            referenceNo = "Signed",
            categoryIcon = Icons.Default.Badge,
        ),
        ExpenseEntry(
            id = 4,
            title = "Biodegradable Packing Bags (500 pcs)",
            category = "Supplies",
            account = "Cash Drawer",
            amount = 82500.0,
            transactionDetails = "Oct 21, 02:15 PM • Tom (Owner)",
            referenceNo = "Voucher #10",
            categoryIcon = Icons.Default.ShoppingBag,
        ),
        ExpenseEntry(
            id = 5,
            title = "Rennovation of the office block and plumbing",
            category = "Catering",
            account = "Cash Drawer",
            amount = 8_200_500.0,
            transactionDetails = "Oct 21, 02:15 PM • Tom (Owner)",
            referenceNo = "Voucher #10",
            categoryIcon = Icons.Default.ShoppingBag,
        ),
    )

    /**
     * Each record reconciles: finalAmount equals totalSales, totalSales is the sum of the item
     * subtotals, and totalProfit = totalSales − costOfGoods. For record 46, 3 × 4900 = 14700 and 2
     * × 20000 = 40000, giving 54700; then 54700 − 30250 = 24450. Records run by descending id and
     * periodDate, matching sortBy date_desc in sampleProfitUiState. Their paymentMethod keys
     * (cash, mobile_money, card) all appear in that state's payment method list.
     */
    fun sampleProfitRecords(): List<ProfitRecord> = listOf(
        ProfitRecord(
            id            = 46,
            periodDate    = "2026-10-23",
            itemsSummary  = "3 × Water 500ml, 2 × Nivea Body Lotion 400ml",
            customerId    = null,
            customerName  = null,
            cashierId     = 1,
            cashierName   = "Diana Ssali",
            paymentMethod = "cash",
            totalSales    = BigDecimal("54700.00"),
            totalProfit   = BigDecimal("24450.00"),
            costOfGoods   = BigDecimal("30250.00"),
            finalAmount   = BigDecimal("54700.00"),
            items         = listOf(
                ProfitRecordItem(
                    id              = 75,
                    itemName        = "Water 500ml",
                    quantity        = BigDecimal("3.000"),
                    itemNameSummary = "3 × Water 500ml",
                    sellingPrice    = BigDecimal("4900.00"),
                    subtotal        = BigDecimal("14700.00"),
                ),
                ProfitRecordItem(
                    id              = 82,
                    itemName        = "Nivea Body Lotion 400ml",
                    quantity        = BigDecimal("2.000"),
                    itemNameSummary = "2 × Nivea Body Lotion 400ml",
                    sellingPrice    = BigDecimal("20000.00"),
                    subtotal        = BigDecimal("40000.00"),
                ),
            ),
        ),
        ProfitRecord(
            id            = 45,
            periodDate    = "2026-10-23",
            itemsSummary  = "1 × Vaseline Jelly 100ml, 2 × Geisha Soap",
            customerId    = 12,
            customerName  = "Esther Auma",
            cashierId     = 2,
            cashierName   = "Grace Tumusiime",
            paymentMethod = "mobile_money",
            totalSales    = BigDecimal("18500.00"),
            totalProfit   = BigDecimal("7300.00"),
            costOfGoods   = BigDecimal("11200.00"),
            finalAmount   = BigDecimal("18500.00"),
            items         = listOf(
                ProfitRecordItem(
                    id              = 10,
                    itemName        = "Vaseline Jelly 100ml",
                    quantity        = BigDecimal("1.000"),
                    itemNameSummary = "1 × Vaseline Jelly 100ml",
                    sellingPrice    = BigDecimal("9500.00"),
                    subtotal        = BigDecimal("9500.00"),
                ),
                ProfitRecordItem(
                    id              = 11,
                    itemName        = "Geisha Soap",
                    quantity        = BigDecimal("2.000"),
                    itemNameSummary = "2 × Geisha Soap",
                    sellingPrice    = BigDecimal("4500.00"),
                    subtotal        = BigDecimal("9000.00"),
                ),
            ),
        ),
        ProfitRecord(
            id            = 44,
            periodDate    = "2026-10-22",
            itemsSummary  = "1 × Hair Food, 1 × Hair Shampoo",
            customerId    = 15,
            customerName  = "Joy Opio",
            cashierId     = 1,
            cashierName   = "Diana Ssali",
            paymentMethod = "cash",
            totalSales    = BigDecimal("32000.00"),
            totalProfit   = BigDecimal("11000.00"),
            costOfGoods   = BigDecimal("21000.00"),
            finalAmount   = BigDecimal("32000.00"),
            items         = listOf(
                ProfitRecordItem(
                    id              = 21,
                    itemName        = "Hair Food",
                    quantity        = BigDecimal("1.000"),
                    itemNameSummary = "1 × Hair Food",
                    sellingPrice    = BigDecimal("12000.00"),
                    subtotal        = BigDecimal("12000.00"),
                ),
                ProfitRecordItem(
                    id              = 22,
                    itemName        = "Hair Shampoo",
                    quantity        = BigDecimal("1.000"),
                    itemNameSummary = "1 × Hair Shampoo",
                    sellingPrice    = BigDecimal("20000.00"),
                    subtotal        = BigDecimal("20000.00"),
                ),
            ),
        ),
        ProfitRecord(
            id            = 43,
            periodDate    = "2026-10-22",
            itemsSummary  = "2 × Baby Lotion",
            customerId    = null,
            customerName  = null,
            cashierId     = 2,
            cashierName   = "Grace Tumusiime",
            paymentMethod = "card",
            totalSales    = BigDecimal("24000.00"),
            totalProfit   = BigDecimal("8000.00"),
            costOfGoods   = BigDecimal("16000.00"),
            finalAmount   = BigDecimal("24000.00"),
            items         = listOf(
                ProfitRecordItem(
                    id              = 30,
                    itemName        = "Baby Lotion",
                    quantity        = BigDecimal("2.000"),
                    itemNameSummary = "2 × Baby Lotion",
                    sellingPrice    = BigDecimal("12000.00"),
                    subtotal        = BigDecimal("24000.00"),
                ),
            ),
        ),
    )

    /**
     * Returns a fresh profit screen state on each call, with records from sampleProfitRecords().
     * Only the current month carries true as its last flag, and because it is the same object as
     * selectedMonth, a lookup in months by either == or === lands on index 0.
     */
    fun sampleProfitUiState(): ProfitUiState {
        // The selected month is the same instance as the first entry of the month list
        val currentMonth = ProfitMonth(10, 2026, "October 2026", "Oct 2026", true)
        // The summary totals reconcile as totalSales − totalCost = totalProfit: 14,850,000 −
        // 9,620,000 = 5,230,000. recordCount and totalRecords are both 384, spread over 8 pages
        // with page 1 current. selectedPayMethod "all" is the key of the first payment method
        // entry. The first cashier is the only one flagged true.
        return ProfitUiState(
            isLoading = false,
            isRefreshing = false,
            errorMessage = null,
            selectedMonth = currentMonth,
            months = listOf(
                currentMonth,
                ProfitMonth(9, 2026, "September 2026", "Sep 2026", false),
                ProfitMonth(8, 2026, "August 2026", "Aug 2026", false),
            ),
            summary = ProfitSummary(
                totalProfit       = BigDecimal("5230000.00"),
                averageMargin     = BigDecimal("814200.00"),
                averageMarginPct  = BigDecimal("18.4"),
                totalExpenses     = BigDecimal("4415800.00"),
                totalSales        = BigDecimal("14850000.00"),
                totalCost         = BigDecimal("9620000.00"),
                previousTotalSales  = BigDecimal("1845000.00"),
                previousTotalProfit = BigDecimal("3385000.00"),
                profitChange      = BigDecimal("54.3"),
                salesChange       = BigDecimal("35.2"),
                expensesChange    = BigDecimal( "22.8"),
                recordCount       = 384,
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
            selectedPayMethod = "all",
            dateFrom = null,
            dateTo = "",
            sortBy = "date_desc",
            currentPage = 1,
            totalPages = 8,
            totalRecords = 384,
            estimatedPeriod = ProfitPeriod(10, 2026, "Oct 2026", true, 20),
        )
    }
}
