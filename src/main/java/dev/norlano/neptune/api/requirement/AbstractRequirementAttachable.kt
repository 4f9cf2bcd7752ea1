package dev.norlano.neptune.api.requirement

import dev.norlano.neptune.impl.context.NeptuneContext

/**
 * A category or option that requirements attach to; a null requirement means none
 */
abstract class AbstractRequirementAttachable internal constructor(private val requirementContext: NeptuneContext) {
    internal var requirement: NeptuneRequirement? = null
        private set
    internal var hideRequirement: NeptuneRequirement? = null
        private set

    /**
     * Disables this unless the built requirement and the ones before it hold
     */
    fun require(builder: NeptuneRequirementBuilder.() -> Unit) {
        requirement = attach(requirement, builder)
    }

    /**
     * Hides this unless the built requirement and the ones before it hold
     */
    fun hideUnless(builder: NeptuneRequirementBuilder.() -> Unit) {
        hideRequirement = attach(hideRequirement, builder)
    }

    private fun attach(current: NeptuneRequirement?, builder: NeptuneRequirementBuilder.() -> Unit): NeptuneRequirement? =
        current + NeptuneRequirementBuilder(requirementContext).apply(builder).build()
}
