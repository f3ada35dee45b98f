/*
 * Sets the presenter field of a PlacesSearchActivity to a FindPlacesPresenter: injectMembers takes
 * one presenter from the provider on each call and hands it to injectModel, which only writes the
 * field.
 */
package favoriteplaces2;

import sd.lemon.places.placessearch.PlacesSearchActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlacesSearchActivityMembersInjector implements MembersInjector<PlacesSearchActivity> {
    private final Provider<FindPlacesPresenter> modelProvider;

    public PlacesSearchActivityMembersInjector(Provider<FindPlacesPresenter> modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public void injectMembers(PlacesSearchActivity instance) {
        injectModel(instance, modelProvider.get());
    }

    public static void injectModel(PlacesSearchActivity instance, FindPlacesPresenter model) {
        instance.presenter = model;
    }
}
