/*
 * Backs the platform random abstraction with ThreadLocalRandom, using its bounded generators
 * directly.
 */
package random.impl

import random.AbstractPlatformRandom

internal class ThreadLocalRandomImpl : AbstractPlatformRandom() {
    /**
     * current() returns the generator of the calling thread, so it is fetched on every access
     * rather than stored once and shared across threads.
     */
    override val impl: java.util.Random get() = java.util.concurrent.ThreadLocalRandom.current()

    override fun nextDouble(bound: Double): Double = java.util.concurrent.ThreadLocalRandom.current().nextDouble(bound)
    override fun nextInt(origin: Int, bound: Int): Int = java.util.concurrent.ThreadLocalRandom.current().nextInt(origin, bound)
    override fun nextLong(bound: Long): Long = java.util.concurrent.ThreadLocalRandom.current().nextLong(bound)
    override fun nextLong(origin: Long, bound: Long): Long = java.util.concurrent.ThreadLocalRandom.current().nextLong(origin, bound)
}
