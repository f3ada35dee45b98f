/*
 * Reports which ticket category the user picked in a list.
 */
package sd.lemon.tickets.createticket;

import sd.lemon.tickets.model.TicketCategory;

public interface OnCategorySelectedListener {
  void onCategorySelected(TicketCategory category);
}
