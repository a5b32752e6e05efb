/*
 * Runs the reply-kind note queries. The request body's operationCode names the kind: "02" notes
 * waiting to sign an acceptance prompt, "03" a receive prompt, "10" an endorsement and "11" a
 * payment prompt. The request goes untouched to that kind's class, and its response is returned as
 * is. Any other code throws a service exception before anything is sent to the bank.
 */
package kd.ebg.note.banks.ceb.dc.service.codeless.detail;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.note.banks.ceb.dc.service.codeless.detail.type.AcceptNoteDetailImpl;
import kd.ebg.note.banks.ceb.dc.service.codeless.detail.type.EndorseNoteDetailImpl;
import kd.ebg.note.banks.ceb.dc.service.codeless.detail.type.PaymentNoteDetailImpl;
import kd.ebg.note.banks.ceb.dc.service.codeless.detail.type.ReceiveNoteDetailImpl;
import kd.ebg.note.business.noteDetail.atomic.codeless.CodeLessAbstractNoteDetailImpl;
import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequest;
import kd.ebg.note.business.noteDetail.bank.EBBankDetailResponse;

/**
 * 回复类查询，按操作码分派到具体的待签收查询
 */
public class CodelessDetailImpl extends CodeLessAbstractNoteDetailImpl {

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public EBBankDetailResponse doBiz(BankNoteDetailRequest request) {
        String operationCode = request.getBody().getOperationCode();
        if ("02".equals(operationCode)) {
            return new AcceptNoteDetailImpl().doBiz(request);
        } else if ("03".equals(operationCode)) {
            return new ReceiveNoteDetailImpl().doBiz(request);
        } else if ("10".equals(operationCode)) {
            return new EndorseNoteDetailImpl().doBiz(request);
        } else if ("11".equals(operationCode)) {
            return new PaymentNoteDetailImpl().doBiz(request);
        } else {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("不支持的待签收查询类型", "CodelessDetailImpl_0", "ebg-note-banks-ceb-dc", new Object[0]));
        }
    }
}
