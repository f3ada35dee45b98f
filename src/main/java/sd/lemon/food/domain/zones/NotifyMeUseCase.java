/*
 * Asks the zone repository to register a notify-me request for a location. execute forwards the
 * Request, holding the two coordinates, to ZoneRepository.notifyMe and returns its Observable of
 * Void.
 */
package sd.lemon.food.domain.zones;

import commons.UseCase;

import com.google.gson.annotations.SerializedName;

import rx.Observable;

public class NotifyMeUseCase implements UseCase<NotifyMeUseCase.Request, Void> {

  private ZoneRepository mRepository;

  public NotifyMeUseCase(ZoneRepository mRepository) {
    this.mRepository = mRepository;
  }

  @Override public Observable<Void> execute(Request request) {
    return mRepository.notifyMe(request);
  }

  public static class Request implements UseCase.RequestValues {
    @SerializedName("longitude") Double longitude;
    @SerializedName("latitude") Double latitude;

    /**
     * Longitude comes first in the argument list. Both values are boxed Doubles, so null is
     * accepted here.
     */
    public Request(Double longitude, Double latitude) {
      this.longitude = longitude;
      this.latitude = latitude;
    }
  }
}
