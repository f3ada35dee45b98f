/*
 * Declares the single injection entry point, which fills an UpdateProfileFragment's dependencies
 * and returns that same fragment.
 */
package user.updateprofile.di;

import sd.lemon.app.di.PerActivity;
import sd.lemon.user.updateprofile.UpdateProfileFragment;

/**
 * DI component to inject UpdateProfileFragment
 *
 */
@PerActivity
public interface UpdateProfileComponent {

    UpdateProfileFragment inject(UpdateProfileFragment pUpdateProfileFragment);
}
