/*
 * Declares an activity-scoped entry point that injects dependencies into an AppConfigService.
 */
package appconfig.di

import sd.lemon.app.di.PerActivity
import sd.lemon.appconfig.AppConfigService

@PerActivity
interface AppConfigComponent {
    fun inject(service: AppConfigService)
}
