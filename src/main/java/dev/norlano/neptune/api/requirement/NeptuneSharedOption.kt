package dev.norlano.neptune.api.requirement

/**
 * A key for one option per screen, for requirements to read; each instance is its own key
 */
class NeptuneSharedOption<T>
