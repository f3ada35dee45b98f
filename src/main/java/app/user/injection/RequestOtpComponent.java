/*
 * Declares the single injection entry point for ChangeMobileFragment, scoped with PerActivity.
 */
package app.user.injection;

import sd.lemon.app.di.PerActivity;

import changemobile.ChangeMobileFragment;

@PerActivity
public interface RequestOtpComponent {
    void inject(ChangeMobileFragment fragment);
}
