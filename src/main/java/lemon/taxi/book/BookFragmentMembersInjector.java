/*
 * Static setters that write a presenter and a user session straight into a BookFragment's fields,
 * one field per call.
 */
package lemon.taxi.book;

import app.config2.Session;

import dagger.MembersInjector;

public final class BookFragmentMembersInjector {

  public static void injectPresenter(BookFragment instance, BookPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUserSession(BookFragment instance, Session userSession) {
    instance.userSession = userSession;
  }
}
