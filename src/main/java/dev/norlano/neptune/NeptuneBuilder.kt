/*
 * Collects Neptune's top-level categories. Each `category` call resolves its subcategory object
 * from the config right away and stores a `CategoryBuilder` for Neptune to build later.
 */
package dev.norlano.neptune

import dev.norlano.neptune.api.NeptuneCategory
import dev.norlano.neptune.impl.CategoryBuilder
import net.minecraft.network.chat.Component

class NeptuneBuilder<T : Any> @PublishedApi internal constructor(private val config: T) {

    @PublishedApi
    internal val categories: MutableList<CategoryBuilder<*>> = mutableListOf()

    fun category(title: Component, category: NeptuneCategory<T>) {
        // The identity selector binds the category to the config object itself.
        this.category(subcategoryObject = { this }, title, category)
    }

    fun <C : Any> category(subcategoryObject: T.() -> C, title: Component, category: NeptuneCategory<C>) {
        categories.add(CategoryBuilder.of(subcategoryObject(this.config), title, category))
    }

}
