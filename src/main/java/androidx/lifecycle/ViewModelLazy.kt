package androidx.lifecycle

import kotlin.reflect.KClass

/**
 * Provides lazy `ViewModels` associated with current scope
 *
 * @param [VM] type of ViewModel we are getting
 * @param [factoryProducer] [ViewModelProvider.Factory] to instantiate ViewModel if requested
 * value is not cached
 * @param [storeProducer] [ViewModelStore] to retrieve ViewModel if it was requested before
 */
class ViewModelLazy<VM : ViewModel> @JvmOverloads constructor(
    private val viewModelClass: KClass<VM>,
    private val storeProducer: () -> ViewModelStore,
    private val factoryProducer: () -> ViewModelProvider.Factory
) : Lazy<VM> {
    /**
     * Set on the first read of value; isInitialized reports only whether that read has happened.
     */
    private var cached: VM? = null

    override val value: VM
        get() {
            val viewModel = cached
            return if (viewModel == null) {
                // The producers run only on first access, so the store and factory need not exist
                // when this lazy is created.
                val factory = factoryProducer()
                val store = storeProducer()
                // The provider returns the instance already in the store for this class, so
                // separate lazies over one store share a ViewModel.
                ViewModelProvider(store, factory)[viewModelClass.java].also {
                    cached = it
                }
            } else {
                viewModel
            }
        }

    override fun isInitialized(): Boolean = cached != null
}
