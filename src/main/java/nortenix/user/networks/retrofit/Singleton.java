package nortenix.user.networks.retrofit;

public class Singleton {
    private static Singleton mInstance;
    private APIInterface apiInterface;

    private Singleton(String tag) {
        this.apiInterface = getApiInterface(tag);
    }

    /**
     * Lazily creates one shared instance. Later calls ignore tag for construction but never
     * rebuild the instance.
     */
    public static synchronized Singleton getInstance(String tag) {
        if (mInstance == null) {
            mInstance = new Singleton(tag);
        }
        return mInstance;
    }

    public APIInterface getApiInterface(String tag) {
        // Any non-null tag rebuilds the interface from APIClient on each call; only a null
        // tag returns the cached one.
        if (apiInterface == null || tag != null) {
            this.apiInterface = APIClient.getClient(tag).create(APIInterface.class);
        }
        return apiInterface;
    }

}
