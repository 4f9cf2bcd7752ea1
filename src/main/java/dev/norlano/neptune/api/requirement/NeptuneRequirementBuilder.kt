package dev.norlano.neptune.api.requirement

import dev.norlano.neptune.impl.context.NeptuneContext

/**
 * Builds a [NeptuneRequirement] that is met when every condition added holds
 */
class NeptuneRequirementBuilder internal constructor(private val neptune: NeptuneContext) {
    private val requirements: MutableList<NeptuneRequirement> = mutableListOf()

    fun never() {
        requirements.add(NeptuneRequirement { false })
    }

    /**
     * Met while [predicate] holds for the current value of the option shared under [key] in this screen
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> shared(key: NeptuneSharedOption<T>, predicate: (T) -> Boolean) {
        requirements.add(NeptuneRequirement {
            val option = checkNotNull(neptune.bucket[key]) { "No option is shared under this NeptuneSharedOption key" }
            predicate(option.binding.get() as T)
        })
    }

    internal fun build(): NeptuneRequirement? = requirements.join()
}
