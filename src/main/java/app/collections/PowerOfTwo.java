package app.collections;

/**
 * Given a capacity, return the next power of two, >= 1.
 */
public final class PowerOfTwo {
  /**
   * For example, 17 gives 32, 16 stays 16, and 1 gives 1.
   */
  public static int tableSizeFor(int cap) {
    return 1 << (32 - Integer.numberOfLeadingZeros(cap - 1));
  }
}
