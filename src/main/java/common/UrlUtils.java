package common;

public class UrlUtils {
    /** An http or https address, which the web view loads itself. */
    public static boolean isWebUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
