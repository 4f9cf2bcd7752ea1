/*
 * Wraps a condition that is checked again each time it is asked, joins conditions with AND, and
 * gives Lattice a condition that is true while the requirement fails.
 */
package dev.norlano.neptune.api.requirement

import com.moulberry.lattice.element.LatticeDynamicCondition
import com.moulberry.lattice.element.LatticeDynamicFrequency

/**
 * A condition checked whenever it is asked
 */
class NeptuneRequirement internal constructor(private val isMet: () -> Boolean) {
    /**
     * Short-circuits, so other is not checked while this one fails.
     */
    fun and(other: NeptuneRequirement): NeptuneRequirement = NeptuneRequirement { isMet() && other.isMet() }

    /**
     * True, meaning disabled or hidden, while this is not met
     */
    fun toDynamic(): LatticeDynamicCondition = LatticeDynamicCondition({ !isMet() }, LatticeDynamicFrequency.EVERY_TICK)
}

/**
 * Null means no requirement, so null plus r gives r and two nulls stay null.
 */
internal operator fun NeptuneRequirement?.plus(other: NeptuneRequirement?): NeptuneRequirement? = when {
    this == null && other == null -> null
    this == null -> other
    other == null -> this
    else -> this.and(other)
}

internal fun List<NeptuneRequirement>.join(): NeptuneRequirement? = when {
    isEmpty() -> null
    size == 1 -> single()
    else -> reduce(NeptuneRequirement::and)
}
