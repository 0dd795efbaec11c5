/*
 * Draws a bottom navigation bar with one tab per BottomNavItem constant, in the order the
 * constants are declared. The bar holds no selection state. The caller passes selectedItem and
 * receives taps through onItemSelected, so the highlight moves only after the caller updates
 * selectedItem. The selected tab gets a pill-shaped primaryContainer background behind its icon
 * and a bold label. The built-in indicator is made transparent, so the pill is the only highlight.
 */
package com.zennenor.shopmanager.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun AppBottomBar(
    selectedItem: BottomNavItem,
    onItemSelected: (BottomNavItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // navigationBarsPadding keeps the tabs above the system navigation bar. The container is
    // surfaceContainerHigh at 95 percent opacity, and zero tonal elevation stops the bar adding
    // its own tint over that color.
    NavigationBar(
        modifier = modifier.fillMaxWidth().navigationBarsPadding(),
        containerColor = MaterialTheme.colorScheme.surfaceContainerHigh.copy(alpha = 0.95f),
        tonalElevation = 0.dp,
    ) {
        // Because the tabs come from entries, a new enum constant adds a tab with no change here.
        BottomNavItem.entries.forEach { navItem ->
            val isSelected = selectedItem == navItem

            // onClick also fires for the tab that is already selected; the caller decides what
            // that means. In the icon slot, RoundedCornerShape(50) rounds each corner by half the
            // shorter side, so the 64 by 32 dp surface gets a 16 dp radius and becomes a full
            // pill.
            NavigationBarItem(
                selected = isSelected,
                onClick = {onItemSelected(navItem)},
                icon = {
                    Surface(
                        modifier = Modifier.size(width = 64.dp, height = 32.dp),
                        shape = RoundedCornerShape(50),
                        color = if (selectedItem == navItem) MaterialTheme.colorScheme.primaryContainer else Color.Transparent
                    ) {
                        // The box fills the pill and centers the 24 dp icon, leaving 20 dp on each
                        // side and 4 dp above and below.
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            // The content description reuses the tab label, so screen readers
                            // announce the same text that is shown.
                            Icon(
                                imageVector = navItem.icon,
                                contentDescription = navItem.label,
                                modifier = Modifier.size(24.dp),
                                tint = if(selectedItem == navItem) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSurfaceVariant
                            )

                        }
                    }
                },
                label = {
                    Text(
                        text = navItem.label,
                        color = if(selectedItem == navItem) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                        fontWeight = if(selectedItem == navItem) FontWeight.Bold else FontWeight.Normal,
                        letterSpacing = 0.5.sp,
                    )
                },
                colors = NavigationBarItemDefaults.colors(
                    indicatorColor = Color.Transparent,
                )
            )

        }
    }

}
