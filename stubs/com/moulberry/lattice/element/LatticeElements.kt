// Stand-in for Lattice's elements (Lattice is not served): options, categories and the conditions on them.
package com.moulberry.lattice.element

import com.moulberry.lattice.WidgetFunction
import java.util.function.BooleanSupplier
import net.minecraft.network.chat.Component

enum class LatticeDynamicFrequency { EVERY_TICK }

/** A true condition means disabled (or hidden) now. */
class LatticeDynamicCondition(val condition: BooleanSupplier, val frequency: LatticeDynamicFrequency)

abstract class LatticeDynamic {
    var disabled: LatticeDynamicCondition? = null
    var hidden: LatticeDynamicCondition? = null

    fun disabledDynamic(condition: LatticeDynamicCondition?) = apply { disabled = condition }

    fun hiddenDynamic(condition: LatticeDynamicCondition?) = apply { hidden = condition }
}

class LatticeElement(val widgetFunction: WidgetFunction, val title: Component, val description: Component?) : LatticeDynamic() {
    var titleShownSeparately = false
    var searchEnabled = true

    fun showTitleSeparately(show: Boolean) = apply { titleShownSeparately = show }

    fun canBeSearched(searchable: Boolean) = apply { searchEnabled = searchable }
}

class LatticeElements private constructor(val title: Component) : LatticeDynamic() {
    val options = mutableListOf<LatticeElement>()
    val subcategories = mutableListOf<LatticeElements>()

    companion object {
        fun empty(title: Component) = LatticeElements(title)
    }
}
