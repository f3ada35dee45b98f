package app.plugin;

import restaurantsearch.RestaurantSearchPresenter;

public interface FeatureDescriptor {
     RestaurantSearchPresenter[] getPresenters();

    FeatureDescriptor getParent();

    Class<?> getTarget();
}
