/*
 * Works like LazyValue, but the creator takes an argument, and only the argument from the first
 * getValue call is used.
 */
package app.download

open class LazyWithArg<T : Any, AR>(initializer: (AR) -> T) {
    private var initializer: ((AR) -> T)? = initializer

    @Volatile
    private var _value: Any? = null

    /**
     * Later args are ignored, so getValue(1) then getValue(2) both return the value built from 1.
     */
    fun getValue(args: AR): T {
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
                val typedValue = initializer!!(args)
                _value = typedValue
                initializer = null
                typedValue
            }
        }
    }
}
