/*
 * Argument guards: each method throws IllegalArgumentException carrying the given message when its
 * condition holds, and returns normally otherwise.
 */
package link.ahsj.core.utils.base;

import org.apache.commons.lang3.StringUtils;

/**
 * 功能描述 参数断言,不满足时抛出带提示信息的异常
 */
public final class AppAssertUtil {

    /**
     * 功能描述 值为空白时抛出异常
     */
    public static final void isBlank(String value, String message) {
        // Blank covers null, empty and whitespace-only strings, such as " ".
        if (StringUtils.isBlank(value)) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * 功能描述 值为null时抛出异常
     */
    public static final void isNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
