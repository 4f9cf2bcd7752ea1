// Stand-in for Minecraft's Screen (the game is not served).
package net.minecraft.client.gui.screens

import net.minecraft.network.chat.Component

open class Screen(val title: Component)
