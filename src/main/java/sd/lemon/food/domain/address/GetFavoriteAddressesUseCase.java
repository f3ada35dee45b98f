package sd.lemon.food.domain.address;

import commons.UseCase;

import java.util.List;

import p5.c_2;

import rx.e_2;

public class GetFavoriteAddressesUseCase implements UseCase<GetFavoriteAddressesUseCase.Request, List<Address>> {

    private AddressRepository mRepository;

    public GetFavoriteAddressesUseCase(AddressRepository repository) {
        mRepository = repository;
    }

    /**
     * Delegates without checking the request, so a null or empty token reaches the repository
     * unchanged.
     */
    @Override
    public e_2<List<Address>> execute(Request request) {
        return mRepository.getFavoriteAddresses(request);
    }

    public static class Request implements RequestValues {

        @c_2("token")
        private String token;

        /**
         * Accepts any token value, null included.
         */
        public Request(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }
}
