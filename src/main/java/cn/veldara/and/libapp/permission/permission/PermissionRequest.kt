/*
 * Collects the options for one permission request through a Builder. create() runs a configuration
 * block on a new Builder and builds it. Each public property reads its Builder value lazily on
 * first access, so the request keeps the Builder referenced, and any Builder change made before
 * that first read is what the request reports.
 */
package cn.veldara.and.libapp.permission.permission

class PermissionRequest private constructor(builder: Builder) {

    val isRationaleEnabled by lazy { builder.isRationaleEnabled }

    /**
     * 是否一直强制申请
     */
    val isForceRequest by lazy { builder.isForceRequest }

    val title by lazy { builder.title }

    val message by lazy { builder.message }

    /**
     * Copied into a new ArrayList on first access, so Builder edits made after that read no longer
     * reach this list.
     */
    val permissions: List<String> by lazy {
        ArrayList<String>().apply { addAll(builder.permissions) }
    }

    class Builder {

        internal var isRationaleEnabled = false

        internal var isForceRequest = false

        internal var title: CharSequence? = null

        internal var message: CharSequence? = null

        internal val permissions: MutableList<String> by lazy { ArrayList() }

        fun setForceRequest(isForceRequest: Boolean) {
            this.isForceRequest = isForceRequest
        }


        fun setMessage(message: CharSequence?) {
            this.message = message
        }

        /**
         * Clears before adding, so calls replace rather than append: adding A and B, then calling
         * again with C, leaves only C.
         */
        fun addPermissions(vararg permissions: String): Builder {
            this.permissions.clear()
            this.permissions.addAll(permissions)
            return this
        }

        fun build(): PermissionRequest {
            return PermissionRequest(this)
        }

    }

    companion object {

        fun create(block: Builder.() -> Unit): PermissionRequest {
            return Builder().apply(block).build()
        }

    }
}
