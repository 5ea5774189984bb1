package module.inapp.utils;

/**
 * Stand-in for the in-app billing library's result: the outcome of a billing operation.
 */
public class IabResult {

    private final boolean success;
    private final String message;

    public IabResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "IabResult: " + message;
    }
}
