/*
 * Wraps a config, title and category in a deferred factory that, given a NeptuneContext, makes a
 * NeptuneCategoryContext and runs the category's build on it.
 */
package dev.norlano.neptune.impl

import dev.norlano.neptune.api.NeptuneCategory
import dev.norlano.neptune.api.NeptuneCategoryContext
import dev.norlano.neptune.impl.context.NeptuneContext

import net.minecraft.network.chat.Component

internal fun interface CategoryBuilder<T : Any> {
    fun create(context: NeptuneContext): NeptuneCategoryContext<T>

    companion object {
        fun <T : Any> of(config: T, title: Component, category: NeptuneCategory<T>): CategoryBuilder<T> {
            // Build runs on every create call, against that call's new context, not when of is
            // called.
            return CategoryBuilder { ctx ->
                NeptuneCategoryContext(ctx, config, title).also { category.build(it) }
            }
        }
    }
}
