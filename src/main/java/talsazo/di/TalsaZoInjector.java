/*
 * Declares the single call that fills a driver tracking fragment's dependencies.
 */
package talsazo.di;

import sd.lemon.app.di.PerActivity;
import sd.lemon.taxi.talsazo.TalsaZoFragment;

@PerActivity
public interface TalsaZoInjector {
    TalsaZoFragment inject(TalsaZoFragment fragment);
}
