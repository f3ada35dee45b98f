// Stand-in for io.branch.referral.BranchError (Branch SDK, not served here); written for this
// project.
package io.branch.referral;

public class BranchError {

    public static final int ERR_BRANCH_NO_CONNECTIVITY = -113;

    private final String message;
    private final int errorCode;

    public BranchError(String failMsg, int statusCode) {
        this.errorCode = statusCode;
        this.message = failMsg + (statusCode == ERR_BRANCH_NO_CONNECTIVITY
                ? " Poor network connectivity. Please try again later." : "");
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return message;
    }
}
