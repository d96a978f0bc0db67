package random

/** A [kotlin.random.Random] that draws its bits from a [java.util.Random] ([impl]). */
abstract class AbstractPlatformRandom : kotlin.random.Random() {
    abstract val impl: java.util.Random

    override fun nextBits(bitCount: Int): Int = impl.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}
