/*
 * Turns slash-separated paths into platform paths, so "a/b" becomes "a\b" on Windows.
 */
package link.ahsj.core.utils.str;

import java.io.File;

/**
 * 功能描述 路径工具
 */
public final class UrlUtils {

    /**
     * 功能描述 JAVA代码的分隔符(/)改为系统分隔符
     */
    public static final String urlToFileSeparator(String url) {
        return url.replace('/', File.separatorChar);
    }
}
