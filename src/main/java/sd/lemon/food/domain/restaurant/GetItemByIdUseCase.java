/*
 * Looks up one menu item by its identifier: execute passes the request to the restaurants
 * repository and returns the Observable it gives back.
 */
package sd.lemon.food.domain.restaurant;

import commons.UseCase;

import rx.Observable;

import sd.lemon.food.domain.restaurant.model.Item;

public class GetItemByIdUseCase implements UseCase<GetItemByIdUseCase.Request, Item> {
    
    private RestaurantsRepository mRepository;
    
    public GetItemByIdUseCase(RestaurantsRepository repository) {
        mRepository = repository;
    }
    
    @Override
    public Observable<Item> execute(Request request) {
        return mRepository.getItemById(request);
    }
    
    /**
     * Holds only the item identifier, fixed at construction; it is not checked for null or empty.
     */
    public static class Request implements UseCase.RequestValues {
        
        private final String itemId;
    
        public Request(String itemId) {
            this.itemId = itemId;
        }
    
        public String getItemId() {
            return itemId;
        }
    }
}
