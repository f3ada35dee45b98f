package sd.lemon.food.domain.supportrequest;

import commons.UseCase;

import p5.c_2;

import rx.Observable;

/**
 * Hands a support request to the repository and returns its observable unchanged. This class adds
 * no validation or scheduling of its own.
 */
public class PostSupportRequestUseCase implements UseCase<PostSupportRequestUseCase.Request, Void> {

  private SupportRequestRepository mRepository;

  public PostSupportRequestUseCase(SupportRequestRepository mRepository) {
    this.mRepository = mRepository;
  }

  @Override public Observable<Void> execute(PostSupportRequestUseCase.Request request) {
    return mRepository.postRequest(request);
  }

  public static class Request implements UseCase.Params {

    @c_2("action") private String action;
    @c_2("mobile_number") private String mobile;
    @c_2("os_version") private int osVersion;
    @c_2("os") private String os;

    /**
     * The argument order differs from the field order: os comes before the version number.
     */
    public Request(String action, String mobile, String os, int version) {
      this.action = action;
      this.mobile = mobile;
      this.osVersion = version;
      this.os = os;
    }
  }
}
