/*
 * Supplies a BookingCart from the module's provideEventBookingManager(), which takes no inputs, so
 * this factory holds only the module.
 */
package events.di2;

import app.eventbooking.BookingCart;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PresenterDependencyFactory implements Provider<BookingCart> {
    private final EventBookingModule module;

    public PresenterDependencyFactory(EventBookingModule module) {
        this.module = module;
    }

    public static PresenterDependencyFactory create(EventBookingModule module) {
        return new PresenterDependencyFactory(module);
    }

    /**
     * Rejects a null cart with NullPointerException. In EventBookingComponent the cart is then
     * cached and shared by the presenter and the activity.
     */
    public static BookingCart providePresenterDependency(EventBookingModule module) {
        return Preconditions.checkNotNull(module.provideEventBookingManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public BookingCart get() {
        return providePresenterDependency(module);
    }
}
