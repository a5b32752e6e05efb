/*
 * Sets on the connection what this bank's front end needs for each transaction: the request path
 * named by the transaction code, and the request context's charset in both the message and its
 * XML content type.
 */
package kd.ebg.note.banks.ceb.dc.service;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;

public class CEBHelper {

    public static void configFactory(ConnectionFactory factory, String bizCode) {
        String charset = RequestContextUtils.getCharset();
        factory.setUri("/b2e/" + bizCode);
        factory.setCharset(charset);
        factory.setContentType("text/xml; charset=" + charset);
    }
}
