/*
 * Drives a ticket chat screen: it loads pages of messages, polls for the latest messages, reads
 * ticket details and sends text or image messages, passing every result to the attached
 * TicketChatView on the main thread. All network work runs on the io scheduler, and each
 * subscription goes into one CompositeSubscription that onDestroy clears. The field lastMessageId
 * is shared between loadMessages and GetMessagesSubscriber and acts as the paging cursor.
 * attachView must run before any other call, because the callbacks use view directly. init, or a
 * successful readTicket, must supply the ticket before loading, polling or sending.
 */
package sd.lemon.tickets.ticketchat;

import android.text.TextUtils;

import rx.subscriptions.CompositeSubscription;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.config2.Session;

import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

import sd.lemon.domain.exceptions.ApiException;
import sd.lemon.domain.exceptions.ConnectionException;
import sd.lemon.tickets.GetMessagesUseCase;
import sd.lemon.tickets.ReadTicketUseCase;
import sd.lemon.tickets.SendMessageUseCase;
import sd.lemon.tickets.model.Ticket;
import sd.lemon.tickets.model.TicketMessage;

import rx.android.schedulers.AndroidSchedulers;

public class TicketChatPresenter {

  /**
   * Delay in seconds between the end of one poll and the next request; repeatWhen in
   * startMessagesPulling applies it.
   */
  private static final long MESSAGES_PULL_RATE = 15;
  private static final int PAGE_SIZE = 10;
  /**
   * Paging cursor: the id of the last message in the most recent non-empty page. It starts at 0,
   * which makes the next page replace the list instead of being appended to it.
   */
  private int lastMessageId = 0;
  private GetMessagesUseCase getMessagesUseCase;
  private SendMessageUseCase sendMessageUseCase;
  private ReadTicketUseCase readTicketUseCase;
  private Session session;
  private TicketChatView view;
  private Ticket ticket;
  private CompositeSubscription compositeSubscription = new CompositeSubscription();
  private Random random = new Random();


  public TicketChatPresenter(
      GetMessagesUseCase getMessagesUseCase,
      SendMessageUseCase sendMessageUseCase,
      ReadTicketUseCase readTicketUseCase,
      Session session) {
    this.getMessagesUseCase = getMessagesUseCase;
    this.sendMessageUseCase = sendMessageUseCase;
    this.readTicketUseCase = readTicketUseCase;
    this.session = session;
  }

  /**
   * Temporary sending id for an optimistic message. nextInt(900000) gives 0..899999 and the +1
   * shifts the range to 1..900000, so the result is never 0, the value callers use to mean "no id
   * yet".
   */
  private int generateRandomNumber(){
    return random.nextInt(900000) + 1;
  }

  private void loadMessages() {
    // Asks for PAGE_SIZE messages after the current cursor; the first call passes 0.
    final GetMessagesUseCase.Request request = new GetMessagesUseCase.Request(ticket.getTicketId(), lastMessageId, PAGE_SIZE);

    final Subscription subscription = getMessagesUseCase.execute(request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new GetMessagesSubscriber());

    // Tracked so that onDestroy can cancel the request.
    compositeSubscription.add(subscription);
  }

  private void readTicketInfo(final String ticketId) {
    view.showReadingTicketProgress();

    final ReadTicketUseCase.Request request = new ReadTicketUseCase.Request(ticketId);

    final Subscription subscription = readTicketUseCase.execute(request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Ticket>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            view.hideReadingTicketProgress();

            view.errorReadingTicket(e, ticketId);
          }

          @Override
          public void onNext(Ticket ticket) {
            view.hideReadingTicketProgress();
            // Stores the ticket for later sends and loads; this path does not start polling, only
            // init does.
            TicketChatPresenter.this.ticket = ticket;

            view.onTicketRead(ticket);
          }
        });

    compositeSubscription.add(subscription);
  }

  private void startMessagesPulling() {
    // Passes null as the cursor instead of lastMessageId, so polling does not depend on, or
    // change, the paging state.
    final GetMessagesUseCase.Request request = new GetMessagesUseCase.Request(ticket.getTicketId(), null, PAGE_SIZE);

    final Subscription subscription = getMessagesUseCase.execute(request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .repeatWhen(observable -> observable.delay(MESSAGES_PULL_RATE, TimeUnit.SECONDS))
        .subscribe(new MessagesPullingSubscriber());

    compositeSubscription.add(subscription);
  }

  public void attachView (TicketChatView view) {
    this.view = view;
  }

  public void detachView () {
    this.view = null;
  }

  public void getMessages() {
    view.showProgress();

    loadMessages();
  }

  /**
   * The ticket must be set first because both the first load and the poll read its id.
   */
  public void init(final Ticket ticket) {
    this.ticket = ticket;

    getMessages();
    startMessagesPulling();
  }

  /**
   * Loads the page after lastMessageId without showing the progress indicator.
   */
  public void loadMore() {
    loadMessages();
  }

  public void onDestroy() {
    // clear() unsubscribes everything but leaves the composite usable for later subscriptions.
    compositeSubscription.clear();

    detachView();
  }

  public void readTicket(String ticketId) {
    readTicketInfo(ticketId);
  }

  public void sendImageMessage(String image, int sendingId) {
    // Ignores null or blank image paths, and any send made before a ticket is known.
    if (image == null || ticket == null || TextUtils.isEmpty(image.trim())) {
      return;
    }

    final TicketMessage ticketMessage = new TicketMessage();
    ticketMessage.setCreatedById(session.getUser().getUserId());
    ticketMessage.setMessage("");

    // A sendingId of 0 marks a new send: it gets a generated id and is shown at once as an unsent
    // message. A non-zero id is a retry of a message already on screen, so no second copy is
    // added.
    if (sendingId == 0) {
      sendingId = generateRandomNumber();
      ticketMessage.setSendingId(sendingId);
      view.addMessage(ticketMessage);
    }

    // Set again so that the retry path carries its id as well.
    ticketMessage.setSendingId(sendingId);
    // The local path acts as the thumbnail until the server replies; the adapter loads non-http
    // paths as files.
    ticketMessage.setImageThumbUrl(image);

    final SendMessageUseCase.Request request = new SendMessageUseCase.Request();
    request.setTicketId(ticket.getTicketId());
    request.setImage(image);

    final Subscription subscription = sendMessageUseCase.execute(request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(message -> {
          if (message.getCreatedBy() == null) {
            message.setCreatedBy(this.session.getUser());
          }

          return message;
        })
        .subscribe(new SendMessageSubscriber(ticketMessage));

    compositeSubscription.add(subscription);
  }

  public void sendTextMessage(String message, int sendingId) {
    // Same guard and optimistic flow as sendImageMessage, but for text.
    if (message == null || ticket == null || TextUtils.isEmpty(message.trim())) {
      return;
    }

    final TicketMessage ticketMessage = new TicketMessage();
    ticketMessage.setMessage(message);
    ticketMessage.setCreatedById(session.getUser().getUserId());

    if (sendingId == 0) {
      sendingId = generateRandomNumber();
      ticketMessage.setSendingId(sendingId);
      view.addMessage(ticketMessage);
    }

    ticketMessage.setSendingId(sendingId);

    final SendMessageUseCase.Request request = new SendMessageUseCase.Request();
    request.setTicketId(ticket.getTicketId());
    request.setMessage(message);

    final Subscription subscription = sendMessageUseCase.execute(request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(message1 -> {
          if (message1.getCreatedBy() == null) {
            message1.setCreatedBy(this.session.getUser());
          }

          return message1;
        })
        .subscribe(new SendMessageSubscriber(ticketMessage));

    compositeSubscription.add(subscription);
  }

  /**
   * Handles the page loads started by getMessages and loadMore.
   */
  private class GetMessagesSubscriber extends Subscriber<List<TicketMessage>> {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
      view.hideProgress();

      // Timeouts get their own view message; other errors show the API error text or the
      // exception's message.
      if (e instanceof ConnectionException) {
        view.showTimeoutMessage();
      }
      else {
        final String message;
        if (e instanceof ApiException) {
          final ApiException apiException = (ApiException) e;
          message = apiException.getApiErrorResponse().getMessage();
        }
        else {
          message = e.getMessage();
        }

        view.showErrorMessage(message);
      }
    }

    @Override
    public void onNext(List<TicketMessage> ticketMessages) {
      view.hideProgress();

      // The first page (cursor 0) replaces the list; later pages are appended.
      if (lastMessageId == 0) {
        view.setMessages(ticketMessages);
      }
      else {
        view.appendMessages(ticketMessages);
      }

      // An empty page leaves the cursor unchanged, so the next loadMore asks again from the same
      // point.
      if (ticketMessages.size() > 0) {
        lastMessageId = ticketMessages.get(ticketMessages.size() - 1).getId();
      }
    }
  }

  /**
   * Ties a server reply back to the optimistic message it replaces.
   */
  private class SendMessageSubscriber extends Subscriber<TicketMessage> {
    private TicketMessage message;

    public SendMessageSubscriber(final TicketMessage ticketMessage) {
      message = ticketMessage;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
      if (e instanceof ConnectionException) {
        // Passes the pending message along so the view can act on that specific row.
        view.showSendMessageTimeoutError(message);
      }
      else {
        final String message;
        if (e instanceof ApiException) {
          final ApiException apiException = (ApiException) e;
          message = apiException.getApiErrorResponse().getMessage();
        }
        else {
          message = e.getMessage();
        }

        view.showErrorMessage(message);
      }
    }

    @Override
    public void onNext(TicketMessage message) {
      // Copies the temporary sending id onto the server's message so the view can find and replace
      // the unsent row.
      message.setSendingId(this.message.getSendingId());
      view.messageSent(message);
    }
  }

  /**
   * Receives each poll result; the view decides how to merge it.
   */
  private class MessagesPullingSubscriber extends Subscriber<List<TicketMessage>> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
      if (e instanceof ConnectionException) {
        view.showTimeoutMessage();
      }
      else {
        final String message;
        if (e instanceof ApiException) {
          final ApiException apiException = (ApiException) e;
          message = apiException.getApiErrorResponse().getMessage();
        }
        else {
          message = e.getMessage();
        }

        view.showErrorMessage(message);
      }
    }

    @Override
    public void onNext(List<TicketMessage> ticketMessages) {
      view.newMessages(ticketMessages);
    }
  }
}
