/*
 * Shows the message thread of one ticket and lets the user send text and images, acting as the
 * view side of TicketChatPresenter. The ticket arrives either whole in the intent or as an id that
 * the presenter reads first before calling back onTicketRead. Only then are the list, toolbar and
 * presenter initialised. The presenter drives the screen through the TicketChatView callbacks: the
 * full list, older pages, new messages, send results and state changes. The scroll listener and
 * click handlers call back into the presenter. Each send carries a sending id, so that a pending
 * entry can later be replaced by the sent message or removed after a timeout.
 */
package sd.lemon.tickets.ticketchat;

import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.canhub.cropper.CropImageOptions;
import com.stfalcon.frescoimageviewer.ImageViewer;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;

import app.lemon.R;
import sd.lemon.commons.BaseActivity;
import sd.lemon.commons.widgets.StatefulGroupView;
import sd.lemon.commons.widgets.StatefulRecyclerView;
import sd.lemon.tickets.model.Ticket;
import sd.lemon.tickets.model.TicketMessage;
import sd.lemon.tickets.ticketchat.di.DaggerMessagingComponent;
import sd.lemon.tickets.ticketchat.di.MessagingModule;

import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;

public class TicketChatActivity extends BaseActivity implements TicketChatView {

    /**
     * Intent keys read in onCreate. EXTRA_TICKET wins when both are present because it is checked
     * first.
     */
    public static final String EXTRA_TICKET_ID = "EXTRA_TICKET_ID";
    public static final String EXTRA_TICKET = "EXTRA_TICKET";
    /**
     * Request code passed to both camera permission requests. onRequestPermissionsResult matches
     * on the permission name, not on this code.
     */
    private static final int PERMISSION_REQUEST_CODE = 558;

    @BindView(R.id.messagesStatefullRecyclerView)
    StatefulRecyclerView messagesStatefullRecyclerView;

    /**
     * Inner list of the stateful wrapper, set in initRecycler. Scrolling and layout go through it.
     */
    private RecyclerView recyclerView;

    @BindView(R.id.messageEditText)
    EditText messageEditText;

    @BindView(R.id.messagesScrollToBottom)
    CardView scrollToButtonButton;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.messaging_send_message_view)
    ImageView sendMessageIcon;

    private MaterialDialog dialog;

    private TicketChatRecyclerAdapter adapter;

    private Unbinder unbinder;

    TicketChatPresenter presenter;
    private Ticket ticket;

    /**
     * autoScrollToBottom is true while the newest message is in view. noMoreItems stops paging
     * once an empty page arrives. loadingFinished blocks a second page request until
     * appendMessages resets it.
     */
    private boolean autoScrollToBottom = true;
    private boolean noMoreItems = false;
    private boolean loadingFinished = true;
    /**
     * Scratch values, refreshed on each upward scroll to test whether the oldest loaded message is
     * visible.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    private Handler mHandler = new Handler();
    ActivityResultLauncher<CropImageContractOptions> imagePicker;

    public TicketChatActivity() {
        // Registered in the constructor because AndroidX requires result launchers to be
        // registered before the activity is started.
        imagePicker = registerForActivityResult(new CropImageContract(), result -> {
            if (result.isSuccessful()) {
                String fileName = result.getUriFilePath(this, true);
                // A sending id of 0 is passed for a new send. The retry in
                // showSendMessageTimeoutError passes the original id instead.
                presenter.sendImageMessage(fileName,0);
            }
        });
    }

    /**
     * Builds an intent that makes onCreate have the presenter fetch the ticket by id before
     * showing anything.
     */
    public static Intent getTicketIdIntent(Context context, String ticketId) {
        Intent intent = new Intent(context, TicketChatActivity.class);
        intent.putExtra(EXTRA_TICKET_ID, ticketId);
        return intent;
    }

    /**
     * Builds an intent carrying the whole ticket, so onCreate can build the screen at once without
     * a read.
     */
    public static Intent getTicketIntent(Context context, Ticket ticket) {
        Intent intent = new Intent(context, TicketChatActivity.class);
        intent.putExtra(EXTRA_TICKET, ticket);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_ticket_messaging);
        // Injection runs before the intent branch because both branches call presenter, and
        // attachView happens inside it.
        initDaggerComponent();
        initMaterialDialog();
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        // With the full ticket, the screen is built at once. With only an id, setup waits for
        // onTicketRead. With neither extra, nothing is loaded.
        if (intent.hasExtra(EXTRA_TICKET)) {
            ticket = (Ticket) intent.getSerializableExtra(EXTRA_TICKET);
            initRecycler();
            initToolbar();
            presenter.init(ticket);
        } else if (intent.hasExtra(EXTRA_TICKET_ID)) {
            String ticketId = intent.getStringExtra(EXTRA_TICKET_ID);
            presenter.readTicket(ticketId);
        }

        // Send starts disabled and is enabled only while the text field holds at least one
        // character.
        sendMessageIcon.setEnabled(false);
        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                sendMessageIcon.setEnabled(!messageEditText.getText().toString().isEmpty());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initDaggerComponent() {
        DaggerMessagingComponent.builder()
                .appComponent(getAppComponent())
                .messagingModule(new MessagingModule())
                .build()
                .inject(this);
        // Attaching before any presenter call gives callbacks such as onTicketRead a view to
        // reach.
        presenter.attachView(this);
    }

    private void initMaterialDialog() {
        // The font resource must contain a '/': its second part is used, so a value of
        // 'fonts/a.ttf' yields 'a.ttf'. An indeterminate, non-cancelable spinner stays up until
        // hideReadingTicketProgress.
        dialog = new MaterialDialog.Builder(this)
                .typeface(getString(R.string.app_font).split("/")[1],getString(R.string.app_font).split("/")[1])
                .content(R.string.please_wait)
                .cancelable(false)
                .progress(true, -1)
                .build();
    }

    private void initRecycler() {
        // Runs after ticket is set, from either onCreate or onTicketRead, because the adapter
        // takes the ticket.
        adapter = new TicketChatRecyclerAdapter(this, ticket);
        adapter.setListener(new TicketChatRecyclerAdapter.OnMessageActionsListener() {
            @Override
            public void onImageClicked(String imageUrl) {
                new ImageViewer.Builder<>(TicketChatActivity.this, new String[]{imageUrl})
                        .hideStatusBar(true)
                        .show();
            }

            @Override
            public void onImageLongClicked(String imageUrl,String messageId) {
                List<String> listData = new ArrayList<>();
                listData.add(getString(R.string.save));
                // The menu has one entry, so position 0 is the save action.
                new MaterialDialog.Builder(TicketChatActivity.this)
                        .items(listData)
                        .itemsCallback((materialDialog, view, position, charSequence) -> {
                            if(position == 0){
                                DownloadManager downloadManager = (DownloadManager) getBaseContext().getSystemService(
                                        Context.DOWNLOAD_SERVICE);
                                Uri uri = Uri.parse(imageUrl);
                                DownloadManager.Request request = new DownloadManager.Request(uri);
                                request.setNotificationVisibility(DownloadManager.Request
                                        .VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                // Saves under Downloads/ticket_messages and names the file from
                                // the message id with dashes removed and upper-cased, so 'ab-12'
                                // becomes 'AB12.png'.
                                request.setDestinationInExternalPublicDir(Environment
                                        .DIRECTORY_DOWNLOADS,"ticket_messages/"+messageId.replace("-","").toUpperCase()+".png");
                                downloadManager.enqueue(request);

                                Toast.makeText(getBaseContext(), R.string.saving_image, Toast.LENGTH_SHORT).show();
                            }
                        })
                        .show();
            }

            @Override
            public void onTextLongClicked(String text) {
                ClipboardManager clipboard = (ClipboardManager)getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the whole message as plain text, then confirms with a toast.
                ClipData clip = ClipData.newPlainText("Ticket Message",text);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getBaseContext(), R.string.message_copied, Toast.LENGTH_SHORT).show();
            }
        });
        // Hands the stateful view the adapter and presenter.getMessages as its action for loading
        // the list.
        messagesStatefullRecyclerView.init(adapter, () -> presenter.getMessages());
        // Inflated with no parent, so it is handed over unattached.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty_orders, null, false);
        messagesStatefullRecyclerView.setEmptyView(emptyView);

        recyclerView = messagesStatefullRecyclerView.getRecyclerView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Reverse layout puts position 0 at the bottom, so the newest message is index 0 and older
        // pages extend upward. scrollToBottom relies on this.
        linearLayoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, final int dy) {
                // canScrollVertically(1) is false once the list cannot move further down, which is
                // when the newest message shows. That state drives both the jump button and
                // auto-scroll for incoming messages.
                if (recyclerView.canScrollVertically(1)) {
                    //is not at the bottom
                    autoScrollToBottom = false;
                    scrollToButtonButton.setVisibility(View.VISIBLE);
                } else {
                    autoScrollToBottom = true;
                    scrollToButtonButton.setVisibility(View.INVISIBLE);
                }
                if (!noMoreItems) {
                    // Paging runs only while scrolling toward older messages (dy below zero) and
                    // while no page request is in flight.
                    if (dy < 0) {
                        visibleItemCount = linearLayoutManager.getChildCount();
                        totalItemCount = linearLayoutManager.getItemCount();
                        pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                        if (loadingFinished) {
                            // True when the last adapter position is on screen. For example, 6
                            // visible children starting at position 14 with 20 items gives 14 + 6
                            // >= 20, which requests the next page.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                loadingFinished = false;
                                if (mHandler != null) {
                                    // The adapter change is posted so it runs outside the scroll
                                    // callback. The null entry added first is the last item when
                                    // appendMessages later calls removeLastAndAppend.
                                    mHandler.post(() -> {
                                        adapter.add(null);
                                        presenter.loadMore();
                                    });
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The title uses the ticket number, so ticket must be set before this runs.
            getSupportActionBar().setTitle(getString(R.string.ticket_no_x, String.valueOf(ticket.getTicketId())));
        }
    }

    @Override
    public void onDestroy() {
        // Unbinding nulls the bound views, and the unbinder throws if it is called a second time.
        unbinder.unbind();
        presenter.onDestroy();
        super.onDestroy();
    }

    @OnClick(R.id.messagesScrollToBottom)
    public void scrollToBottomClicked() {
        scrollToBottom();
    }

    private void scrollToBottom() {
        // Posted so the jump happens after pending layout, for example right after a message is
        // inserted. Position 0 is the newest message because the layout is reversed.
        recyclerView.post(() -> {
            recyclerView.scrollToPosition(0);
        });
    }

    @OnClick(R.id.messaging_send_message_view)
    public void sendMessageClicked() {
        // A new send uses sending id 0. The field is cleared at once, without waiting for the
        // result.
        presenter.sendTextMessage(messageEditText.getText().toString(),0);
        messageEditText.setText("");
    }

    @Override
    public void setMessages(List<TicketMessage> messages) {
        // A fresh full list resets paging, so scrolling up may request older pages again.
        noMoreItems = false;
        adapter.update(messages);
        messagesStatefullRecyclerView.updateState();
    }

    @OnClick(R.id.attachImageView)
    public void sendImageMessageClicked() {
        new MaterialDialog.Builder(this)
                .items(new String[]{getString(R.string.camera), getString(R.string.gallery)})
                .itemsCallback((dialog, itemView, position, text) -> {
                    // Item 0 is the camera and item 1 the gallery, and each choice enables exactly
                    // one source.
                    startImagePicker(position == 1,position == 0);
                }).show();
    }

    private void startImagePicker(boolean gallery,boolean camera) {
        CropImageOptions options = new CropImageOptions();
        options.imageSourceIncludeCamera = camera;
        options.imageSourceIncludeGallery = gallery;
        CropImageContractOptions startOptions = new CropImageContractOptions(null,options);
        // Without camera permission, the picker is not launched. The request result arrives in
        // onRequestPermissionsResult, which restarts the camera picker when granted. Gallery picks
        // launch directly.
        if(camera && androidx.core.content.ContextCompat.checkSelfPermission(getBaseContext(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, PERMISSION_REQUEST_CODE);

        }else {
            imagePicker.launch(startOptions);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home still falls through to the superclass call with the same item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first entry is checked. An empty array, as when the request is interrupted,
        // does nothing.
        if (permissions.length > 0 && permissions[0].equals("android.permission.CAMERA")) {

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only the camera path requests this permission, so the picker restarts with the
                // camera as its source.
                startImagePicker(false,true);
            } else {
                //Display some message here
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
                    // A rationale is offered after an earlier denial, and OK asks the system
                    // again.
                    new MaterialDialog.Builder(this)
                            .content(R.string.camera_permission_needed)
                            .positiveText(R.string.ok)
                            .negativeText(R.string.cancel)
                            .typeface(getString(R.string.app_font).split("/")[1],getString(R.string.app_font).split("/")[1])
                            .onPositive((dialog, which) -> {
                                ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, PERMISSION_REQUEST_CODE);
                            })
                            .show();
                } else {
                    // No rationale after a denial means the system prompt will not appear again,
                    // so this offers the app details screen in system settings instead.
                    new MaterialDialog.Builder(this)
                            .content(R.string.camera_permission_denied)
                            .positiveText(R.string.open_settings)
                            .typeface(getString(R.string.app_font).split("/")[1],getString(R.string.app_font).split("/")[1])
                            .negativeText(R.string.cancel)
                            .onPositive((dialog, which) -> {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                                startActivity(intent);
                                dialog.dismiss();
                            })
                            .show();
                }
            }
        }
    }

    @Override
    public void appendMessages(List<TicketMessage> messages) {
        // Se nao houver items para fazer load
        if (messages.size() == 0) {
            noMoreItems = true;
        }
        // Replaces the trailing null placeholder added by the scroll listener with the page.
        // loadingFinished is reset only afterwards, which allows the next page request.
        adapter.removeLastAndAppend(messages);
        messagesStatefullRecyclerView.updateState();
        loadingFinished = true;
    }

    @Override
    public void showSendMessageTimeoutError(TicketMessage message) {
        // Looked up when Cancel is pressed. Cancel removes the unsent message at that index; a
        // negative index means it was not found.
        new MaterialDialog.Builder(this)
                .title(R.string.error_no_internet)
                .content(R.string.message_not_sent_retry)
                .positiveText(R.string.yes)
                .negativeText(R.string.cancel)
                .typeface(getString(R.string.app_font).split("/")[1],getString(R.string.app_font).split("/")[1])
                .cancelable(false)
                .onPositive((materialDialog, dialogAction) -> {
                    // An image message is resent from its thumbnail url and a text message from
                    // its text. Both keep the original sending id, so messageSent can match the
                    // pending entry.
                    if (message.getImageThumbUrl() != null)
                        presenter.sendImageMessage(message.getImageThumbUrl(),message.getSendingId());
                    else if (message.getMessage() != null)
                        presenter.sendTextMessage(message.getMessage(),message.getSendingId());
                })
                .onNegative((materialDialog, dialogAction) -> {
                    int index = adapter.findNotSentMessageBySendingId(message.getSendingId());
                    if (index >= 0) {
                        adapter.removeMessageWithPosition(index);
                    }
                    materialDialog.dismiss();
                })
                .show();
    }

    @Override
    public void newMessages(List<TicketMessage> newMessages) {
        // Incoming messages move the list only when the user was already at the bottom, so reading
        // older messages is not interrupted.
        adapter.addLatestMessages(newMessages);
        if (autoScrollToBottom) {
            scrollToBottom();
        }
    }

    @Override
    public void addMessage(TicketMessage message) {
        // A message added locally always scrolls into view and refreshes the wrapper's empty
        // state.
        adapter.addLatestMessage(message);
        messagesStatefullRecyclerView.updateState();
        scrollToBottom();
    }

    @Override
    public void messageSent(TicketMessage message) {
        // Replaces the pending copy that has the same sending id. A result whose entry is no
        // longer in the list (index below zero) is ignored.
        int index = adapter.findNotSentMessageBySendingId(message.getSendingId());
        if (index >= 0) {
            adapter.updateMessage(index, message);
        }
    }

    @Override
    public void showProgress() {
        // These state methods only switch the wrapper's state view, and the list contents stay as
        // they are.
        messagesStatefullRecyclerView.goToState(StatefulGroupView.State.PROGRESS_STATE);
    }

    @Override
    public void hideProgress() {
        messagesStatefullRecyclerView.goToState(StatefulGroupView.State.NORMAL_STATE);
    }

    @Override
    public void showTimeoutMessage() {
        messagesStatefullRecyclerView.goToState(StatefulGroupView.State.TIMEOUT_STATE);
    }

    @Override
    public void showErrorMessage(String msg) {
        // Switches to the error state and also shows the given message as a toast.
        messagesStatefullRecyclerView.goToState(StatefulGroupView.State.BUSINESS_ERROR_STATE);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showReadingTicketProgress() {
        // Blocking dialog shown while the ticket is read by id.
        dialog.show();
    }

    @Override
    public void onTicketRead(Ticket ticket) {
        // Completes the setup deferred from onCreate, in the same order as the EXTRA_TICKET
        // branch.
        this.ticket = ticket;
        initRecycler();
        initToolbar();
        presenter.init(ticket);
    }

    @Override
    public void errorReadingTicket(Throwable throwable, String ticketId) {
        // Not cancelable, so the user must choose retry, which dismisses and reads the same id
        // again, or cancel, which closes the screen.
        new MaterialDialog.Builder(this)
                    .content(throwable.getMessage())
                    .title(R.string.error_try_again)
                    .cancelable(false)
                    .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
                    .positiveText(R.string.error_try_again)
                    .negativeText(R.string.cancel)
                    .onNegative((dialog, which) -> finish())
                    .onPositive((dialog, which) -> {
                        dialog.dismiss();
                        presenter.readTicket(ticketId);
                    })
                    .show();
    }

    @Override
    public void hideReadingTicketProgress() {
        dialog.dismiss();
    }
}
