// Stand-in for Minecraft's Font (the game is not served); nothing here draws text.
package net.minecraft.client.gui

class Font
