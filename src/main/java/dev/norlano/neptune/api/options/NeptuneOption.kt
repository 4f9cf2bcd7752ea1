package dev.norlano.neptune.api.options

import com.moulberry.lattice.element.LatticeElement
import dev.norlano.neptune.api.requirement.NeptuneRequirement
import dev.norlano.neptune.impl.context.NeptuneContext

/**
 * A built option, as `option(...)` returns it
 */
class NeptuneOption<T> internal constructor(
    internal val neptune: NeptuneContext,
    val binding: OptionBinding<T>,
    internal val element: LatticeElement,
    internal val requirement: NeptuneRequirement?,
    internal val hideRequirement: NeptuneRequirement?,
)
