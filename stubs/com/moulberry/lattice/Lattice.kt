// Stand-in for the Lattice config-screen library (Lattice is not served); its screen is a plain text renderer.
package com.moulberry.lattice

import com.moulberry.lattice.element.LatticeDynamic
import com.moulberry.lattice.element.LatticeElement
import com.moulberry.lattice.element.LatticeElements
import net.minecraft.client.gui.Font
import net.minecraft.client.gui.components.AbstractWidget
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component

object Lattice {
    fun createConfigScreen(elements: LatticeElements, onClosed: Runnable?, closeTo: Screen?): Screen =
        LatticeConfigScreen(elements, onClosed, closeTo)
}

object LatticeTextComponents {
    val ROOT_CATEGORY_NAME: Component = Component.translatable("lattice.root_category_name")
}

fun interface WidgetFunction {
    fun createWidget(font: Font, title: Component, description: Component?, width: Int): AbstractWidget?
}

/** Opening it creates every option's widget; render gives the screen as text lines; close runs onClosed. */
class LatticeConfigScreen internal constructor(
    private val root: LatticeElements,
    private val onClosed: Runnable?,
    private val closeTo: Screen?,
) : Screen(root.title) {
    private val widgets = mutableMapOf<LatticeElement, AbstractWidget?>()

    init {
        open(root)
    }

    private fun open(category: LatticeElements) {
        category.options.forEach { widgets[it] = it.widgetFunction.createWidget(Font(), it.title, it.description, 200) }
        category.subcategories.forEach(::open)
    }

    fun widget(title: String) = widgets.entries.first { it.key.title.string == title }.value

    fun render(category: LatticeElements = root, indent: String = ""): List<String> =
        listOf("$indent# ${category.title}${marks(category)}") + category.options.map { option ->
            "$indent  - ${if (option.titleShownSeparately) "${option.title} " else ""}[${widgets[option]?.message}]" +
                (option.description?.let { " ($it)" } ?: "") + (if (option.searchEnabled) "" else " [not searchable]") + marks(option)
        } + category.subcategories.flatMap { render(it, "$indent  ") }

    /**
     * This stub reads each condition only when render runs and ignores its frequency, while
     * Lattice polls it at the frequency given, such as every tick.
     */
    private fun marks(element: LatticeDynamic) =
        (if (element.disabled?.condition?.asBoolean == true) " [disabled]" else "") +
            (if (element.hidden?.condition?.asBoolean == true) " [hidden]" else "")

    fun close(): Screen? = closeTo.also { onClosed?.run() }
}
