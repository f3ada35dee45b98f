package app.collections;

/**
 * Open-addressing set with linear probing over a power-of-two table. A null slot marks a hole, so
 * elements must be non-null.
 */
public final class OpenHashSet<T> {

  T[] table;

  int size;

  int mask;

  int threshold;

  final float fill;

  public OpenHashSet() {
    this(16, 0.75f);
  }

  public OpenHashSet(int initialCapacity, float fill) {
    this.fill = fill;
    int s = PowerOfTwo.tableSizeFor(initialCapacity);
    this.mask = s - 1;
    // With the defaults, 0.75 * 16 gives 12, so adding the 12th element doubles the table.
    this.threshold = (int) (fill * s);
    this.table = (T[]) new Object[s];
  }

  // spreads the bits of the hash code (golden ratio multiply, high half folded in)
  static int hash(int hash) {
    final int h = hash * 0x9e3779b9;
    return h ^ (h >>> 16);
  }

  public boolean add(T v) {
    T[] a = table;
    int m = mask;
    // The mask keeps the index inside the table. A null v fails here on hashCode.
    int idx = hash(v.hashCode()) & m;
    T u = a[idx];
    if (u == null) { // found hole -> no duplicates
      a[idx] = v;
      size++;
      if (size >= threshold) {
        resize();
      }
      return true;
    } else if (u.equals(v)) { // duplicate
      return false;
    }
    for (;;) { // search for duplicate up to hole
      idx = (idx + 1) & m;
      u = a[idx];
      if (u == null) { // hole and no duplicate
        a[idx] = v;
        size++;
        if (size >= threshold) {
          resize();
        }
        return true;
      } else if (u.equals(v)) { // duplicate
        return false;
      }
    }
  }

  public Object[] toArray() {
    return table;
  }

  void resize() {
    T[] a = table;
    int n = a.length;
    int newCap = n << 1;
    int m = newCap - 1;
    Object[] b = new Object[newCap];
    // move every stored entry into the doubled table
    for (int j = size; j-- != 0; ) {
      // Walks down from the top, skipping holes. The outer count stops after exactly size entries.
      while (a[--n] == null)
        ;
      int idx = hash(a[n].hashCode()) & m;
      // Stored entries are already distinct, so placement only probes for a hole and never calls
      // equals.
      if (b[idx] != null) {
        do {
          idx = (idx + 1) & m;
        } while (b[idx] != null);
      }
      b[idx] = a[n];
    }
    mask = m;
    threshold = (int) (newCap * fill);
    table = (T[]) b;
  }

  public boolean remove(T v) {
    T[] a = table;
    int m = mask;
    int idx = hash(v.hashCode()) & m;
    T u = a[idx];
    if (u == null) { // found hole -> doesn't exist
      return false;
    } else if (u.equals(v)) { // found it -> does exist
      return backwardShiftRemove(idx, a, m);
    }
    for (;;) { // search until hole
      idx = (idx + 1) & m;
      u = a[idx];
      if (u == null) { // hole and not found
        return false;
      } else if (u.equals(v)) { // found -> does exist
        return backwardShiftRemove(idx, a, m);
      }
    }
  }

  /**
   * Removes without tombstones. Later entries of the same probe run move back into the hole, so
   * lookups never stop early at a gap. The second branch handles a run that wrapped past the table
   * end.
   */
  boolean backwardShiftRemove(int idx, T[] a, int m) {
    size--;
    for (;;) { // backward shift map
      int h = idx + 1;
      for (;;) { // skip occupied entries
        h &= m;
        T u = a[h];
        if (u == null) { // hole
          a[idx] = null;
          return true;
        }
        int ui = hash(u.hashCode()) & m;
        // does the entry's home slot lie within the stretch (idx, h]?
        if (idx <= h ? (idx < ui && ui <= h) : (idx < ui || ui <= h)) {
          h++;
        } else { // outside the stretch, shift it backwards to 'idx'
          a[idx] = u;
          idx = h;
          break;
        }
      }
    }
  }

  public int getSize() {
    return size;
  }
}
