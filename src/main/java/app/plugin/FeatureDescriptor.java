/*
 * Contract exposing an array of presenters, a parent descriptor and a target class.
 */
package app.plugin;

import app.restaurants.RestaurantsPresenter;

public interface FeatureDescriptor {
     RestaurantsPresenter[] getPresenters();

    FeatureDescriptor getParent();

    Class<?> getTarget();
}
