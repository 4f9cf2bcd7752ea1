// Example: the host's part of a mod's config screen, run in the stand-ins of stubs/ instead of the game.
package example

import com.moulberry.lattice.LatticeConfigScreen
import com.moulberry.lattice.WidgetFunction
import dev.norlano.neptune.Neptune
import dev.norlano.neptune.api.options.OptionBinding
import dev.norlano.neptune.api.requirement.NeptuneSharedOption
import net.minecraft.client.gui.components.Button
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.CommonComponents
import net.minecraft.network.chat.Component

class Video { var fov = 70 }

/**
 * video is a val, so the Video category always binds against this one Video instance.
 */
class Config { var particles = false; var count = 10; val video = Video() }

fun text(text: String) = Component.literal(text)

/** A button showing the binding's value; pressing it sets the value to next(value). */
fun <T> button(binding: OptionBinding<T>, next: (T) -> T) = WidgetFunction { _, title, _, width ->
    fun message() = CommonComponents.optionNameValue(title, text("${binding.get()}"))
    // Each press reads the value, writes next(value) back through the binding, then rebuilds the
    // label; message() calls binding.get() again, so the button shows the new value.
    Button.builder(message()) { binding.set(next(binding.get())); it.message = message() }.width(width).build()
}

/** A setting that this game version can't offer. */
object Unsupported : OptionBinding<Unit> by OptionBinding.noop() { override val isDisabled = true }

fun main() {
    val config = Config()
    // A share key: the Particles option registers under it, and the count option's requirement
    // looks up that option by this same instance.
    val particles = NeptuneSharedOption<Boolean>()
    // The third argument runs when the screen closes and prints the values as they are then.
    val screen = Neptune(text("Example Mod"), config, { println("saved: ${config.particles} ${config.count} ${config.video.fov}") }) {
        category(text("General")) {
            it.option({ ::particles }) { title = text("Particles"); widget = button(binding) { on -> !on }; shareAs = particles }
            it.option({ ::count }) {
                title = text("Particle count")
                // Each press adds 10 with no upper limit: 10, then 20, then 30.
                widget = button(binding) { count -> count + 10 }
                // Met only while the shared Particles value is true; particles starts false, so
                // this option starts out disabled.
                require { shared(particles) { on -> on } }
            }
            it.category(text("Advanced")) { advanced ->
                advanced.option(Unsupported) { title = text("Shaders"); widget = button(binding) { } }
            }
        }
        // The { video } lambda picks config.video as the object its options bind to, so ::fov here
        // means Video.fov; each press adds 5.
        category({ video }, text("Video")) { it.option({ ::fov }) { title = text("FOV"); widget = button(binding) { fov -> fov + 5 } } }
    }.build(Screen(text("Mods"))) as LatticeConfigScreen

    // The first render shows Particle count marked [disabled].
    screen.render().forEach(::println)
    println("-- pressing Particles")
    (screen.widget("Particles") as Button).onPress()
    // Particles is now true, so the count requirement holds and the [disabled] mark is gone.
    screen.render().forEach(::println)
    println("-- closing")
    // close runs the save lambda and returns the Mods screen given to build, so this prints "back
    // to Mods".
    println("back to ${screen.close()?.title}")
}
