/*
 * Turns a config object and its top-level categories into a Lattice config screen. The companion
 * `invoke` runs a `NeptuneBuilder` block against the config to collect `CategoryBuilder`s and then
 * constructs `Neptune`. `build(parent)` makes a new `NeptuneContext`, builds every category into
 * `LatticeElements` and passes them with the save callback to `Lattice.createConfigScreen`. The
 * deprecated constructor wraps a single root category and sets a flag, so `build` shows that
 * category as the screen root instead of nesting it.
 */
package dev.norlano.neptune

import com.moulberry.lattice.Lattice
import com.moulberry.lattice.LatticeTextComponents
import com.moulberry.lattice.element.LatticeElements
import dev.norlano.neptune.api.NeptuneCategory
import dev.norlano.neptune.api.PropertyInterface
import dev.norlano.neptune.impl.CategoryBuilder
import dev.norlano.neptune.impl.ReflectionPropertyInterface
import dev.norlano.neptune.impl.context.NeptuneContext
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component

class Neptune<T : Any> @PublishedApi internal constructor(
    private val config: T,
    private val categories: List<CategoryBuilder<*>>,
    private val save: Runnable?,
    private val name: Component = LatticeTextComponents.ROOT_CATEGORY_NAME,
    internal val properties: PropertyInterface = ReflectionPropertyInterface,
    // for backwards-compatibility with the deprecated single-root-category constructor
    private val usingDeprecatedSingleRoot: Boolean = false,
) {

    /**
     * A null name falls back to `ROOT_CATEGORY_NAME`, both for the wrapped category's title and
     * for the screen name. The trailing true makes `build` take the single-root path.
     */
    @Deprecated("Using a single root category is deprecated in favor of defining top-level categories")
    constructor(
        config: T,
        root: NeptuneCategory<T>,
        save: Runnable,
        name: Component? = null,
        properties: PropertyInterface = ReflectionPropertyInterface,
    ) : this(
        config,
        listOf(CategoryBuilder.of(config, name ?: LatticeTextComponents.ROOT_CATEGORY_NAME, root)),
        save,
        name ?: LatticeTextComponents.ROOT_CATEGORY_NAME,
        properties,
        true,
    )

    fun build(parent: Screen?): Screen {
        // One context per `build` call, shared by every category built for this screen.
        val context = NeptuneContext(this.properties)
        val elements = when {
            // `single()` throws unless exactly one category is present; the deprecated constructor
            // always supplies exactly one.
            usingDeprecatedSingleRoot -> categories.single().create(context).build(emptyList())
            else -> LatticeElements.empty(this.name).also {
                // Each top-level category becomes a subcategory of an empty root titled `name`.
                // The `emptyList()` means no parent requirements are inherited at the top level.
                categories.forEach { category -> it.subcategories.add(category.create(context).build(emptyList())) }
            }
        }
        return Lattice.createConfigScreen(elements, this.save, parent)
    }

    companion object {
        inline operator fun <T : Any> invoke(
            name: Component,
            config: T,
            save: Runnable?,
            properties: PropertyInterface = PropertyInterface.reflection(),
            builder: NeptuneBuilder<T>.() -> Unit,
        ): Neptune<T> = NeptuneBuilder(config).apply(builder).let {
            Neptune(config, it.categories, save, name, properties)
        }
    }
}
