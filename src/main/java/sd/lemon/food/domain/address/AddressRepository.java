package sd.lemon.food.domain.address;

import java.util.List;

import rx.e_2;

public interface AddressRepository {

    /**
     * Takes the whole request, token included, rather than a bare token string.
     */
    e_2<List<Address>> getFavoriteAddresses(GetFavoriteAddressesUseCase.Request request);

}
