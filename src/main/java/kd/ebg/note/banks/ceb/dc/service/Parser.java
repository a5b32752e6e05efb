/*
 * Reads the header of a reply message: TransContent's ReturnCode and ReturnMsg.
 */
package kd.ebg.note.banks.ceb.dc.service;

import kd.ebg.egf.common.framework.bank.info.BankResponse;

import org.jdom2.Element;
import org.jdom2.Namespace;

public class Parser {

    public static BankResponse parseNoteHeader(Element root) {
        // Both children are looked up in the root's own namespace, so a reply with a default
        // namespace still matches; TransContent must be present, while an absent ReturnCode or
        // ReturnMsg just yields null.
        Namespace ns = root.getNamespace();
        Element transContent = root.getChild("TransContent", ns);
        BankResponse response = new BankResponse();
        response.setResponseCode(transContent.getChildTextTrim("ReturnCode", ns));
        response.setResponseMessage(transContent.getChildTextTrim("ReturnMsg", ns));
        return response;
    }
}
