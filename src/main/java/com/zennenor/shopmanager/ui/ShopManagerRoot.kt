/*
 * Picks what the whole app shows from a SessionState: a splash while loading, the signed-in app,
 * or the login flow. The signed-in and login flows each own a separate NavHost and nav controller,
 * so neither can navigate into the other's routes. Every signed-in destination builds its view
 * model through a factory fed with repositories from ShopManagerApp and with the current business
 * and user. A successful login only hands the user to SessionViewModel.setSession; the root
 * switches to the signed-in app once the sessionState it is given is authenticated with both
 * business and user set.
 */
package com.zennenor.shopmanager.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.zennenor.shopmanager.ShopManagerApp
import com.zennenor.shopmanager.components.AppBottomBar
import com.zennenor.shopmanager.components.BottomNavItem
import com.zennenor.shopmanager.domain.model.Business
import com.zennenor.shopmanager.domain.model.User
import com.zennenor.shopmanager.domain.repository.AuthenticatedSession
import com.zennenor.shopmanager.navigation.ShopManagerRoutes
import com.zennenor.shopmanager.ui.auth.LoginRoute
import com.zennenor.shopmanager.ui.auth.LoginViewModel
import com.zennenor.shopmanager.ui.auth.LoginViewModelFactory
import com.zennenor.shopmanager.ui.dashboard.DashboardRoute
import com.zennenor.shopmanager.ui.dashboard.DashboardViewModel
import com.zennenor.shopmanager.ui.dashboard.DashboardViewModelFactory
import com.zennenor.shopmanager.ui.expenses.ExpenseRoute
import com.zennenor.shopmanager.ui.expenses.ExpenseViewModel
import com.zennenor.shopmanager.ui.expenses.ExpenseViewModelFactory
import com.zennenor.shopmanager.ui.inventory.BatchStockInRoute
import com.zennenor.shopmanager.ui.inventory.BatchStockInViewModel
import com.zennenor.shopmanager.ui.inventory.BatchStockInViewModelFactory
import com.zennenor.shopmanager.ui.inventory.InventoryRoute
import com.zennenor.shopmanager.ui.inventory.InventoryViewModel
import com.zennenor.shopmanager.ui.inventory.InventoryViewModelFactory
import com.zennenor.shopmanager.ui.products.ProductsRoute
import com.zennenor.shopmanager.ui.products.ProductsViewModel
import com.zennenor.shopmanager.ui.products.ProductsViewModelFactory
import com.zennenor.shopmanager.ui.products.details.ProductDetailsRoute
import com.zennenor.shopmanager.ui.products.details.ProductDetailsViewModel
import com.zennenor.shopmanager.ui.products.details.ProductDetailsViewModelFactory
import com.zennenor.shopmanager.ui.profit.ProfitRoute
import com.zennenor.shopmanager.ui.profit.ProfitViewModel
import com.zennenor.shopmanager.ui.profit.ProfitViewModelFactory
import com.zennenor.shopmanager.ui.sales.SalesRoute
import com.zennenor.shopmanager.ui.sales.SalesViewModel
import com.zennenor.shopmanager.ui.sales.SalesViewModelFactory
import com.zennenor.shopmanager.ui.session.SessionState
import com.zennenor.shopmanager.ui.session.SessionViewModel

/**
 * The checks run in order: loading wins over everything, and an authenticated state missing either
 * business or user falls through to the login flow. For example, isAuthenticated true with
 * business null still shows AuthApp.
 */
@Composable
fun ShopManagerRoot(
    modifier: Modifier = Modifier,
    application: ShopManagerApp,
    sessionState: SessionState,
    sessionViewModel: SessionViewModel,
    loginViewModelFactory: LoginViewModelFactory
) {
    if (sessionState.isLoading) {
        // The onFinished callback does nothing, so leaving the splash depends only on isLoading
        // turning false in a later sessionState.
        SplashScreen(onFinished = {})
    } else if (sessionState.isAuthenticated &&
        sessionState.business != null &&
        sessionState.user != null
    ) {
        // Business and user are passed as non-null because the condition above has just checked
        // them.
        AuthenticatedApp(
            app = application,
            business = sessionState.business,
            user = sessionState.user,
            sessionViewModel = sessionViewModel
        )
    } else {
        AuthApp(
            application = application,
            loginViewModelFactory = loginViewModelFactory,
            onLoginSuccess = { user ->
                sessionViewModel.setSession(user)
            }
        )
    }
}

/**
 * Because its nav controller is remembered inside this branch, the signed-in back stack is dropped
 * whenever the root switches to the splash or login branch, and a fresh one starting at dashboard
 * is built on return.
 */
@Composable
private fun AuthenticatedApp(
    app: ShopManagerApp,
    business: Business,
    user: User,
    sessionViewModel: SessionViewModel
) {

    val authenticatedNavController = rememberNavController()

    val navBackStackEntry by authenticatedNavController.currentBackStackEntryAsState()
    // This is the route pattern, not the filled-in path; a product details entry reports
    // "products/{productId}" rather than "products/5". It is null before the first destination is
    // shown, which keeps the bar hidden.
    val currentRoute = navBackStackEntry?.destination?.route

    // These strings must match the composable routes below exactly. Nested screens such as
    // "inventory/stock-in" and "dashboard/profit" are left out, so the bar hides on them.
    val bottomNavRoutes = setOf(
        "dashboard",
        "record-sale",
        "inventory",
        "expenses"
    )

    val showBottomBar = currentRoute in bottomNavRoutes

    // Rebuilt on every recomposition. A view model factory is consulted only when the view model
    // is first created, so an existing DashboardViewModel keeps the session it started with.
    val session = AuthenticatedSession(
        user = user,
        business = business,
        currency = business.currency
    )

    Scaffold(
        bottomBar = {
            if (showBottomBar) {
                // The else branch is never reached at runtime, because the bar is shown only for
                // the four listed routes; it exists because a when over a String needs one.
                AppBottomBar(
                    selectedItem = when (currentRoute) {
                        "dashboard" -> BottomNavItem.DASHBOARD
                        "record-sale" -> BottomNavItem.RECORD_SALE
                        "inventory" -> BottomNavItem.INVENTORY
                        "expenses" -> BottomNavItem.EXPENSES
                        else -> BottomNavItem.DASHBOARD
                    },
                    onItemSelected = { selected ->
                        val targetRoute = when (selected) {
                            // As an expression over the enum with no else, this when must name
                            // every BottomNavItem, so a new item forces a route to be chosen here.
                            BottomNavItem.DASHBOARD -> "dashboard"
                            BottomNavItem.RECORD_SALE -> "record-sale"
                            BottomNavItem.INVENTORY -> "inventory"
                            BottomNavItem.EXPENSES -> "expenses"
                        }

                        if (currentRoute != targetRoute) {
                            // Skipped when the tapped tab is already current, so reselecting a tab
                            // neither pushes a duplicate nor resets it.
                            authenticatedNavController.navigate(targetRoute) {
                                // Pops everything above the start destination before pushing the
                                // tab, saving the popped entries' state. From stack dashboard,
                                // inventory, choosing expenses leaves dashboard, expenses.
                                popUpTo(authenticatedNavController.graph.startDestinationId) {
                                    saveState = true
                                }
                                launchSingleTop = true
                                // Brings back state saved for the target tab when it was left
                                // earlier, instead of starting it fresh.
                                restoreState = true
                            }
                        }
                    }
                )
            }
        }
    ) { innerPadding ->
        NavHost(
            navController = authenticatedNavController,
            startDestination = "dashboard",
            modifier = Modifier.padding(innerPadding)
        ) {
            composable("dashboard") {
                // The view model is scoped to this back-stack entry, so returning to a kept entry
                // reuses it, while a new entry builds a new one.
                val dashboardViewModel: DashboardViewModel = viewModel(
                    factory = DashboardViewModelFactory(
                        session = session,
                        dashboardRepository = app.dashboardRepository
                    )
                )

                // Record sale is opened with launchSingleTop and no popUpTo, so it lands on top of
                // dashboard. The profit card pushes the profit screen, which hides the bar.
                DashboardRoute(
                    dashboardViewModel = dashboardViewModel,
                    onNewSale = {
                        authenticatedNavController.navigate("record-sale") { launchSingleTop = true }
                    },
                    onRestock = { authenticatedNavController.navigate("inventory/stock-in") },
                    onAddItem = { authenticatedNavController.navigate("products") },
                    onBatchSlip = { authenticatedNavController.navigate("inventory/stock-in") },
                    onLowStockProductClick = {
                        authenticatedNavController.navigate(ShopManagerRoutes.productDetails(it.id))
                    },
                    onNavigateToProfitDetail = {
                        authenticatedNavController.navigate("dashboard/profit")
                    }
                )
            }

            composable("record-sale") {
                val salesViewModel: SalesViewModel = viewModel(
                    factory = SalesViewModelFactory(
                        salesRepository = app.salesRepository,
                        inventoryRepository = app.inventoryRepository
                    )
                )

                // SalesRoute receives the SessionViewModel itself rather than the
                // AuthenticatedSession built above.
                SalesRoute(
                    viewModel = salesViewModel,
                    sessionViewModel = sessionViewModel,
                    business = business
                )
            }

            composable("inventory") {
                val inventoryViewModel: InventoryViewModel = viewModel(
                    factory = InventoryViewModelFactory(
                        user = user,
                        business = business,
                        currency = business.currency,
                        inventoryRepository = app.inventoryRepository
                    )
                )
                // The item click only resolves if ShopManagerRoutes.productDetails yields a path
                // that matches a route in this graph, such as products/{productId}.
                InventoryRoute(
                    viewModel = inventoryViewModel,
                    onNavigateStockIn = { authenticatedNavController.navigate("inventory/stock-in") },
                    onProductSelected = { productId -> authenticatedNavController.navigate(ShopManagerRoutes.productDetails(productId)) },
                    onViewProducts = { authenticatedNavController.navigate("products") }
                )
            }

            composable("products") {
                // The factory receives the business but not the user.
                val productsViewModel: ProductsViewModel = viewModel(
                    factory = ProductsViewModelFactory(
                        repository = app.productRepository,
                        business = business
                    )
                )

                ProductsRoute(
                    viewModel = productsViewModel,
                    business = business,
                    onProductClick = { product ->
                        authenticatedNavController.navigate(ShopManagerRoutes.productDetails(product.id))
                    },
                    onEditProduct = { product ->
                        authenticatedNavController.navigate(ShopManagerRoutes.productDetails(product.id))
                    },
                    onBack = { authenticatedNavController.popBackStack() }
                )
            }

            // The id is parsed as an Int, so "products/7" gives productId 7. If the argument is
            // missing, the block returns and the destination shows nothing.
            composable(
                route = "products/{productId}",
                arguments = listOf(
                    navArgument("productId") { type = NavType.IntType }
                )
            ) { backStackEntry ->
                val productId = backStackEntry.arguments?.getInt("productId") ?: return@composable

                // Each details entry has its own view model store, so two stacked details screens
                // for different ids do not share a view model.
                val productDetailsViewModel: ProductDetailsViewModel = viewModel(
                    factory = ProductDetailsViewModelFactory(
                        productId = productId,
                        productRepository = app.productRepository
                    )
                )

                // Back and a deletion both pop this entry, returning to whatever screen opened it.
                ProductDetailsRoute(
                    viewModel = productDetailsViewModel,
                    onBack = { authenticatedNavController.popBackStack() },
                    onProductDeleted = { authenticatedNavController.popBackStack() }
                )
            }

            composable("expenses") {
                val expenseViewModel: ExpenseViewModel = viewModel(
                    factory = ExpenseViewModelFactory(
                        business = business,
                        currency = business.currency,
                        user = user,
                        repository = app.expenseRepository
                    )
                )

                ExpenseRoute(
                    viewModel = expenseViewModel,
                    onLogout = sessionViewModel::clearSession
                )
            }

            // Reached from the inventory screen's add stock action. Its factory takes the product
            // repository for the picker and the inventory repository that stores the batch.
            composable("inventory/stock-in") {
                val batchStockInViewModel: BatchStockInViewModel = viewModel(
                    factory = BatchStockInViewModelFactory(
                        user = user,
                        business = business,
                        currency = business.currency,
                        productRepository = app.productRepository,
                        inventoryRepository = app.inventoryRepository
                    )
                )

                BatchStockInRoute(
                    viewModel = batchStockInViewModel,
                    onBack = { authenticatedNavController.popBackStack() }
                )
            }

            composable("dashboard/profit") {
                // Only the repository goes into the factory; the currency and business name reach
                // the screen as plain parameters below.
                val profitViewModel: ProfitViewModel = viewModel(
                    factory = ProfitViewModelFactory(app.profitRepository)
                )

                ProfitRoute(
                    viewModel = profitViewModel,
                    currency = business.currency,
                    businessName = business.name,
                    onBack = { authenticatedNavController.popBackStack() },
                    onSharePdf = {}
                )
            }
        }
    }
}

/**
 * Public and usable on its own. Its controller is remembered only while the login branch is
 * composed, so each visit starts again at login.
 */
@Composable
fun AuthApp(
    application: ShopManagerApp,
    loginViewModelFactory: LoginViewModelFactory,
    onLoginSuccess: (User) -> Unit
) {
    val authNavController = rememberNavController()

    NavHost(
        navController = authNavController,
        startDestination = "login"
    ) {
        composable("login") {
            // The same factory instance from the caller is passed every time. It only builds a new
            // LoginViewModel when the login entry has none yet.
            val loginViewModel: LoginViewModel = viewModel(factory = loginViewModelFactory)

            // A successful login is forwarded unchanged to the caller, with no navigation inside
            // this graph; the switch away happens one level up.
            LoginRoute(
                viewModel = loginViewModel,
                onLoginSuccess = onLoginSuccess,
                onForgotPassword = {
                    authNavController.navigate("forgot-password")
                },
                onRegisterShop = {
                    authNavController.navigate("register")
                },
                onBiometricLogin = {},
                onPinLogin = {}
            )
        }

        // Pushed above login, so back returns to the login screen.
        composable("register") {
            androidx.compose.material3.Text("Register screen coming next")
        }

        // Also pushed above login by the forgot password action, with the same back behaviour as
        // register.
        composable("forgot-password") {
            androidx.compose.material3.Text("Forgot Password screen coming next")
        }
    }
}
