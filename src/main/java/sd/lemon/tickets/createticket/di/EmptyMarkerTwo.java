/*
 * Declares an empty final class that holds no state or behaviour.
 */
package sd.lemon.tickets.createticket.di;

public final class EmptyMarkerTwo {
}
