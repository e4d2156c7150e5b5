package nortenix.user.networks.retrofit;

public class Singleton {
    private static Singleton mInstance;
    private APIInterface apiInterface;

    private Singleton(String context) {
        this.apiInterface = getApiInterface(context);
    }

    /**
     * Lazily creates one shared instance. Later calls ignore context for construction but never
     * rebuild the instance.
     */
    public static synchronized Singleton getInstance(String context) {
        if (mInstance == null) {
            mInstance = new Singleton(context);
        }
        return mInstance;
    }

    public APIInterface getApiInterface(String context) {
        // Any non-null context rebuilds the interface from APIClient on each call; only a null
        // context returns the cached one.
        if (apiInterface == null || context != null) {
            this.apiInterface = APIClient.getClient(context).create(APIInterface.class);
        }
        return apiInterface;
    }

}
