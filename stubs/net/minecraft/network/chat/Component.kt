// Stand-in for Minecraft's chat components (the game is not served): plain text that keeps its styles.
package net.minecraft.network.chat

import net.minecraft.ChatFormatting

interface Component {
    val string: String

    companion object {
        fun literal(text: String) = MutableComponent(listOf(text))

        /** Resolves the key from assets/<namespace>/lang/en_us.json on the classpath, else stays the key. */
        fun translatable(key: String): MutableComponent {
            val lang = Component::class.java.getResource("/assets/${key.substringBefore('.')}/lang/en_us.json")?.readText()
            val value = lang?.let { Regex("\"${Regex.escape(key)}\"\\s*:\\s*\"([^\"]*)\"").find(it) }?.groupValues?.get(1)
            return MutableComponent(listOf(value ?: key))
        }
    }
}

/** Parts are strings or other components, joined in order. */
class MutableComponent internal constructor(private val parts: List<Any>) : Component {
    val styles = mutableListOf<ChatFormatting>()

    override val string: String get() = parts.joinToString("") { (it as? Component)?.string ?: "$it" }

    fun withStyle(style: ChatFormatting) = apply { styles += style }

    /** The text with its styles as tags, such as `<red>Disabled</red>`. */
    override fun toString() = styles.fold(parts.joinToString("")) { text, style -> "<$style>$text</$style>" }
}

object CommonComponents {
    fun optionNameValue(name: Component, value: Component) = MutableComponent(listOf(name, ": ", value))
}
