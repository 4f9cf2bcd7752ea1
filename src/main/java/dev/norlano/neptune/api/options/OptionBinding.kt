package dev.norlano.neptune.api.options

/**
 * Where an option reads and writes its value; a disabled one is shown disabled instead of its widget
 */
interface OptionBinding<T> {
    fun get(): T

    fun set(value: T)

    val isDisabled: Boolean
        get() = false

    companion object {
        private val NOOP = object : OptionBinding<Unit> {
            override fun get() = Unit

            override fun set(value: Unit) = Unit
        }

        fun noop(): OptionBinding<Unit> = NOOP
    }
}
