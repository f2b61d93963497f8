/*
 * Defines a green and a red Compose color for network availability.
 */
package com.melvavio.reachability

import androidx.compose.ui.graphics.Color

val networkAvailable = Color(0xFF42B672)
val networkUnAvailable = Color(0xFFCC4040)
