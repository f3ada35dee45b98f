package fonts

import io.github.inflationx.viewpump.ViewPump

/**
 * Sets the app-wide font through ViewPump: builder() starts a ViewPump setup (for example with a
 * CalligraphyInterceptor), init() installs it for every view inflated afterwards.
 */
class FontManager private constructor() {

    fun builder(): ViewPump.Builder = ViewPump.builder()

    fun init(viewPump: ViewPump) {
        ViewPump.init(viewPump)
    }

    companion object {
        @JvmStatic
        val instance: FontManager by lazy { FontManager() }
    }
}
