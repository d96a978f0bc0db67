package random

/** The random number source the compat factories hand out: Kotlin's [kotlin.random.Random]. */
typealias RandomSource = kotlin.random.Random
