package unnamed;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

final class ResourceCacheManager {

    private static final ResourceCacheManager INSTANCE = new ResourceCacheManager();

    private ResourceCacheManager() {
    }

    static ResourceCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * The file where the material at url is cached, under the app's cache directory, named from
     * the type and the URL; null for an empty URL. The file may not exist.
     */
    String getCachedPath(String url, String materialType) {
        if (SdkUtils.isEmpty(url)) {
            return null;
        }
        String name = materialType + "_" + UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8));
        return new File(new File(AppContext.getAppContext().getCacheDir(), "ad_material"), name).getPath();
    }
}
