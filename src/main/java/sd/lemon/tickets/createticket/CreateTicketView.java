/*
 * Callbacks CreateTicketPresenter uses to drive the ticket screen: progress for loading and
 * submitting, navigation from parent list to child list to description, validation and error
 * messages, and the created ticket.
 */
package sd.lemon.tickets.createticket;

import java.util.List;

import sd.lemon.domain.lemonservices.LemonService;
import sd.lemon.tickets.model.Ticket;
import sd.lemon.tickets.model.TicketCategory;

public interface CreateTicketView {
  void errorGettingCategories(String error);

  void hideCreatingTicketProgress();

  void hideGettingCategoriesProgress();

  void openChildCategoriesPage(List<TicketCategory> childCategories);

  void openDescriptionPage(TicketCategory parentCategory, TicketCategory childCategory);

  /**
   * showServices is true when no order id is set.
   */
  void openParentCategoriesPage(List<TicketCategory> parentCategories, LemonService service, Boolean showServices);

  void showChildCategoryRequired();

  void showCreatingTicketProgress();

  void showDescriptionRequired();

  /**
   * Takes a string resource id; the String overload shows text as given.
   */
  void showErrorMessage(Integer messageRes);

  void showErrorMessage(String message);

  void showGettingCategoriesProgress();

  void showParentCategoryRequired();

  void showTimeoutMessage();

  void ticketCreated(Ticket ticket);
}
