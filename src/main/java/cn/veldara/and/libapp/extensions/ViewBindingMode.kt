/*
 * Two-value enum, BIND and INFLATE, with no fields or methods.
 */
package cn.veldara.and.libapp.extensions

enum class ViewBindingMode {
    BIND,
    INFLATE
}
