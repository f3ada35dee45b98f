package app.place.ui;

import sd.lemon.user.profile.ProfileActivity;

/**
 * Writes the injected presenter into ProfileActivity, replacing any presenter set before.
 */
public final class ProfileActivity_MembersInjector {

    private ProfileActivity_MembersInjector() {
    }

    public static void injectPresenter(ProfileActivity instance, UserCommentsPresenter presenter) {
        instance.presenter = presenter;
    }
}
