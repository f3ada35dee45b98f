package favoriteplaces;

/**
 * Writes the injected presenter into FavoritePlacesFragment, replacing any presenter set before.
 */
public final class FavoritePlacesFragmentMembersInjector {

    private FavoritePlacesFragmentMembersInjector() {
    }

    public static void injectPresenter(FavoritePlacesFragment instance, FavoritePlacesPresenter presenter) {
        instance.presenter = presenter;
    }
}
