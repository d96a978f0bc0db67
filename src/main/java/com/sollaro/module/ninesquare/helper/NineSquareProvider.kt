/*
 * Subclasses FileProvider and inherits its file-sharing behaviour without changes.
 */
package com.sollaro.module.ninesquare.helper

import androidx.core.content.FileProvider

class NineSquareProvider : FileProvider()
