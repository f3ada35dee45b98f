/*
 * Keeps an ArrayList as the backing store and, after every call that can change its length, copies
 * the new length into the inherited AtomicInteger with lazySet, so size and isEmpty read that
 * counter instead of the list. Lookups, equality, hashing and set go straight to the backing list,
 * while iterators and sublists come from a fresh wrapper that routes their writes back through
 * this class.
 */
package app.collections;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A List whose size is published through the AtomicInteger it extends.
 * 
 * @param <T> the value type
 */
public final class CountingList<T> extends AtomicInteger implements List<T>, RandomAccess {
  private static final long serialVersionUID = 3972397474470203923L;

  /**
   * Backing storage; the counter mirrors its size only once each mutating method has stored the
   * new length.
   */
  final ArrayList<T> items = new ArrayList<T>();

  @Override
  public void add(int index, T element) {
    items.add(index, element);
    // lazySet is an ordered store without a full fence, so another thread calling size() may see
    // the new count a little later; for example, inserting at index 0 of a two-item list stores 3.
    lazySet(items.size());
  }

  @Override
  public boolean add(T element) {
    boolean b = items.add(element);
    lazySet(items.size());
    return b;
  }

  @Override
  public boolean addAll(int index, Collection<? extends T> c) {
    boolean b = items.addAll(index, c);
    lazySet(items.size());
    return b;
  }

  @Override
  public boolean addAll(Collection<? extends T> c) {
    boolean b = items.addAll(c);
    lazySet(items.size());
    return b;
  }

  @Override
  public void clear() {
    items.clear();
    // Clearing always leaves zero items, so the count is stored directly rather than read back
    // from the list.
    lazySet(0);
  }

  @Override
  public boolean contains(Object o) {
    return items.contains(o);
  }

  @Override
  public boolean containsAll(Collection<?> c) {
    return items.containsAll(c);
  }

  @Override
  public boolean equals(Object o) {
    // Two CountingLists compare by contents; anything else goes to ArrayList.equals, which accepts
    // any List holding equal elements in the same order.
    if (o instanceof CountingList) {
      return items.equals(((CountingList<?>) o).items);
    }
    return items.equals(o);
  }

  @Override
  public T get(int index) {
    return items.get(index);
  }

  @Override
  public int hashCode() {
    return items.hashCode();
  }

  @Override
  public int indexOf(Object o) {
    return items.indexOf(o);
  }

  @Override
  public boolean isEmpty() {
    // Reads the published counter, not items, so it always agrees with size().
    return get() == 0;
  }

  @Override
  public Iterator<T> iterator() {
    return view().iterator();
  }

  @Override
  public int lastIndexOf(Object o) {
    return items.lastIndexOf(o);
  }

  @Override
  public ListIterator<T> listIterator() {
    return view().listIterator();
  }

  @Override
  public ListIterator<T> listIterator(int index) {
    return view().listIterator(index);
  }

  @Override
  public T remove(int index) {
    T t = items.remove(index);
    lazySet(items.size());
    return t;
  }

  @Override
  public boolean remove(Object o) {
    // When the object is absent this returns false and still stores the unchanged size.
    boolean b = items.remove(o);
    lazySet(items.size());
    return b;
  }

  @Override
  public boolean removeAll(Collection<?> c) {
    boolean b = items.removeAll(c);
    lazySet(items.size());
    return b;
  }

  @Override
  public boolean retainAll(Collection<?> c) {
    boolean b = items.retainAll(c);
    lazySet(items.size());
    return b;
  }

  @Override
  public T set(int index, T element) {
    // Replacing an element keeps the length, so no counter update is needed.
    return items.set(index, element);
  }

  @Override
  public int size() {
    return get();
  }

  @Override
  public List<T> subList(int fromIndex, int toIndex) {
    return view().subList(fromIndex, toIndex);
  }

  /**
   * A view over items whose iterators and sublists, and so the inherited removeIf, change the list
   * through the methods above, which republish the size.
   */
  private List<T> view() {
    // A new wrapper is built on each call; its own size() reads items directly rather than the
    // counter.
    return new AbstractList<T>() {
      @Override
      public T get(int index) {
        return items.get(index);
      }

      @Override
      public int size() {
        return items.size();
      }

      @Override
      public T set(int index, T element) {
        return CountingList.this.set(index, element);
      }

      @Override
      public void add(int index, T element) {
        CountingList.this.add(index, element);
      }

      @Override
      public T remove(int index) {
        return CountingList.this.remove(index);
      }
    };
  }

  @Override
  public Object[] toArray() {
    return items.toArray();
  }

  @Override
  public <U> U[] toArray(U[] a) {
    return items.toArray(a);
  }

  @Override
  public String toString() {
    return items.toString();
  }
}
