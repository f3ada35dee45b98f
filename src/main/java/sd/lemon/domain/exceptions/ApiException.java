package sd.lemon.domain.exceptions;

import sd.lemon.domain.ApiErrorResponse;

/**
 * A failure answered by the server: carries the parsed error body with its HTTP status.
 */
public class ApiException extends Exception {
    private ApiErrorResponse apiErrorResponse;

    public ApiException(ApiErrorResponse apiErrorResponse) {
        super(apiErrorResponse.getMessage());
        this.apiErrorResponse = apiErrorResponse;
    }

    public ApiErrorResponse getApiErrorResponse() {
        return apiErrorResponse;
    }
}
