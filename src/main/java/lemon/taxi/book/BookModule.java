/*
 * Declares an empty final class with no members or behaviour.
 */
package lemon.taxi.book;

public final class BookModule {

}
