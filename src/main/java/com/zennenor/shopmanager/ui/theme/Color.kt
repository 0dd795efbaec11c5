/*
 * Declares the app's color palette as top-level Compose Color constants: a light set with plain
 * names and a dark set with the Dark prefix. The names follow the Material 3 color roles: primary,
 * secondary, tertiary, error, surface tiers, outline, inverse and fixed variants. Each On-prefixed
 * role is paired with the role it sits on. Both sets add app-specific stock and success roles.
 */
package com.zennenor.shopmanager.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Each value is a 32-bit ARGB literal whose leading FF alpha byte makes the color fully opaque;
 * the light set runs from here down to OptimalStock.
 */
val Primary = Color(0xFF005138)
val OnPrimary = Color(0xFFFFFFFF)
val PrimaryContainer = Color(0xFF006C4C)
val OnPrimaryContainer = Color(0xFF93EAC2)
/**
 * InversePrimary repeats the literal of PrimaryFixedDim and of DarkPrimary, but each is a separate
 * constant, so editing one leaves the others unchanged.
 */
val InversePrimary = Color(0xFF81D7B0)
val Secondary = Color(0xFF4A635D)
val OnSecondary = Color(0xFFFFFFFF)
val SecondaryContainer = Color(0xFFCAE6DE)
val OnSecondaryContainer = Color(0xFF4E6862)
val Tertiary = Color(0xFF6B3B00)
val OnTertiary = Color(0xFFFFFFFF)
val TertiaryContainer = Color(0xFF8D4F00)
val OnTertiaryContainer = Color(0xFFFFD0A8)
val Error = Color(0xFFBA1A1A)
val OnError = Color(0xFFFFFFFF)
val ErrorContainer = Color(0xFFFFDAD6)
val OnErrorContainer = Color(0xFF93000A)
val Surface = Color(0xFFF3FBF6)
val SurfaceDim = Color(0xFFD4DCD7)
val SurfaceBright = Color(0xFFF3FBF6)
val SurfaceContainerLowest = Color(0xFFFFFFFF)
val SurfaceContainerLow = Color(0xFFEEF5F0)
val SurfaceContainer = Color(0xFFE8F0EB)
val SurfaceContainerHigh = Color(0xFFE2EAE5)
val SurfaceContainerHighest = Color(0xFFDCE4DF)
val OnSurface = Color(0xFF161D1A)
val OnSurfaceVariant = Color(0xFF3F4943)
val InverseSurface = Color(0xFF2A322F)
val InverseOnSurface = Color(0xFFEBF3EE)
val Outline = Color(0xFF6F7A73)
val OutlineVariant = Color(0xFFBEC9C1)
/**
 * SurfaceTint copies PrimaryContainer's literal instead of referring to it, so a change to the
 * container color must be repeated here to keep the two matched.
 */
val SurfaceTint = Color(0xFF006C4C)
val PrimaryFixed = Color(0xFF9DF4CB)
val PrimaryFixedDim = Color(0xFF81D7B0)
val OnPrimaryFixed = Color(0xFF002114)
val OnPrimaryFixedVariant = Color(0xFF005138)
val SecondaryFixed = Color(0xFFCDE8E1)
val SecondaryFixedDim = Color(0xFFB1CCC5)
val OnSecondaryFixed = Color(0xFF06201B)
val OnSecondaryFixedVariant = Color(0xFF334B46)
val TertiaryFixed = Color(0xFFFFDCC0)
val TertiaryFixedDim = Color(0xFFFFB876)
val OnTertiaryFixed = Color(0xFF2D1600)
val OnTertiaryFixedVariant = Color(0xFF6B3B00)
/**
 * These status roles lie outside the Material 3 set; LowStock repeats TertiaryContainer and
 * OptimalStock repeats Success as independent literals.
 */
val Success = Color(0xFF1B873F)
val SuccessContainer = Color(0xFFD1F4D9)
val LowStock = Color(0xFF8D4F00)
val LowStockContainer = Color(0xFFFFE0B2)
val OptimalStock = Color(0xFF1B873F)
/**
 * The dark set mirrors the light roles and adds Background, SurfaceVariant and OutOfStock roles;
 * many values swap with the light set, for example DarkPrimaryContainer equals the light Primary.
 */
val DarkPrimary = Color(0xFF81D7B0)
val DarkOnPrimary = Color(0xFF003828)
val DarkPrimaryContainer = Color(0xFF005138)
val DarkOnPrimaryContainer = Color(0xFF9DF4CB)
val DarkInversePrimary = Color(0xFF006C4C)
val DarkSecondary = Color(0xFFB1CCC5)
val DarkOnSecondary = Color(0xFF1C3530)
val DarkSecondaryContainer = Color(0xFF334B46)
val DarkOnSecondaryContainer = Color(0xFFCDE8E1)
val DarkTertiary = Color(0xFFFFB876)
val DarkOnTertiary = Color(0xFF4A2800)
val DarkTertiaryContainer = Color(0xFF6B3B00)
val DarkOnTertiaryContainer = Color(0xFFFFDCC0)
val DarkError = Color(0xFFFFB4AB)
val DarkOnError = Color(0xFF690005)
val DarkErrorContainer = Color(0xFF93000A)
val DarkOnErrorContainer = Color(0xFFFFDAD6)
/**
 * DarkBackground, DarkSurface and DarkSurfaceDim share one literal, as do DarkOnBackground and
 * DarkOnSurface, so these roles carry no tonal difference.
 */
val DarkBackground = Color(0xFF0E1512)
val DarkOnBackground = Color(0xFFE0E9E3)
val DarkSurface = Color(0xFF0E1512)
val DarkOnSurface = Color(0xFFE0E9E3)
val DarkSurfaceVariant = Color(0xFF3F4943)
val DarkOnSurfaceVariant = Color(0xFFBEC9C1)
val DarkSurfaceContainerLowest = Color(0xFF090F0D)
val DarkSurfaceContainerLow = Color(0xFF151D19)
val DarkSurfaceContainer = Color(0xFF19211D)
val DarkSurfaceContainerHigh = Color(0xFF232B27)
val DarkSurfaceContainerHighest = Color(0xFF2D3531)
val DarkSurfaceBright = Color(0xFF343C38)
val DarkSurfaceDim = Color(0xFF0E1512)
val DarkInverseSurface = Color(0xFFE0E9E3)
val DarkInverseOnSurface = Color(0xFF2D3531)
val DarkSurfaceTint = Color(0xFF81D7B0)
val DarkOutline = Color(0xFF89948D)
val DarkOutlineVariant = Color(0xFF3F4943)
val DarkSuccess = Color(0xFF8BE69B)
val DarkSuccessContainer = Color(0xFF075D27)
val DarkLowStock = Color(0xFFFFB86B)
val DarkLowStockContainer = Color(0xFF6B3A00)
val DarkOutOfStock = Color(0xFFFFB4AB)
val DarkOutOfStockContainer = Color(0xFF690005)
val DarkOptimalStock = Color(0xFF8BE69B)
val DarkOptimalStockContainer = Color(0xFF075D27)
