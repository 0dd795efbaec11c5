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
 * A single currency with decimalPoints = 0 and symbolPosition = ShorthandPosition.END; symbol and
 * shortHand are plain strings passed through as given. As a top-level val, it is created once and
 * the same instance is shared by every reader rather than being rebuilt on each use.
 */
val ugx_currency = Currency(
    id = 1,
    decimalPoints = 0,
    code = "UGX",
    symbol = "/=",
    symbolPosition = ShorthandPosition.END,
    shortHand = "Ush"
)

/**
 * Each product takes its categoryId from the matching category's id, so changing an id here
 * changes every product in that category. The ids 1, 2 and 3 are distinct; if two categories
 * shared an id, categoryId could no longer tell them apart.
 */
val personal_care = ProductCategory(id = 1, name = "Personal Care")
val household = ProductCategory(id = 2, name = "Household")
val dry_foods = ProductCategory(id = 3, name = "Dry Foods")

/**
 * Prices and stock are BigDecimal values built from strings, which keeps the exact scale written:
 * "6800.00" has scale 2, while "15000" in the fourth product has scale 0. BigDecimal.equals treats
 * 15000 and 15000.00 as different, but compareTo returns 0, so value comparisons on these fields
 * need compareTo. The first product buys at 6800.00 and sells at 9000.00, a gap of 2200.00 per
 * unit, and its quantityAvailable of 20 is above its minimumStock of 5. The last two products pass
 * null for gtinCode, so that field accepts null.
 */
val sampleProducts = listOf(
    Product(
        id = 1,
        shopId = 1,
        categoryId = personal_care.id,
        category = personal_care,
        gtinCode = "6001087352104",
        sku = "VAS-100ML",
        name = "Vaseline Petroleum Jelly",
        averageBuyingPrice = BigDecimal("6800.00"),
        sellingPrice = BigDecimal("9000.00"),
        quantityAvailable = BigDecimal("20"),
        unitOfMeasure = "pcs",
        minimumStock = BigDecimal("5"),
        imageUrl = "https://lh3.googleusercontent.com/aida-public/AB6AXuBQkWyvhn_sz-xQ20aFlC3LdlWY05fI9wpyRXvvwMcrG9XGqW3nqyGz3FiB5FqHGIGkIEY-DhzNaVYiW6TXQ39Znd7MF7OqmCKMi-lr6T4ULwNiO8EjgKU1AviBKXHiXKAXm_DJjcvNJqplxUH5NGVMgtkKvj9OvUleeR-hihKA9XjD5Ruaod13z_0n1nDxkTVP_FV5HS8j38SoWTXIlojE8eW8epIVP9r1J70CabkdlHnLKs5YTGw7"
    ),
    Product(
        id = 2,
        shopId = 1,
        categoryId = household.id,
        category = household,
        gtinCode = "7192830192831",
        sku = "BSN-40L",
        name = "Plastic Wash Basins 40L",
        averageBuyingPrice = BigDecimal("15000.00"),
        sellingPrice = BigDecimal("23000.00"),
        quantityAvailable = BigDecimal("5"),
        unitOfMeasure = "pcs",
        minimumStock = BigDecimal("2"),
        imageUrl = "https://lh3.googleusercontent.com/aida-public/AB6AXuBt9Ud6IhdWLq3EuZskmNcHfKgNW3zaN8HW-TzC0NqCoK-byOT9EjoNlJY57bYUn2pldRok8Xgy0pWb_fLnyyIdjjNMZkQH5ilCgOI-hvcc2bjUX5GTMXXm7Qpe7m--Y_-bb9abBO8LIZMG70coR6KZTHAIqbrEUt8dvmh5QpE2jt2hoivY-JVcVNK6nNjhU6Es61oiGVLdBPePBwp2Ku0CVta_en6B45rEYejPs4fJmSW-96_9b5CG"
    ),
    Product(
        id = 3,
        shopId = 1,
        categoryId = personal_care.id,
        category = personal_care,
        gtinCode = null,
        sku = "GSH-200G",
        name = "Geisha Beauty Soap 200g",
        averageBuyingPrice = BigDecimal("2500.00"),
        sellingPrice = BigDecimal("3500.00"),
        quantityAvailable = BigDecimal("45"),
        unitOfMeasure = "pcs",
        minimumStock = BigDecimal("10"),
        imageUrl = "https://lh3.googleusercontent.com/aida-public/AB6AXuDfIed7-1G_XK0dk6g7_iKIcirXbMaDIwFSwQyBA-_pO-N9X1cX2NRc0rUyeVVuC1RtqPR9ZHKvotKmxkpHRlN92Kf_Npah3XDUKf0sgAiHuHpjHdb1pH8UxsPmmhcWr-zSOnVrX-sK0v1UNeCj-cSDI1zjGDu9WOCHNNi2SD2H6JQBkGGlI8HMIF91eprQPmzaXS4o7Oc9vzupmBWsryArLvYLdleloMunndoM9PCQf1dIeOywKtRe"
    ),
    Product(
        id = 4,
        shopId = 1,
        categoryId = dry_foods.id,
        category = dry_foods,
        gtinCode = null,
        sku = "UNG-2KG",
        name = "Unga Pemba Maize Flour 2kg",
        averageBuyingPrice = BigDecimal("15000"),
        sellingPrice = BigDecimal("21000"),
        quantityAvailable = BigDecimal("18"),
        unitOfMeasure = "pcs",
        minimumStock = BigDecimal("5"),
        imageUrl = "https://lh3.googleusercontent.com/aida-public/AB6AXuD21MWyGCtjQqRNJXkQPbu3aRQpPKyOVi9BNh7Mfn3h6g9GqaEWJGpO2ceR0-k2lONj-JkgfLNWz5klHuY5J507FyxMxiTlP45eizlFScejJaDr1IqdRWpHxCRi38MnA9kUorhaS3pPd5fe3ofnmHjy9_1hmTrqyqpoF54tNlYtz2l3af7QObKKEVKVcXGMBXuo_rpJVZkeDsKRP5uQ8Njd8kWJjtyrnVgeKrDEQUlVGJiec2azleOC"
    )
)

/**
 * Because this is a function, each call returns a newly built list, unlike sampleProducts, which
 * is built once; callers never share record instances between calls. Only the third record sets
 * quantityNote and only the last sets isPontential, so both fields have defaults in
 * ProfitBreakdownRecord; the last record also passes null for category.
 */
fun sampleProfitRecords(): List<ProfitBreakdownRecord> {
    // Totals and percentages are written as literal values and are not computed from quantity,
    // unitCost and unitPrice, so changing one field leaves the others as they are. Order numbers
    // run downward from the first record to the last.
    return listOf(
        ProfitBreakdownRecord(
            orderNumber = "#1042",
            paymentMethod = "Cash",
            timestampLabel = "Today • Oct 24, 11:30 AM",
            client = "Grace W.",
            isWholesale = false,
            itemName = "Vaseline Petroleum Jelly 100ml",
            sku = "SKU-7721",
            category = "Cosmetics",
            quantity = BigDecimal("2"),
            unitCost = BigDecimal("6800"),
            unitPrice = BigDecimal("13200"),
            totalRevenue = BigDecimal("13600"),
            totalCostOfGoods = BigDecimal("26400"),
            totalProfit = BigDecimal("12800"),
            profitMarginPercentage = BigDecimal("94.1"),
            markupPercentage = BigDecimal("48.5")
        ),
        ProfitBreakdownRecord(
            orderNumber = "#1041",
            paymentMethod = "M-Pesa",
            timestampLabel = "Oct 24, 10:15 AM",
            client = "Sam (Owner)",
            isWholesale = true,
            itemName = "Plastic Wash Basins 40L",
            sku = "SKU-3104",
            category = "Homeware",
            quantity = BigDecimal("3"),
            unitCost = BigDecimal("22800"),
            unitPrice = BigDecimal("34200"),
            totalRevenue = BigDecimal("68400"),
            totalCostOfGoods = BigDecimal("102600"),
            totalProfit = BigDecimal("34200"),
            profitMarginPercentage = BigDecimal("50.0"),
            markupPercentage = BigDecimal("33.3")
        ),
        ProfitBreakdownRecord(
            orderNumber = "#1039",
            paymentMethod = "Cash",
            timestampLabel = "Oct 23, 04:52 PM",
            client = "Grace W.",
            isWholesale = false,
            itemName = "Geisha Beauty Soap 200g",
            sku = "SKU-8840",
            category = "Toiletries",
            quantity = BigDecimal("12"),
            quantityNote = "12 pcs (Bulk)",
            unitCost = BigDecimal("3400"),
            unitPrice = BigDecimal("5700"),
            totalRevenue = BigDecimal("40800"),
            totalCostOfGoods = BigDecimal("68400"),
            totalProfit = BigDecimal("27600"),
            profitMarginPercentage = BigDecimal("67.6"),
            markupPercentage = BigDecimal("40.4")
        ),
        ProfitBreakdownRecord(
            orderNumber = "#1038",
            paymentMethod = "Cash",
            timestampLabel = "Oct 23, 02:18 PM",
            client = "Grace W.",
            isWholesale = false,
            itemName = "Unga Pemba Maize Flour 2kg",
            sku = "SKU-1092",
            category = "Fast Moving Staples",
            quantity = BigDecimal("5"),
            unitCost = BigDecimal("7200"),
            unitPrice = BigDecimal("9500"),
            totalRevenue = BigDecimal("36000"),
            totalCostOfGoods = BigDecimal("47500"),
            totalProfit = BigDecimal("11500"),
            profitMarginPercentage = BigDecimal("31.9"),
            markupPercentage = BigDecimal("24.2")
        ),
        ProfitBreakdownRecord(
            orderNumber = "#1036",
            paymentMethod = "Airtel Money",
            timestampLabel = "Oct 23, 11:05 AM",
            client = "Sam (Owner)",
            isWholesale = true,
            itemName = "Royco Mchuzi Mix 200g",
            sku = "SKU-4402",
            category = null,
            quantity = BigDecimal("4"),
            unitCost = BigDecimal("8000"),
            unitPrice = BigDecimal("9200"),
            totalRevenue = BigDecimal("32000"),
            totalCostOfGoods = BigDecimal("36800"),
            totalProfit = BigDecimal("4800"),
            profitMarginPercentage = BigDecimal("15.0"),
            markupPercentage = BigDecimal("13.0"),
            isPontential = true
        )
    )
}
