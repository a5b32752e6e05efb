/*
 * Builds the frame of a request message for the hand-written classes: the transaction code and
 * serial in TransHead, and an empty TransContent/ReqData for the caller to fill.
 */
package kd.ebg.note.banks.ceb.dc.service;

import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class Packer {

    public static Element createNoteHead(String bizCode, String seqId) {
        Element root = new Element("Transaction");
        Element head = new Element("TransHead");
        JDomUtils.addChild(head, "TransCode", bizCode);
        JDomUtils.addChild(head, "SerialNo", seqId);
        root.addContent(head);
        root.addContent(new Element("TransContent").addContent(new Element("ReqData")));
        return root;
    }
}
