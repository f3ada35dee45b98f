package app.reviews;

import sd.lemon.user.profile.userreviews.UserReviewsActivity;

/**
 * Writes the injected presenter into UserReviewsActivity, replacing any presenter set before.
 */
public final class UserReviewsInjector {

    private UserReviewsInjector() {
    }

    public static void injectPresenter(UserReviewsActivity instance, CommentReviewsPresenter presenter) {
        instance.presenter = presenter;
    }
}
