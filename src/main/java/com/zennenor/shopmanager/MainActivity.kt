/*
 * Builds the app's whole Compose screen tree: inside the theme it creates one navigation
 * controller, takes repositories from the application object, and wraps ShopManagerRoot in a
 * Scaffold. The current route, read from the back stack as observable state, decides both whether
 * the bottom bar is shown and which item it highlights. Tapping an item navigates to that item's
 * route. One SessionViewModel is created here, its state is collected, and both are passed down
 * with the login factory, so every screen below shares the same session.
 */
package com.zennenor.shopmanager

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.zennenor.shopmanager.components.AppBottomBar
import com.zennenor.shopmanager.components.BottomNavItem
import com.zennenor.shopmanager.ui.ShopManagerRoot
import com.zennenor.shopmanager.ui.auth.LoginViewModelFactory
import com.zennenor.shopmanager.ui.session.SessionViewModel
import com.zennenor.shopmanager.ui.session.SessionViewModelFactory
import com.zennenor.shopmanager.ui.theme.ShopManagerTheme

class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent so content is laid out edge to edge; the Scaffold's
        // innerPadding, passed to the root below, is what keeps screens clear of the bottom bar.
        enableEdgeToEdge()
        setContent {
            ShopManagerTheme {
                val navController = rememberNavController()

                // Get app singleton so we can pass its repositories to ViewModels
                val app = LocalContext.current.applicationContext as ShopManagerApp

                // Factory handed down so login-related screens can build their ViewModel.
                val loginViewModelFactory = LoginViewModelFactory(app.loginRepository)

                // ── Determine current bottom-nav destination from back stack ──
                val backStackEntry by navController.currentBackStackEntryAsState()
                // This is null before the graph has a destination, and null is never in the set
                // below, so the bar stays hidden in that case.
                val currentRoute = backStackEntry?.destination?.route
                // These strings must match the routes in the navigation graph and both route
                // mappings further down; renaming one means changing all three places.
                val bottomNavRoutes = setOf("dashboard", "record-sale", "inventory", "expenses")
                val showBottomBar = currentRoute in bottomNavRoutes

                // ── Single shared SessionViewModel for the entire app ─────────
                val sessionViewModel = viewModel<SessionViewModel>(
                    factory = SessionViewModelFactory(
                        app.sessionRepository
                    )
                )
                // Collection pauses while the activity is below STARTED, and each new state
                // recomposes the root with the latest value.
                val sessionState by sessionViewModel.state.collectAsStateWithLifecycle()

                // Restore session once on app launch
                LaunchedEffect(Unit) {
                    // The constant key runs this once per composition, not on every recomposition;
                    // if the activity is recreated the composition is rebuilt and this runs again,
                    // against the same retained view model.
                    sessionViewModel.restoreSession()
                }

                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    bottomBar = {
                        if (showBottomBar) {
                            // The else branch is never taken while the bar is shown, because
                            // currentRoute is then one of the four set members; it is only needed
                            // to make the when on a String exhaustive.
                            val activeItem = when (currentRoute) {
                                "dashboard"   -> BottomNavItem.DASHBOARD
                                "record-sale" -> BottomNavItem.RECORD_SALE
                                "inventory"   -> BottomNavItem.INVENTORY
                                "expenses"    -> BottomNavItem.EXPENSES
                                else          -> BottomNavItem.DASHBOARD
                            }
                            AppBottomBar(
                                selectedItem = activeItem,
                                onItemSelected = { item ->
                                    val route = when (item) {
                                        // The when over the enum has no else, so adding a
                                        // BottomNavItem without a route here fails to compile.
                                        BottomNavItem.DASHBOARD   -> "dashboard"
                                        BottomNavItem.RECORD_SALE -> "record-sale"
                                        BottomNavItem.INVENTORY   -> "inventory"
                                        BottomNavItem.EXPENSES    -> "expenses"
                                    }
                                    navController.navigate(route) {
                                        // Popping to the start destination and saving state keeps
                                        // tabs from stacking: going from inventory to expenses
                                        // pops inventory and saves its state instead of pushing on
                                        // top of it; restoreState brings that state back when
                                        // inventory is chosen again, and launchSingleTop avoids a
                                        // duplicate entry when the current tab is tapped.
                                        popUpTo(navController.graph.startDestinationId) {
                                            saveState = true
                                        }
                                        launchSingleTop = true
                                        restoreState    = true
                                    }
                                }
                            )
                        }
                    }
                ) { innerPadding ->
                    ShopManagerRoot(
                        modifier              = Modifier.padding(innerPadding),
                        application           = app,
                        sessionState          = sessionState,
                        sessionViewModel      = sessionViewModel,
                        loginViewModelFactory = loginViewModelFactory
                    )
                }
            }
        }
    }
}
