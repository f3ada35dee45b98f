package groups;

import food.groups.GroupPresenter;
import sd.lemon.food.groups.GroupDetailsActivity;

/**
 * Sets the injected fields of GroupDetailsActivity; GroupDetailsComponentImpl calls it once the
 * presenter is built.
 */
public final class GroupDetailsActivityMembersInjector {

  private GroupDetailsActivityMembersInjector() {
  }

  public static void injectPresenter(GroupDetailsActivity instance, GroupPresenter presenter) {
    instance.presenter = presenter;
  }
}
