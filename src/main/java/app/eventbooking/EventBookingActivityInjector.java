/*
 * Sets an EventBookingActivity's booking cart and presenter by direct field assignment, with one
 * static method per field.
 */
package app.eventbooking;

import dagger.MembersInjector;

import sd.lemon.places.eventsbooking.EventBookingActivity;

public final class EventBookingActivityInjector implements MembersInjector<EventBookingActivity> {
  @Override
  public void injectMembers(EventBookingActivity instance) {
    // Members are set through the static inject methods below.
  }

  /**
   * Assigns the field directly, so it must stay accessible from this package; no null check is
   * made.
   */
  public static void injectEventBookingManager(
      EventBookingActivity instance, BookingCart eventBookingManager) {
    instance.eventBookingManager = eventBookingManager;
  }

  public static void injectPresenter(
      EventBookingActivity instance, EventBookingPresenter presenter) {
    instance.presenter = presenter;
  }
}
