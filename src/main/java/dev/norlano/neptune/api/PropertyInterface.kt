package dev.norlano.neptune.api

import dev.norlano.neptune.api.options.OptionBinding
import dev.norlano.neptune.impl.ReflectionPropertyInterface
import kotlin.reflect.KMutableProperty

/**
 * Turns a property of the category object [instance] into an option's [OptionBinding]
 */
interface PropertyInterface {
    fun <O> createBinding(instance: Any, property: KMutableProperty<O>): OptionBinding<O>

    companion object {
        fun reflection(): PropertyInterface = ReflectionPropertyInterface
    }
}
