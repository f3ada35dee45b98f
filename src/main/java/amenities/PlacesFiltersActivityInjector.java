package amenities;

import sd.lemon.places.filter.PlacesFiltersActivity;

/**
 * Writes the injected presenter into PlacesFiltersActivity, replacing any presenter set before.
 */
public final class PlacesFiltersActivityInjector {

    private PlacesFiltersActivityInjector() {
    }

    public static void injectPresenter(PlacesFiltersActivity instance, AmenitiesPresenter presenter) {
        instance.presenter = presenter;
    }
}
