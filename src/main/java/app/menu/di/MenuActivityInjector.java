/*
 * Declares the single injection entry point, for MenuActivity, that the menu component implements.
 */
package app.menu.di;

import sd.lemon.app.di.PerActivity;
import sd.lemon.food.menucategory.MenuActivity;

@PerActivity
public interface MenuActivityInjector {
  void inject(MenuActivity menuActivity);
}
