/*
 * Holds the state of one ticket being created: the service (TAXI by default), an optional order
 * id, the chosen parent and child category, and the description. getTicketCategories loads a flat
 * category list off the main thread, nests children under their parents, and hands the top-level
 * list to the view. The user's choices come back in order through setParentCategory (opens the
 * child list), setChildCategory (opens the description page), then setDescription and createTicket
 * (validate and submit). Every request is tracked in one CompositeSubscription that onDestroy
 * clears. attachView must come first, because the synchronous methods use the view without a null
 * check.
 */
package sd.lemon.tickets.createticket;

import android.text.TextUtils;

import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

import app.lemon.R;
import sd.lemon.domain.exceptions.ApiException;
import sd.lemon.domain.exceptions.ClientConnectionException;
import sd.lemon.domain.exceptions.ConnectionException;
import sd.lemon.domain.lemonservices.LemonService;
import sd.lemon.tickets.CreateTicketUseCase;
import sd.lemon.tickets.GetTicketsCategoriesUseCase;
import sd.lemon.tickets.model.Ticket;
import sd.lemon.tickets.model.TicketCategory;

import rx.android.schedulers.AndroidSchedulers;

public class CreateTicketPresenter {
  /**
   * Collects both kinds of request so onDestroy can cancel whatever is still running.
   */
  private final CompositeSubscription compositeSubscription;
  private final CreateTicketUseCase createTicketUseCase;
  private final GetTicketsCategoriesUseCase getTicketsCategoriesUseCase;
  private TicketCategory childCategory;
  private String description;
  private String orderId;
  private TicketCategory parentCategory;
  /**
   * Replaced only by setOrderId, when both of its arguments are non-null, or by onServiceSelected.
   */
  private LemonService service;
  private CreateTicketView view;

  public CreateTicketPresenter(GetTicketsCategoriesUseCase getTicketsCategoriesUseCase, CreateTicketUseCase createTicketUseCase) {
    this.compositeSubscription = new CompositeSubscription();
    this.service = LemonService.TAXI;
    this.getTicketsCategoriesUseCase = getTicketsCategoriesUseCase;
    this.createTicketUseCase = createTicketUseCase;
  }

  public void attachView(CreateTicketView view) {
    this.view = view;
  }

  /**
   * Checks run in order parent, child, description; the first missing value gets its message and
   * nothing is sent.
   */
  public void createTicket() {
    if (this.parentCategory == null) {
      this.view.showParentCategoryRequired();
    } else if (this.childCategory == null) {
      this.view.showChildCategoryRequired();
    } else if (TextUtils.isEmpty(this.description)) {
      this.view.showDescriptionRequired();
    } else {
      // orderId stays null for tickets not tied to an order.
      CreateTicketUseCase.Request createTicketRequest = new CreateTicketUseCase.Request(this.parentCategory.getCategoryId(), this.childCategory.getCategoryId(), this.orderId, this.description, this.service.getServiceId());
      this.view.showCreatingTicketProgress();
      // The work runs on the io scheduler and results are delivered on the main thread, so view
      // callbacks touch the UI safely.
      Subscription createTicketSubscription = this.createTicketUseCase.execute(createTicketRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Ticket>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
          // After detachView the view is null, and late results are silently dropped.
          if (CreateTicketPresenter.this.view != null) {
            CreateTicketPresenter.this.view.hideCreatingTicketProgress();
            // ClientConnectionException is tested before ConnectionException, so if it is a
            // subtype it still gets the no-internet message.
            if (e instanceof ClientConnectionException) {
              CreateTicketPresenter.this.view.showErrorMessage(Integer.valueOf(R.string.error_no_internet));
            } else if (e instanceof ConnectionException) {
              CreateTicketPresenter.this.view.showTimeoutMessage();
            } else if (e instanceof ApiException) {
              CreateTicketPresenter.this.view.showErrorMessage(((ApiException) e).getApiErrorResponse().getMessage());
            } else {
              CreateTicketPresenter.this.view.showErrorMessage(e.getMessage());
            }
          }
        }

        @Override
        public void onNext(Ticket ticket) {
          if (CreateTicketPresenter.this.view != null) {
            CreateTicketPresenter.this.view.hideCreatingTicketProgress();
            CreateTicketPresenter.this.view.ticketCreated(ticket);
          }
        }
      });
      this.compositeSubscription.add(createTicketSubscription);
    }
  }

  public void detachView() {
    this.view = null;
  }

  public void getTicketCategories() {
    this.view.showGettingCategoriesProgress();
    // map runs after observeOn, so the nesting happens on the main thread. Example: A(id 1, no
    // parent), B(id 2, parent 1), C(id 3, parent 1) gives [A] with children [B, C]. A category
    // whose parent is not top-level is attached nowhere and is dropped. The nesting costs n
    // squared comparisons.
    Subscription subscription = this.getTicketsCategoriesUseCase.execute(new GetTicketsCategoriesUseCase.Request(this.service, this.orderId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(ticketCategories -> {
      // Attach each child category to its parent and keep only the top-level ones
      List<TicketCategory> userLevelCategories = new ArrayList<>();
      for (TicketCategory category : ticketCategories) {
        if (category.getParentCategoryId() == null) {
          for (TicketCategory childCategory : ticketCategories) {
            if (childCategory.getParentCategoryId() != null && childCategory.getParentCategoryId().equals(category.getCategoryId())) {
              category.getChildCategories().add(childCategory);
            }
          }
          userLevelCategories.add(category);
        }
      }
      return userLevelCategories;
    }).subscribe(new Subscriber<List<TicketCategory>>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        if (CreateTicketPresenter.this.view != null) {
          CreateTicketPresenter.this.view.hideGettingCategoriesProgress();
          if (e instanceof ClientConnectionException) {
            CreateTicketPresenter.this.view.showErrorMessage(Integer.valueOf(R.string.error_no_internet));
          } else if (e instanceof ConnectionException) {
            CreateTicketPresenter.this.view.showTimeoutMessage();
          } else if (e instanceof ApiException) {
            CreateTicketPresenter.this.view.showErrorMessage(((ApiException) e).getApiErrorResponse().getMessage());
          } else {
            // Only this fallback shows the try-again view; the other branches just show a message.
            CreateTicketPresenter.this.view.errorGettingCategories(e.getMessage());
          }
        }
      }

      @Override
      public void onNext(List<TicketCategory> ticketCategories) {
        if (CreateTicketPresenter.this.view == null) {
          return;
        }
        CreateTicketPresenter.this.view.hideGettingCategoriesProgress();
        // The service selector is offered only when the ticket is not tied to an order.
        CreateTicketPresenter.this.view.openParentCategoriesPage(ticketCategories, CreateTicketPresenter.this.service, CreateTicketPresenter.this.orderId == null);
      }
    });
    this.compositeSubscription.add(subscription);
  }

  public void onDestroy() {
    // clear unsubscribes the pending requests but leaves the composite usable. The view is then
    // detached so nothing is delivered after destruction.
    this.compositeSubscription.clear();
    detachView();
  }

  public void onServiceSelected(LemonService service) {
    this.service = service;
    // Changing the service reloads the categories for it and rebuilds the parent list.
    getTicketCategories();
  }

  public void setChildCategory(TicketCategory childCategory) {
    this.childCategory = childCategory;
    // Uses the parent stored by setParentCategory, which the flow always calls first.
    this.view.openDescriptionPage(this.parentCategory, childCategory);
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setOrderId(String orderId, LemonService serviceType) {
    // A pair with either value null is ignored, so the defaults survive.
    if (orderId != null && serviceType != null) {
      this.orderId = orderId;
      this.service = serviceType;
    }
  }

  public void setParentCategory(TicketCategory parentCategory) {
    this.parentCategory = parentCategory;
    // The children come from the nesting done in getTicketCategories.
    this.view.openChildCategoriesPage(parentCategory.getChildCategories());
  }
}
