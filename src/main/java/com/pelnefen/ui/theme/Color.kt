package com.pelnefen.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Colores del tema PelneFen.
 *
 * Every screen draws white text and icons on these colours, so each one keeps white text readable
 * (contrast of at least 4.5:1). Screens paint the background as a vertical gradient from
 * [PelneFenPink] to [PelneFenPurple].
 */

/** Top of the background gradient. */
val PelneFenPink = Color(0xFFD81B60)

/** Bottom of the background gradient; also the hint buttons. */
val PelneFenPurple = Color(0xFF673AB7)

/**
 * Cards, chips and option buttons. Mostly drawn with a lowered alpha over the gradient, which
 * darkens it slightly; at full alpha it is a deep purple under white text.
 */
val CardBackground = Color(0xFF311B92)

/** First of the two gold buttons (e.g. "GUARDAR"); a dark gold so the white label stays readable. */
val ButtonGoldStart = Color(0xFF946F00)

/** Second, darker gold button (e.g. "VOLVER"). */
val ButtonGoldEnd = Color(0xFF7A5C00)
