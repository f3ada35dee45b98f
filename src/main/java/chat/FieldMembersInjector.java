/*
 * Assigns a session and a presenter directly into a ChatFragment's fields, one static setter for
 * each field.
 */
package chat;

import app.config2.Session;
import dagger.MembersInjector;

public final class FieldMembersInjector {

  public static void injectSession(ChatFragment instance, Session session) {
    instance.session = session;
  }

  public static void injectDependency(ChatFragment instance, ChatPresenter presenter) {
    instance.presenter = presenter;
  }
}
