/*
 * Empty final class: it declares no fields, methods or constructors.
 */
package sd.lemon.tickets.createticket.di;

public final class EmptyMarkerOne {
}
