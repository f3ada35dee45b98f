/*
 * The contract the fragment calls to receive its presenter; inject returns that same fragment.
 */
package talsazo.di2;

import sd.lemon.app.di.PerActivity;
import sd.lemon.food.talsazo.TalsaZoFragment;

@PerActivity
public interface TalsaZoInjector {
    TalsaZoFragment inject(TalsaZoFragment view);
}
