package compat

import random.RandomSource

/** Platform-specific implementations; subclasses pick better ones for newer platforms. */
open class BaseCompatFactory {
    open fun defaultRandom(): RandomSource = kotlin.random.Random.Default
}
