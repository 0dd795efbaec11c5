/*
 * Holds the string routes used for navigation, split into sign-in routes and main app routes;
 * paths containing {productId} are templates that the helper functions fill in.
 */
package com.zennenor.shopmanager.navigation

object ShopManagerRoutes {
    // Auth Flow
    const val AUTH = "auth"
    const val LOGIN = "login"
    const val REGISTER = "register"
    const val FORGOT_PASSWORD = "forgot-password"

    // Main App Flow
    const val APP = "app"
    const val DASHBOARD = "dashboard"
    const val PROFIT_BREAKDOWN = "dashboard/profit"
    const val RECORD_SALE = "record-sale"
    const val PRODUCTS = "products"
    const val ADD_PRODUCT = "products/add"
    const val PRODUCT_DETAILS = "products/{productId}"
    const val EDIT_PRODUCT = "products/{productId}/edit"
    const val INVENTORY = "inventory"
    const val STOCK_IN = "inventory/stock-in"
    const val EXPENSES = "expenses"

    /**
     * These build concrete paths matching PRODUCT_DETAILS and EDIT_PRODUCT; for example,
     * productDetails(7) gives "products/7", so the templates and the helpers must change together.
     */
    fun productDetails(productId: Int) = "products/$productId"
    fun editProduct(productId: Int) = "products/$productId/edit"
}
