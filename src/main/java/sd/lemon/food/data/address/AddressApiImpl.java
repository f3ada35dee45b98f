/*
 * Fetches favorite addresses through the Retrofit service, turning the request's token into a
 * bearer Authorization header.
 */
package sd.lemon.food.data.address;

import java.util.List;

import rx.Observable;

import sd.lemon.food.domain.address.Address;
import sd.lemon.food.domain.address.AddressRepository;
import sd.lemon.food.domain.address.GetFavoriteAddressesUseCase;

/**
 * The {@link AddressRepository} implementation which fetches data from the API
 */
public class AddressApiImpl implements AddressRepository {

    private final AddressRetrofitService mService;

    public AddressApiImpl(AddressRetrofitService service) {
        mService = service;
    }

    @Override
    public Observable<List<Address>> getFavoriteAddresses(GetFavoriteAddressesUseCase.Request request) {
        // A token "abc" is sent as "Bearer abc"; errors from the service reach the subscriber as
        // they are, with no error-mapping step here.
        return mService.getFavoriteAddresses("Bearer " + request.getToken());
    }
}
