package dev.norlano.neptune.api.requirement

import com.moulberry.lattice.element.LatticeDynamicCondition
import com.moulberry.lattice.element.LatticeDynamicFrequency

/**
 * A condition checked whenever it is asked
 */
class NeptuneRequirement internal constructor(private val isMet: () -> Boolean) {
    fun and(other: NeptuneRequirement): NeptuneRequirement = NeptuneRequirement { isMet() && other.isMet() }

    /**
     * True, meaning disabled or hidden, while this is not met
     */
    fun toDynamic(): LatticeDynamicCondition = LatticeDynamicCondition({ !isMet() }, LatticeDynamicFrequency.EVERY_TICK)
}
