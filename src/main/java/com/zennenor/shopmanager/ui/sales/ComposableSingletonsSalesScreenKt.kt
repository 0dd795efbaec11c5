/*
 * Holds the sales screen's fixed pieces of UI (labels, icons, placeholders, a progress row and a
 * tip banner) as composable lambdas stored in vals of one object, so each piece is built once and
 * the same instance is handed out on every read. None of the lambdas reads outside state or takes
 * parameters, so they keep no state of their own and do not depend on call order. The receiver
 * type on each val limits where it can go: LazyItemScope lambdas are lazy-list item content,
 * RowScope lambdas are row-scoped slot content, and plain lambdas fit any slot.
 */
package com.zennenor.shopmanager.ui.sales

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ReceiptLong
import androidx.compose.material.icons.outlined.AddShoppingCart
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.DeleteSweep
import androidx.compose.material.icons.outlined.QrCodeScanner
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.ShoppingBag
import androidx.compose.material.icons.outlined.TipsAndUpdates
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Internal class to hold top level composable lambda instances of the sales screen.
 */
internal object `ComposableSingletons$SalesScreenKt` {
  /**
   * Delegates the whole item to BatchTipBanner, so this lambda adds no layout of its own.
   */
  val batchTipItem: @Composable (LazyItemScope.() -> Unit) = @Composable { -> BatchTipBanner() }

  /**
   * Centres a busy row across the full width. The 8dp vertical padding keeps it apart from the
   * list items around it.
   */
  val processingSaleItem: @Composable (LazyItemScope.() -> Unit) = @Composable { -> Row(
      modifier = Modifier.fillMaxWidth().padding(
        vertical = 8.dp
        ),
      horizontalArrangement = Arrangement.Center,
      verticalAlignment = Alignment.CenterVertically,
    ) { ->
      CircularProgressIndicator(
        modifier = Modifier.size(22.dp),
        strokeWidth = 2.dp,
      )
      // Keeps the 22dp spinner, drawn with a thin 2dp stroke, from touching the status text.
      Spacer(Modifier.width(10.dp))
      Text(
        text = "Processing sale...",
        style = MaterialTheme.typography.bodyMedium,
      )
    }
  }

  val itemSpacer: @Composable (LazyItemScope.() -> Unit) = @Composable { -> Spacer(Modifier.height(8.dp)) }

  /**
   * Top alignment keeps the icon level with the first line when the long tip text wraps onto
   * several lines.
   */
  val batchTipContent: @Composable () -> Unit = @Composable { -> Row(
      modifier = Modifier.padding(12.dp),
      verticalAlignment = Alignment.Top,
    ) { ->
      Icon(
        imageVector = Icons.Outlined.TipsAndUpdates,
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = MaterialTheme.colorScheme.tertiary,
      )
      Spacer(Modifier.width(10.dp))
      // The tip text is the only child with no size limit, so it takes the rest of the row's width
      // and wraps inside it.
      Text(
        text = "Evening tally tip: Switch to Batch Sale to record consolidated evening counts for high-turnover loose goods.",
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
      )
    }
  }

  val nameOrBarcodeSearchPlaceholder: @Composable () -> Unit = @Composable { -> Text("Search item by name or barcode...") }

  val searchIcon: @Composable () -> Unit = @Composable { -> Icon(
      Icons.Outlined.Search,
      contentDescription = null,
    ) }

  /**
   * Wraps the scanner icon in a centring Box. Its description "Scan barcode" gives the icon an
   * accessible label, where the null descriptions elsewhere mark icons as decorative.
   */
  val centredScanBarcodeIcon: @Composable () -> Unit = @Composable { -> Box(
      contentAlignment = Alignment.Center,
    ) { ->
      Icon(
        Icons.Outlined.QrCodeScanner,
        contentDescription = "Scan barcode",
        modifier = Modifier.size(24.dp),
        tint = MaterialTheme.colorScheme.primary,
      )
    }
  }

  /**
   * Draws a search prompt row that looks like a field, with 16dp padding around an icon and one
   * line of hint text.
   */
  val searchPromptRow: @Composable () -> Unit = @Composable { -> Row(
      modifier = Modifier.padding(16.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) { ->
      Icon(
        Icons.Outlined.Search,
        contentDescription = null,
      )
      Spacer(Modifier.width(8.dp))
      // maxLines of 1 with Ellipsis cuts a long prompt on a narrow screen to a single line ending
      // in "…", so it never grows to two lines.
      Text(
        text = "Search item by name, SKU or barcode...",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
      )
    }
  }

  val scanBarcodeIcon: @Composable () -> Unit = @Composable { -> Icon(
      Icons.Outlined.QrCodeScanner,
      contentDescription = "Scan barcode",
    ) }

  /**
   * RowScope receiver: the icon, an 8dp gap and the label are laid out in order along the row of
   * whatever slot they are given.
   */
  val addToBasketButtonContent: @Composable (RowScope.() -> Unit) = @Composable { -> Icon(
        Icons.Outlined.AddShoppingCart,
        contentDescription = null,
        modifier = Modifier.size(20.dp),
      )
      Spacer(Modifier.width(8.dp))
      Text(
        text = "+ Add to Basket",
        style = MaterialTheme.typography.labelLarge,
        fontWeight = FontWeight.SemiBold,
      ) }

  /**
   * A fixed bold label. It holds no amount, so any number shown next to it comes from elsewhere.
   */
  val currencyLabel: @Composable () -> Unit = @Composable { -> Text(
      text = "UGX",
      fontWeight = FontWeight.Bold,
    ) }

  val removeItemIcon: @Composable () -> Unit = @Composable { -> Icon(
      Icons.Outlined.Close,
      contentDescription = "Remove item",
      modifier = Modifier.size(18.dp),
      tint = MaterialTheme.colorScheme.onSurfaceVariant,
    ) }

  /**
   * Same icon-gap-text pattern as the add button, but with a smaller 18dp icon and a 5dp gap for a
   * compact "Clear" action.
   */
  val clearBasketButtonContent: @Composable (RowScope.() -> Unit) = @Composable { -> Icon(
        Icons.Outlined.DeleteSweep,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
      )
      Spacer(Modifier.width(5.dp))
      Text("Clear") }

  val closeSearchIcon: @Composable () -> Unit = @Composable { -> Icon(
      Icons.Outlined.Close,
      contentDescription = "Close search",
    ) }

  /**
   * Same single-line ellipsis rule as the larger prompt, for a shorter search hint.
   */
  val searchFieldPlaceholder: @Composable () -> Unit = @Composable { -> Text(
      text = "Search SKU, barcode or item...",
      maxLines = 1,
      overflow = TextOverflow.Ellipsis,
    ) }

  val searchFieldLeadingIcon: @Composable () -> Unit = @Composable { -> Icon(
      Icons.Outlined.Search,
      contentDescription = null,
    ) }

  val clearSearchIcon: @Composable () -> Unit = @Composable { -> Icon(
      Icons.Outlined.Close,
      contentDescription = "Clear search",
    ) }

  val tintedScanBarcodeIcon: @Composable () -> Unit = @Composable { -> Icon(
      Icons.Outlined.QrCodeScanner,
      contentDescription = "Scan barcode",
      tint = MaterialTheme.colorScheme.primary,
    ) }

  val inStockChipLabel: @Composable () -> Unit = @Composable { -> Text("In stock") }

  val catalogHintItem: @Composable (LazyItemScope.() -> Unit) = @Composable { -> Text(
      text = "Search your catalog or choose a product below",
      style = MaterialTheme.typography.bodyMedium,
      color = MaterialTheme.colorScheme.onSurfaceVariant,
    ) }

  /**
   * Centres a decorative bag icon tinted with the primary theme colour. Its null description keeps
   * screen readers from announcing it.
   */
  val shoppingBagIcon: @Composable () -> Unit = @Composable { -> Box(
      contentAlignment = Alignment.Center,
    ) { ->
      Icon(
        Icons.Outlined.ShoppingBag,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.primary,
      )
    }
  }

  /**
   * Puts the text before the icon, the reverse of the other row contents here. The auto-mirrored
   * receipt icon flips in right-to-left layouts.
   */
  val viewTicketButtonContent: @Composable (RowScope.() -> Unit) = @Composable { -> Text("View ticket")
      Spacer(Modifier.width(4.dp))
      Icon(
        Icons.AutoMirrored.Outlined.ReceiptLong,
        contentDescription = null,
      ) }
}
