/*
 * Per-activity Dagger subcomponent that injects BusMainActivity using the bindings in BusModule.
 */
package bus

import dagger.Subcomponent
import sd.lemon.app.di.PerActivity
import sd.lemon.bus.main.BusMainActivity

@PerActivity
@Subcomponent(modules = [BusModule::class])
interface BusMainComponent {
    fun injectBusMainActivity(activity: BusMainActivity): BusMainActivity
}
