package dev.norlano.neptune.impl.context

import dev.norlano.neptune.api.PropertyInterface
import dev.norlano.neptune.api.options.NeptuneOption
import dev.norlano.neptune.api.requirement.NeptuneSharedOption

/**
 * One per screen creation; [bucket] holds the option shared under each key
 */
internal class NeptuneContext(val properties: PropertyInterface) {
    val bucket: MutableMap<NeptuneSharedOption<*>, NeptuneOption<*>> = mutableMapOf()
}
