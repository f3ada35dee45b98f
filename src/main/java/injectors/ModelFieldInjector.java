/*
 * Writes a presenter straight into a place details fragment's field; injectMembers itself does
 * nothing to the instance.
 */
package injectors;

import dagger.MembersInjector;

public final class ModelFieldInjector implements MembersInjector<PlaceDetailsFragment> {
  @Override
  public void injectMembers(PlaceDetailsFragment instance) {}

  public static void injectModel(PlaceDetailsFragment instance, PlaceDetailPresenter model) {
    instance.presenter = model;
  }
}
