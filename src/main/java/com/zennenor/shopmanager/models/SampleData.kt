/*
 * Builds fixed, in-memory example data for the shop: one currency, three product categories, four
 * products and a list of profit breakdown records. The products refer to the category values
 * declared here, so each product's categoryId and category always come from the same object. The
 * profit records stand apart from the products: they carry their own sku and category strings
 * rather than Product or ProductCategory references, so editing a product here leaves the records
 * unchanged.
 */
package com.zennenor.shopmanager.models

import com.zennenor.shopmanager.domain.model.Currency
import com.zennenor.shopmanager.domain.model.Product
import com.zennenor.shopmanager.domain.model.ProductCategory
import com.zennenor.shopmanager.domain.model.ShorthandPosition
import com.zennenor.shopmanager.ui.profit.ProfitBreakdownRecord
import java.math.BigDecimal

/**
 * A single currency with decimalPlaces = 0 and shorthandPosition = ShorthandPosition.END;
 * textSymbol and shorthand are plain strings passed through as given. As a top-level val, it is
 * created once and the same instance is shared by every reader rather than being rebuilt on each
 * use.
 */
val ugx_currency = Currency(
    id = 1,
    decimalPlaces = 0,
    isoCode = "UGX",
    textSymbol = "/=",
    shorthandPosition = ShorthandPosition.END,
    shorthand = "Ush"
)

/**
 * Each product takes its categoryId from the matching category's id, so changing an id here
 * changes every product in that category. The ids 1, 2 and 3 are distinct; if two categories
 * shared an id, categoryId could no longer tell them apart.
 */
val personal_care = ProductCategory(id = 1, label = "Personal Care")
val household = ProductCategory(id = 2, label = "Household")
val dry_foods = ProductCategory(id = 3, label = "Dry Foods")

/**
 * Prices and stock are BigDecimal values built from strings, which keeps the exact scale written:
 * "6800.00" has scale 2, while "15000" in the fourth product has scale 0. BigDecimal.equals treats
 * 15000 and 15000.00 as different, but compareTo returns 0, so value comparisons on these fields
 * need compareTo. The first product buys at 6800.00 and sells at 9000.00, a gap of 2200.00 per
 * unit, and its inventory of 20 is above its lowStockThreshold of 5. The last two products pass
 * null for code, so that field accepts null.
 */
val sampleProducts = listOf(
    Product(
        id = 1,
        businessId = 1,
        categoryId = personal_care.id,
        category = personal_care,
        code = "6001087352104",
        sku = "VAS-100ML",
        label = "Vaseline Petroleum Jelly",
        costPrice = BigDecimal("6800.00"),
        unitPrice = BigDecimal("9000.00"),
        inventory = BigDecimal("20"),
        inventoryUnit = "pcs",
        lowStockThreshold = BigDecimal("5"),
        imageUrl = "https://lh3.googleusercontent.com/aida-public/AB6AXuBQkWyvhn_sz-xQ20aFlC3LdlWY05fI9wpyRXvvwMcrG9XGqW3nqyGz3FiB5FqHGIGkIEY-DhzNaVYiW6TXQ39Znd7MF7OqmCKMi-lr6T4ULwNiO8EjgKU1AviBKXHiXKAXm_DJjcvNJqplxUH5NGVMgtkKvj9OvUleeR-hihKA9XjD5Ruaod13z_0n1nDxkTVP_FV5HS8j38SoWTXIlojE8eW8epIVP9r1J70CabkdlHnLKs5YTGw7"
    ),
    Product(
        id = 2,
        businessId = 1,
        categoryId = household.id,
        category = household,
        code = "7192830192831",
        sku = "BSN-40L",
        label = "Plastic Wash Basins 40L",
        costPrice = BigDecimal("15000.00"),
        unitPrice = BigDecimal("23000.00"),
        inventory = BigDecimal("5"),
        inventoryUnit = "pcs",
        lowStockThreshold = BigDecimal("2"),
        imageUrl = "https://lh3.googleusercontent.com/aida-public/AB6AXuBt9Ud6IhdWLq3EuZskmNcHfKgNW3zaN8HW-TzC0NqCoK-byOT9EjoNlJY57bYUn2pldRok8Xgy0pWb_fLnyyIdjjNMZkQH5ilCgOI-hvcc2bjUX5GTMXXm7Qpe7m--Y_-bb9abBO8LIZMG70coR6KZTHAIqbrEUt8dvmh5QpE2jt2hoivY-JVcVNK6nNjhU6Es61oiGVLdBPePBwp2Ku0CVta_en6B45rEYejPs4fJmSW-96_9b5CG"
    ),
    Product(
        id = 3,
        businessId = 1,
        categoryId = personal_care.id,
        category = personal_care,
        code = null,
        sku = "GSH-200G",
        label = "Geisha Beauty Soap 200g",
        costPrice = BigDecimal("2500.00"),
        unitPrice = BigDecimal("3500.00"),
        inventory = BigDecimal("45"),
        inventoryUnit = "pcs",
        lowStockThreshold = BigDecimal("10"),
        imageUrl = "https://lh3.googleusercontent.com/aida-public/AB6AXuDfIed7-1G_XK0dk6g7_iKIcirXbMaDIwFSwQyBA-_pO-N9X1cX2NRc0rUyeVVuC1RtqPR9ZHKvotKmxkpHRlN92Kf_Npah3XDUKf0sgAiHuHpjHdb1pH8UxsPmmhcWr-zSOnVrX-sK0v1UNeCj-cSDI1zjGDu9WOCHNNi2SD2H6JQBkGGlI8HMIF91eprQPmzaXS4o7Oc9vzupmBWsryArLvYLdleloMunndoM9PCQf1dIeOywKtRe"
    ),
    Product(
        id = 4,
        businessId = 1,
        categoryId = dry_foods.id,
        category = dry_foods,
        code = null,
        sku = "UNG-2KG",
        label = "Unga Pemba Maize Flour 2kg",
        costPrice = BigDecimal("15000"),
        unitPrice = BigDecimal("21000"),
        inventory = BigDecimal("18"),
        inventoryUnit = "pcs",
        lowStockThreshold = BigDecimal("5"),
        imageUrl = "https://lh3.googleusercontent.com/aida-public/AB6AXuD21MWyGCtjQqRNJXkQPbu3aRQpPKyOVi9BNh7Mfn3h6g9GqaEWJGpO2ceR0-k2lONj-JkgfLNWz5klHuY5J507FyxMxiTlP45eizlFScejJaDr1IqdRWpHxCRi38MnA9kUorhaS3pPd5fe3ofnmHjy9_1hmTrqyqpoF54tNlYtz2l3af7QObKKEVKVcXGMBXuo_rpJVZkeDsKRP5uQ8Njd8kWJjtyrnVgeKrDEQUlVGJiec2azleOC"
    )
)

/**
 * Because this is a function, each call returns a newly built list, unlike sampleProducts, which
 * is built once; callers never share record instances between calls. Only the third record sets
 * quantityLabel and only the last sets discounted, so both fields have defaults in
 * ProfitBreakdownRecord; the last record also passes null for category.
 */
fun sampleProfitRecords(): List<ProfitBreakdownRecord> {
    // Totals and percentages are written as literal values and are not computed from quantity,
    // purchaseCost and salePrice, so changing one field leaves the others as they are. Order
    // numbers run downward from the first record to the last.
    return listOf(
        ProfitBreakdownRecord(
            receiptNumber = "#1042",
            paymentMethod = "Cash",
            dateTime = "Today • Oct 24, 11:30 AM",
            cashier = "Grace W.",
            cashierIsOwner = false,
            productName = "Vaseline Petroleum Jelly 100ml",
            sku = "SKU-7721",
            category = "Cosmetics",
            quantity = BigDecimal("2"),
            purchaseCost = BigDecimal("6800"),
            salePrice = BigDecimal("13200"),
            totalRevenue = BigDecimal("13600"),
            totalCost = BigDecimal("26400"),
            profit = BigDecimal("12800"),
            marginPercentage = BigDecimal("94.1"),
            markupPercentage = BigDecimal("48.5")
        ),
        ProfitBreakdownRecord(
            receiptNumber = "#1041",
            paymentMethod = "M-Pesa",
            dateTime = "Oct 24, 10:15 AM",
            cashier = "Sam (Owner)",
            cashierIsOwner = true,
            productName = "Plastic Wash Basins 40L",
            sku = "SKU-3104",
            category = "Homeware",
            quantity = BigDecimal("3"),
            purchaseCost = BigDecimal("22800"),
            salePrice = BigDecimal("34200"),
            totalRevenue = BigDecimal("68400"),
            totalCost = BigDecimal("102600"),
            profit = BigDecimal("34200"),
            marginPercentage = BigDecimal("50.0"),
            markupPercentage = BigDecimal("33.3")
        ),
        ProfitBreakdownRecord(
            receiptNumber = "#1039",
            paymentMethod = "Cash",
            dateTime = "Oct 23, 04:52 PM",
            cashier = "Grace W.",
            cashierIsOwner = false,
            productName = "Geisha Beauty Soap 200g",
            sku = "SKU-8840",
            category = "Toiletries",
            quantity = BigDecimal("12"),
            quantityLabel = "12 pcs (Bulk)",
            purchaseCost = BigDecimal("3400"),
            salePrice = BigDecimal("5700"),
            totalRevenue = BigDecimal("40800"),
            totalCost = BigDecimal("68400"),
            profit = BigDecimal("27600"),
            marginPercentage = BigDecimal("67.6"),
            markupPercentage = BigDecimal("40.4")
        ),
        ProfitBreakdownRecord(
            receiptNumber = "#1038",
            paymentMethod = "Cash",
            dateTime = "Oct 23, 02:18 PM",
            cashier = "Grace W.",
            cashierIsOwner = false,
            productName = "Unga Pemba Maize Flour 2kg",
            sku = "SKU-1092",
            category = "Fast Moving Staples",
            quantity = BigDecimal("5"),
            purchaseCost = BigDecimal("7200"),
            salePrice = BigDecimal("9500"),
            totalRevenue = BigDecimal("36000"),
            totalCost = BigDecimal("47500"),
            profit = BigDecimal("11500"),
            marginPercentage = BigDecimal("31.9"),
            markupPercentage = BigDecimal("24.2")
        ),
        ProfitBreakdownRecord(
            receiptNumber = "#1036",
            paymentMethod = "Airtel Money",
            dateTime = "Oct 23, 11:05 AM",
            cashier = "Sam (Owner)",
            cashierIsOwner = true,
            productName = "Royco Mchuzi Mix 200g",
            sku = "SKU-4402",
            category = null,
            quantity = BigDecimal("4"),
            purchaseCost = BigDecimal("8000"),
            salePrice = BigDecimal("9200"),
            totalRevenue = BigDecimal("32000"),
            totalCost = BigDecimal("36800"),
            profit = BigDecimal("4800"),
            marginPercentage = BigDecimal("15.0"),
            markupPercentage = BigDecimal("13.0"),
            discounted = true
        )
    )
}
