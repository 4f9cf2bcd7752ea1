package dev.norlano.neptune.api.options

import com.moulberry.lattice.WidgetFunction
import com.moulberry.lattice.element.LatticeElement

import dev.norlano.neptune.api.NeptuneCategoryContext
import dev.norlano.neptune.api.requirement.AbstractRequirementAttachable
import dev.norlano.neptune.api.requirement.NeptuneSharedOption

import net.minecraft.ChatFormatting
import net.minecraft.client.gui.components.Button
import net.minecraft.network.chat.CommonComponents
import net.minecraft.network.chat.Component

/**
 * Convenience class to help build a [NeptuneOption]
 *
 * @param T The option binding type
 * @property binding The [OptionBinding] to use
 */
public class NeptuneOptionBuilder<T> internal constructor(
    internal val category: NeptuneCategoryContext<*>,
    public val binding: OptionBinding<T>,
) : AbstractRequirementAttachable(category.neptune) {
    private inline val neptune
        get() = category.neptune

    /**
     * Title of the option
     */
    public lateinit var title: Component

    /**
     * Description of the option
     */
    public var description: Component? = null

    /**
     * The [widget function][WidgetFunction] to use
     */
    public lateinit var widget: WidgetFunction

    /**
     * Whether to show the title alongside the widget as well as in the description
     */
    public var showTitleSeparately: Boolean = false

    /**
     * Whether this option can be searched for when using the search field; defaults to `true`
     */
    public var searchable: Boolean = true

    /**
     * Share this option under the given [NeptuneSharedOption] key; each key may only be used by one option per screen creation
     */
    public var shareAs: NeptuneSharedOption<T>? = null

    /**
     * A disabled binding gets a requirement that is never met, attached at construction before any
     * caller can add its own.
     */
    init {
        if(binding.isDisabled) {
            require { never() }
        }
    }

    internal fun build(): NeptuneOption<T> {
        // Both checks throw IllegalStateException, and they still apply to disabled bindings even
        // though their widget is replaced below.
        check(::title.isInitialized) { "No title was set" }
        check(::widget.isInitialized) { "No widget was set" }

        // Disabled bindings get a button instead, showing the title with a red disabled label and
        // struck through; clicking it does nothing.
        val widget = if(binding.isDisabled) {
            val value = Component.translatable("neptune.disabled").withStyle(ChatFormatting.RED)
            WidgetFunction { _, title, _, width ->
                Button.builder(
                    CommonComponents.optionNameValue(title, value)
                        .withStyle(ChatFormatting.STRIKETHROUGH)
                ) { }.width(width).build()
            }
        } else widget
        val built = LatticeElement(widget, title, description).run {
            showTitleSeparately(showTitleSeparately)
            canBeSearched(searchable)

            NeptuneOption(neptune, binding, this, requirement, hideRequirement)
        }

        // The key is checked against the bucket before storing, so reusing it for a second option
        // throws instead of overwriting the first.
        shareAs?.let { key ->
            check(!neptune.bucket.contains(key)) {
                "Only one option may use a NeptuneSharedOption instance as a share key per screen creation"
            }
            neptune.bucket[key] = built
        }
        return built
    }
}
