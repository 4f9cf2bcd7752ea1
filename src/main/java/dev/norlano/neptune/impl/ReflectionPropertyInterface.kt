/*
 * Builds an OptionBinding over a Kotlin mutable property reference. On each call it checks whether
 * the reference is bound, in which case it carries its own receiver, or unbound, in which case it
 * is read and written on the given instance.
 */
package dev.norlano.neptune.impl

import dev.norlano.neptune.api.PropertyInterface
import dev.norlano.neptune.api.options.OptionBinding
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KMutableProperty1

/**
 * Binds through the property reference: a bound one (`::field`) itself, an unbound one (`Config::field`) on the instance
 */
@Suppress("UNCHECKED_CAST")
internal object ReflectionPropertyInterface : PropertyInterface {
    override fun <O> createBinding(instance: Any, property: KMutableProperty<O>): OptionBinding<O> = object : OptionBinding<O> {
        override fun get(): O = when (property) {
            is KMutableProperty0<*> -> property.get() as O
            else -> (property as KMutableProperty1<Any, O>).get(instance)
        }

        // set takes the same branch as get, so reads and writes always go to the same receiver.
        override fun set(value: O) = when (property) {
            is KMutableProperty0<*> -> (property as KMutableProperty0<O>).set(value)
            else -> (property as KMutableProperty1<Any, O>).set(instance, value)
        }
    }
}
