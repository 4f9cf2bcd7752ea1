// Stand-in for Minecraft's widgets (the game is not served): a message, and a button that can be pressed.
package net.minecraft.client.gui.components

import net.minecraft.network.chat.Component

abstract class AbstractWidget(var message: Component, var width: Int)

class Button private constructor(message: Component, width: Int, private val onPress: OnPress) : AbstractWidget(message, width) {
    fun onPress() = onPress.onPress(this)

    fun interface OnPress {
        fun onPress(button: Button)
    }

    class Builder(private val message: Component, private val onPress: OnPress) {
        private var width = 150

        fun width(width: Int) = apply { this.width = width }

        fun build() = Button(message, width, onPress)
    }

    companion object {
        fun builder(message: Component, onPress: OnPress) = Builder(message, onPress)
    }
}
