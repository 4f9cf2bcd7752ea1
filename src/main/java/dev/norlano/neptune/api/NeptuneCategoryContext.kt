/*
 * Holds one category's options and nested categories while a `NeptuneCategory` fills it in, then
 * converts that tree into `LatticeElements`. Options come from `NeptuneOptionBuilder` and are kept
 * in call order. Their binding is either given directly or created from a mutable property through
 * the shared context's `PropertyInterface`. `build` walks the tree, folding every ancestor's
 * disable and hide requirements into each descendant category and option.
 */
package dev.norlano.neptune.api

import com.moulberry.lattice.element.LatticeElements
import dev.norlano.neptune.api.options.NeptuneOption
import dev.norlano.neptune.api.options.NeptuneOptionBuilder
import dev.norlano.neptune.api.options.OptionBinding
import dev.norlano.neptune.api.requirement.AbstractRequirementAttachable
import dev.norlano.neptune.api.requirement.NeptuneRequirementBuilder
import dev.norlano.neptune.api.requirement.join
import dev.norlano.neptune.api.requirement.plus
import dev.norlano.neptune.impl.context.NeptuneContext
import kotlin.reflect.KMutableProperty
import net.minecraft.network.chat.Component

class NeptuneCategoryContext<T : Any> internal constructor(
    internal val neptune: NeptuneContext,
    internal val category: T,
    internal val title: Component,
) : AbstractRequirementAttachable(neptune) {

    private val options: MutableList<NeptuneOption<*>> = mutableListOf()
    private val categories: MutableList<NeptuneCategoryContext<*>> = mutableListOf()

    @Deprecated("Use require instead", ReplaceWith("require(builder)"), level = DeprecationLevel.ERROR)
    fun categoryRequirement(builder: NeptuneRequirementBuilder.() -> Unit): Unit = require(builder)

    private fun add(option: NeptuneOption<*>) {
        this.options.add(option)
    }

    /**
     * Only evaluates the builder against this category's object; nothing is registered.
     */
    fun <O> createBinding(builder: T.() -> OptionBinding<O>): OptionBinding<O> = builder(this.category)

    fun emptyOption(builder: NeptuneOptionBuilder<Unit>.() -> Unit): NeptuneOption<Unit> = option(OptionBinding.noop(), builder)

    fun <O> option(binding: OptionBinding<O>, builder: NeptuneOptionBuilder<O>.() -> Unit): NeptuneOption<O> {
        return NeptuneOptionBuilder(this, binding).apply(builder).build().also(::add)
    }

    /**
     * The property lambda receives the category object, and the binding is created from that same
     * object and the property it returns.
     */
    fun <O> option(
        property: T.() -> KMutableProperty<O>,
        builder: NeptuneOptionBuilder<O>.() -> Unit,
    ): NeptuneOption<O> = NeptuneOptionBuilder(this, neptune.properties.createBinding(this.category, property(this.category)))
        .apply(builder)
        .build()
        .also(::add)

    fun <S : Any> category(subcategory: T.() -> S, title: Component, category: NeptuneCategory<S>): Unit {
        // The child shares this context's `NeptuneContext`. `category::build` fills it before it
        // is added, so the child is complete when stored.
        NeptuneCategoryContext(neptune, subcategory(this.category), title)
            .also(category::build)
            .apply(this.categories::add)
    }

    fun category(title: Component, category: NeptuneCategory<T>) {
        this.category(subcategory = { this }, title, category)
    }

    internal fun build(parents: List<NeptuneCategoryContext<*>>): LatticeElements {
        // `mapNotNull` skips ancestors without a requirement. For example, parents A (has one) and
        // B (none) with own requirement r give `join([A.requirement]) + r`. The result may be
        // null, hence the `?.toDynamic()` below.
        val categoryRequirement = parents.mapNotNull(NeptuneCategoryContext<*>::requirement).join() + requirement
        val categoryHiddenRequirement = parents.mapNotNull(NeptuneCategoryContext<*>::hideRequirement).join() + hideRequirement
        return LatticeElements.empty(title).apply {
            this.disabledDynamic(categoryRequirement?.toDynamic())
            this.hiddenDynamic(categoryHiddenRequirement?.toDynamic())

            this@NeptuneCategoryContext.options.forEach { option ->
                option.element.disabledDynamic((option.requirement + categoryRequirement)?.toDynamic())
                option.element.hiddenDynamic((option.hideRequirement + categoryHiddenRequirement)?.toDynamic())
                options.add(option.element)
            }
            this@NeptuneCategoryContext.categories.forEach {
                // Children receive the ancestor list extended by this category, so requirements
                // accumulate along the path from the root.
                subcategories.add(it.build(parents + this@NeptuneCategoryContext))
            }
        }
    }

}
