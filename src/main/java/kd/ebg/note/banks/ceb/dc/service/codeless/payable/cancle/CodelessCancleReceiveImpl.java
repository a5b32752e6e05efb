/*
 * Sends the cancel of a receive prompt (b2e016031), packed and parsed as the cancel of an
 * acceptance prompt is, under its own transaction code and struct.
 */
package kd.ebg.note.banks.ceb.dc.service.codeless.payable.cancle;

import kd.bos.dataentity.resource.ResManager;

/**
 * 该类描述:撤销提示收票 b2e016031
 */
public class CodelessCancleReceiveImpl extends CodelessCancleIAcceptmpl {
    @Override
    public String getBizCode() {
        return "b2e016031";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("撤销提示收票", "CodelessCancleReceiveImpl_0", "ebg-note-banks-ceb-dc", new Object[0]);
    }
}
