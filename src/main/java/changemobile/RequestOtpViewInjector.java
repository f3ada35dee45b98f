/*
 * Assigns the presenter straight to the fragment's field, which therefore cannot be private. A
 * second call replaces the earlier presenter.
 */
package changemobile;

/**
 * Sets ChangeMobileFragment's injected presenter for DaggerRequestOtpComponent.
 */
public final class RequestOtpViewInjector {

    private RequestOtpViewInjector() {
    }

    public static void inject(ChangeMobileFragment instance, ChangeMobilePresenter presenter) {
        instance.presenter = presenter;
    }
}
