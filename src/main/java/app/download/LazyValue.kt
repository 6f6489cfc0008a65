/*
 * Builds a value once, on first read, with double-checked locking so that concurrent readers get
 * the same instance.
 */
package app.download

open class LazyValue<T : Any>(creator: () -> T) {

    private var initializer: (() -> T)? = creator

    @Volatile
    private var _value: Any? = null

    val value: T
        get() {
            val v1 = _value
            if (v1 !== null) {
                @Suppress("UNCHECKED_CAST")
                return v1 as T
            }

            return synchronized(this) {
                val v2 = _value
                if (v2 !== null) {
                    @Suppress("UNCHECKED_CAST")
                    v2 as T
                } else {
                    val typedValue = initializer!!()
                    _value = typedValue
                    // Clearing the creator releases what it captured; once _value is set, the
                    // creator is never needed again.
                    initializer = null
                    typedValue
                }
            }
        }

}
