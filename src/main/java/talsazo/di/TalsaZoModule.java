/*
 * Declares how each object of the driver tracking screen is built: Retrofit service interfaces
 * from either the chat or the taxi Retrofit, repositories from a service plus the error converter,
 * use cases from a repository, and the presenter from all of them plus the socket and session. It
 * holds no state, which is why the component can create one by default. Each method makes a new
 * object per call; the component's DoubleCheck wrappers turn that into one per component.
 */
package talsazo.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.config2.Session;
import sd.lemon.app.di.LemonChatApi;
import sd.lemon.app.di.LemonTaxiApi;
import sd.lemon.app.di.PerActivity;
import sd.lemon.app.di.socket.MessagingSocket;
import sd.lemon.chat.data.ChatRetrofitService;
import sd.lemon.data.driver.DriversApiImpl;
import sd.lemon.data.driver.DriversRetrofitService;
import sd.lemon.data.order.OrdersApiImpl;
import sd.lemon.data.order.OrdersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.driver.DriversRepository;
import sd.lemon.domain.driver.GetDriverDetailsUseCase;
import sd.lemon.domain.driver.GetDriverLocationUseCase;
import sd.lemon.domain.order.GetOrderByIdUseCase;
import sd.lemon.domain.order.OrdersRepository;
import sd.lemon.taxi.talsazo.DriverTrackingPresenter;
import chat.LoadMessagesUseCase;
import chat.MessageRepository;
import chatdata.ChatRepositoryImpl;

public class TalsaZoModule {
    @PerActivity
    public ChatRetrofitService provideChatService(@LemonChatApi Retrofit retrofit){
        return retrofit.create(ChatRetrofitService.class);
    }

    @PerActivity
    public DriversRepository provideDriversRepository(DriversRetrofitService service,
                Converter<ResponseBody, ApiErrorResponse> converter){
        return new DriversApiImpl(service, converter);
    }

    @PerActivity
    public GetDriverDetailsUseCase provideDriverDetailsUseCase(DriversRepository repository){
        return new GetDriverDetailsUseCase(repository);
    }

    @PerActivity
    public GetDriverLocationUseCase provideDriverLocationUseCase(DriversRepository repository){
        return new GetDriverLocationUseCase(repository);
    }

    @PerActivity
    public GetOrderByIdUseCase provideGetOrderByIdUseCase(OrdersRepository repository){
        return new GetOrderByIdUseCase(repository);
    }

    @PerActivity
    public LoadMessagesUseCase provideTalsaZoStore(MessageRepository messageRepository){
        return new LoadMessagesUseCase(messageRepository);
    }

    @PerActivity
    public MessageRepository provideChatRepository(ChatRetrofitService service,
                Converter<ResponseBody, ApiErrorResponse> converter){
        return new ChatRepositoryImpl(service, converter);
    }

    @PerActivity
    public OrdersRepository provideOrdersRepository(OrdersRetrofitService service,
                Converter<ResponseBody, ApiErrorResponse> converter){
        return new OrdersApiImpl(service, converter);
    }



    @PerActivity
    public OrdersRetrofitService provideOrdersService(@LemonTaxiApi Retrofit retrofit){
        return retrofit.create(OrdersRetrofitService.class);
    }

    @PerActivity
    public DriversRetrofitService provideDriversService(@LemonTaxiApi Retrofit retrofit){
        return retrofit.create(DriversRetrofitService.class);
    }

    @PerActivity
    public DriverTrackingPresenter provideTalsaZoPresenter(GetDriverLocationUseCase getDriverLocationUseCase,
        GetDriverDetailsUseCase getDriverDetailsUseCase, GetOrderByIdUseCase getOrderByIdUseCase,
        LoadMessagesUseCase unreadMessagesUseCase, MessagingSocket socket, Session session){
        return new DriverTrackingPresenter(getDriverLocationUseCase, getDriverDetailsUseCase, getOrderByIdUseCase, unreadMessagesUseCase,
                socket, session);
    }
}
