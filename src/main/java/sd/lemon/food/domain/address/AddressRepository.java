/*
 * Source of favorite addresses, given back as one Observable list per request.
 */
package sd.lemon.food.domain.address;

import java.util.List;

import rx.Observable;

public interface AddressRepository {

    Observable<List<Address>> getFavoriteAddresses(GetFavoriteAddressesUseCase.Request request);

}
