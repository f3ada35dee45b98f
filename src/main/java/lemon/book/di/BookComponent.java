/*
 * Declares the entry point that fills a BookFragment's injected members and returns it.
 */
package lemon.book.di;

import sd.lemon.app.di.PerActivity;
import lemon.taxi.book.BookFragment;

@PerActivity
public interface BookComponent {
    BookFragment inject(BookFragment target);
}
