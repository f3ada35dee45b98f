/*
 * Declares the per-activity injection entry point that supplies a CreateTicketActivity with its
 * dependencies.
 */
package sd.lemon.tickets.createticket.di;

import sd.lemon.app.di.PerActivity;
import sd.lemon.tickets.createticket.CreateTicketActivity;

/**
 * Компонент внедрения зависимостей для CreateTicketActivity.
 */
@PerActivity
public interface CreateTicketComponent {

    void inject(CreateTicketActivity activity);
}
