/*
 * Fills a RepliesActivity's presenter field. injectMembers fetches a new value from the provider
 * on every call, while injectPresenter assigns a given presenter directly.
 */
package comments.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import sd.lemon.places.placedetails.replies.RepliesActivity;

public final class RepliesActivity_MembersInjector implements MembersInjector<RepliesActivity> {
  private final Provider<CommentRepliesPresenter> presenterProvider;

  public RepliesActivity_MembersInjector(Provider<CommentRepliesPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(RepliesActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RepliesActivity instance,
      CommentRepliesPresenter presenter) {
    // A direct field write; the field must be public for this package to reach it.
    instance.presenter = presenter;
  }
}
