// Stand-in for Minecraft's ChatFormatting (the game is not served); only the styles the library uses.
package net.minecraft

enum class ChatFormatting {
    RED, STRIKETHROUGH;

    override fun toString() = name.lowercase()
}
