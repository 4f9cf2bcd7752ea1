package dev.norlano.neptune.api

/**
 * The body of a category: adds its options and subcategories to the [NeptuneCategoryContext] it is given.
 */
fun interface NeptuneCategory<T : Any> {
    fun build(context: NeptuneCategoryContext<T>)
}
