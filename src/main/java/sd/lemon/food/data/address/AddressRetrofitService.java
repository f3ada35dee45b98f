package sd.lemon.food.data.address;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;

import rx.Observable;

import sd.lemon.food.domain.address.Address;

/**
 * The {@link retrofit2.Retrofit} service interface for the API interaction of {@link Address}
 */
public interface AddressRetrofitService {

    /**
     * The token argument is sent as the Authorization header, so callers must include the scheme.
     */
    @GET("v1/address")
    Observable<List<Address>> getFavoriteAddresses(@Header("Authorization") String token);
}
