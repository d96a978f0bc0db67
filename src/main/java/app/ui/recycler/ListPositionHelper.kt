package app.ui.recycler

/**
 * Open helper whose position callback throws NullPointerException for any index.
 */
open class ListPositionHelper {
    fun onPositionChanged(index: Int) {
        throw NullPointerException()
    }
}
