/*
 * Stand-in for the host's context helper.
 */
package kd.ebg.egf.common.context;

public class RequestContextUtils {
    public static String getCharset() {
        return EBContext.getContext().getCharset();
    }
}
