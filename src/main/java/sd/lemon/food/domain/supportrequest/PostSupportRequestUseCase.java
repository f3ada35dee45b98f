/*
 * Sends a support request through the repository. execute passes the caller's Request unchanged to
 * the SupportRequestRepository given at construction and returns that repository's Observable of
 * Void. Request holds the payload fields, and Gson writes them under the names in their
 * SerializedName annotations.
 */
package sd.lemon.food.domain.supportrequest;

import commons.UseCase;

import com.google.gson.annotations.SerializedName;

import rx.Observable;

public class PostSupportRequestUseCase implements UseCase<PostSupportRequestUseCase.Request, Void> {

  private SupportRequestRepository mRepository;

  public PostSupportRequestUseCase(SupportRequestRepository mRepository) {
    this.mRepository = mRepository;
  }

  @Override public Observable<Void> execute(PostSupportRequestUseCase.Request request) {
    return mRepository.postRequest(request);
  }

  /**
   * Payload for the support request. Gson serializes it using the annotated key names, not the
   * Java field names.
   */
  public static class Request implements UseCase.RequestValues {

    @SerializedName("action") private String action;
    @SerializedName("mobile_number") private String mobile;
    @SerializedName("os_version") private int osVersion;
    @SerializedName("os") private String os;

    /**
     * The arguments come in the order action, mobile, os, version, which differs from the field
     * order, so callers must pass the OS name before the numeric version.
     */
    public Request(String action, String mobile, String os, int version) {
      this.action = action;
      this.mobile = mobile;
      this.osVersion = version;
      this.os = os;
    }
  }
}
