/*
 * Fetches favorite addresses by passing the request unchanged to the AddressRepository given at
 * construction. The Observable it returns comes straight from that repository, with no mapping or
 * checks.
 */
package sd.lemon.food.domain.address;

import commons.UseCase;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import rx.Observable;

public class GetFavoriteAddressesUseCase implements UseCase<GetFavoriteAddressesUseCase.Request, List<Address>> {

    private AddressRepository mRepository;

    public GetFavoriteAddressesUseCase(AddressRepository repository) {
        mRepository = repository;
    }

    @Override
    public Observable<List<Address>> execute(Request request) {
        return mRepository.getFavoriteAddresses(request);
    }

    public static class Request implements RequestValues {

        /**
         * Gson reads and writes this field under the key token. The constructor accepts null and
         * stores it.
         */
        @SerializedName("token")
        private String token;

        public Request(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }
}
