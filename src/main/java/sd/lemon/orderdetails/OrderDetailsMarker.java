/*
 * An empty final class with no members, fields or behavior.
 */
package sd.lemon.orderdetails;

public final class OrderDetailsMarker {
}
