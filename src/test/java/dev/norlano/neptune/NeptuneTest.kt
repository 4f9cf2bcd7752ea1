/*
 * Tests the Neptune builder end to end by building screens over a Config and comparing the text
 * lines that LatticeConfigScreen.render returns. Most tests build through open, which uses
 * reflection bindings by default, no save callback and no parent screen. Requirements are tested
 * by changing config fields between render calls, because render asks each condition again every
 * time. JUnit makes a new class instance for each test, so config and the share key on start fresh
 * in every test.
 */
package dev.norlano.neptune

import com.moulberry.lattice.LatticeConfigScreen
import com.moulberry.lattice.WidgetFunction
import dev.norlano.neptune.api.NeptuneCategory
import dev.norlano.neptune.api.PropertyInterface
import dev.norlano.neptune.api.options.NeptuneOptionBuilder
import dev.norlano.neptune.api.options.OptionBinding
import dev.norlano.neptune.api.requirement.NeptuneSharedOption
import kotlin.reflect.KMutableProperty
import net.minecraft.client.gui.components.Button
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class Sub { var fov = 70 }
class Config { var on = false; var count = 1; val sub = Sub() }

class NeptuneTest {
    private val config = Config()
    private val on = NeptuneSharedOption<Boolean>()
    /**
     * A button whose message is only the title and whose press does nothing, so each option
     * renders as "[title]".
     */
    private val label = WidgetFunction { _, title, _, width -> Button.builder(title) {}.width(width).build() }

    private fun text(text: String) = Component.literal(text)

    /**
     * Sets both of the fields a build checks for; the option-fields test shows that leaving either
     * one out throws.
     */
    private fun NeptuneOptionBuilder<*>.named(name: String) {
        title = text(name)
        widget = label
    }

    private fun open(properties: PropertyInterface = PropertyInterface.reflection(), builder: NeptuneBuilder<Config>.() -> Unit) =
        Neptune(text("Root"), config, null, properties, builder).build(null) as LatticeConfigScreen

    @Test
    fun `top-level categories, built twice`() {
        var saved = 0
        // Counts calls of the save callback, which the screen runs on close.
        val neptune = Neptune(text("Root"), config, { saved++ }) {
            category(text("A")) { it.option({ ::on }) { named("On"); shareAs = on } }
            category({ sub }, text("B")) { it.option({ ::fov }) { named("Fov") } }
        }
        // The first screen is thrown away, and building again with the same share key must not
        // throw, so each build starts with an empty share bucket.
        neptune.build(null)
        val parent = Screen(text("parent"))
        val screen = neptune.build(parent) as LatticeConfigScreen
        // Render marks categories with "#" and options with "- [label]", and indents each level by
        // two more spaces.
        assertEquals(listOf("# Root", "  # A", "    - [On]", "  # B", "    - [Fov]"), screen.render())
        // close returns the parent given to build and saves once; the first screen is never
        // closed, so the count is 1.
        assertEquals(parent, screen.close())
        assertEquals(1, saved)
    }

    @Test
    @Suppress("DEPRECATION")
    fun `deprecated single root`() {
        val root = NeptuneCategory<Config> { it.option({ ::on }) { named("On") } }
        // With no title, the root uses the library's root name, which renders as its key because
        // translatable leaves a key unchanged when nothing resolves it.
        assertEquals(listOf("# lattice.root_category_name", "  - [On]"), (Neptune(config, root, {}).build(null) as LatticeConfigScreen).render())
    }

    @Test
    fun `nested categories`() {
        // Three levels deep; S binds its option against config.sub, so ::fov is Sub.fov.
        val screen = open { category(text("A")) { a -> a.category(text("N")) { it.category({ sub }, text("S")) { it.option({ ::fov }) { named("F") } } } } }
        assertEquals(listOf("# Root", "  # A", "    # N", "      # S", "        - [F]"), screen.render())
    }

    @Test
    fun `property binding`() {
        val names = mutableListOf<String>()
        // Wraps reflection and records each property name, to show that both reference forms reach
        // createBinding.
        val recording = object : PropertyInterface {
            override fun <O> createBinding(instance: Any, property: KMutableProperty<O>) =
                PropertyInterface.reflection().createBinding(instance, property).also { names += property.name }
        }
        open(recording) {
            category(text("A")) {
                // Writes 5 through the bound reference; the next line reads 5 through the unbound
                // one and writes 6.
                it.option({ ::count }) { named("C") }.binding.set(5)
                it.option({ Config::count }) { named("C") }.binding.run { set(get() + 1) }
            }
        }
        assertEquals(6, config.count)
        assertEquals(listOf("count", "count"), names)
    }

    @Test
    fun `own bindings`() {
        val screen = open {
            category(text("A")) {
                // The binding comes from the lambda rather than from a property reference, and
                // writing 3 through it lands in config.count.
                it.option(it.createBinding { PropertyInterface.reflection().createBinding(this, ::count) }) { named("Own") }.binding.set(3)
                it.emptyOption { named("Empty") }
            }
        }
        // drop(2) skips the Root and A lines.
        assertEquals(listOf("    - [Own]", "    - [Empty]"), screen.render().drop(2))
        assertEquals(3, config.count)
    }

    @Test
    fun `option fields and checks`() {
        val screen = open { category(text("A")) { it.option({ ::on }) { named("On"); description = text("D"); showTitleSeparately = true; searchable = false } } }
        // A separately shown title comes before the widget label, and the description follows in
        // parentheses.
        assertEquals("    - On [On] (D) [not searchable]", screen.render()[2])
        val noTitle = assertThrows<IllegalStateException> { open { category(text("A")) { it.option({ ::on }) { widget = label } } } }
        val noWidget = assertThrows<IllegalStateException> { open { category(text("A")) { it.option({ ::on }) { title = text("On") } } } }
        assertEquals(listOf("No title was set", "No widget was set"), listOf(noTitle.message, noWidget.message))
    }

    @Test
    fun `disabled binding`() {
        // Delegates get and set to the no-op binding and only reports itself disabled.
        val disabled = object : OptionBinding<Unit> by OptionBinding.noop() { override val isDisabled = true }
        val screen = open { category(text("A")) { it.option(disabled) { named("X") } } }
        (screen.widget("X") as Button).onPress()
        // Pressing the widget that replaces a disabled binding does nothing; its label is the
        // title with a red "Disabled", all struck through.
        assertEquals("    - [<strikethrough>X: <red>Disabled</red></strikethrough>] [disabled]", screen.render()[2])
    }

    @Test
    fun `requirements at every depth`() {
        val screen = open {
            category(text("A")) {
                it.option({ ::on }) { named("On"); shareAs = on }
                // Both require calls combine with and, so C needs count > 1 as well as on being
                // true.
                it.option({ ::count }) { named("C"); require { shared(on) { config.count > 1 } }; require { shared(on) { v -> v } } }
            }
            category(text("B")) { b ->
                b.require { shared(on) { v -> v } }
                // B's requirements reach N and F, which have none of their own but still render as
                // disabled and hidden.
                b.hideUnless { shared(on) { v -> v } }
                b.category(text("N")) { it.option({ ::count }) { named("F") } }
            }
        }
        // With on false; drop(4) skips the Root, A, On and C lines.
        assertEquals(listOf("  # B [disabled] [hidden]", "    # N [disabled] [hidden]", "      - [F] [disabled] [hidden]"), screen.render().drop(4))
        config.on = true
        // Once on is true, B's subtree clears, but C stays disabled because count is still 1.
        assertEquals(listOf("    - [C] [disabled]", "  # B", "    # N", "      - [F]"), screen.render().drop(3))
        config.count = 2
        assertEquals("    - [C]", screen.render()[3])
        // C turns disabled again, so conditions are read at each render and not cached.
        config.on = false
        assertEquals("    - [C] [disabled]", screen.render()[3])
    }

    @Test
    fun `one option per share key`() {
        // Sharing two options under one key in the same screen fails while the screen is built.
        assertThrows<IllegalStateException> { open { category(text("A")) { a -> repeat(2) { a.option({ ::on }) { named("On"); shareAs = on } } } } }
        val unshared = open { category(text("A")) { it.option({ ::on }) { named("On"); require { shared(on) { v -> v } } } } }
        // A requirement on a key that no option shares builds without error and throws only when
        // it is first checked.
        assertThrows<IllegalStateException> { unshared.render() }
    }
}
