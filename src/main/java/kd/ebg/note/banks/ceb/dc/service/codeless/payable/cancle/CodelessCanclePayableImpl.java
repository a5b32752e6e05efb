/*
 * Routes a cancel request for payable notes to a concrete cancel implementation chosen by
 * operation code. Its status is then tracked by the acceptance sync query.
 */
package kd.ebg.note.banks.ceb.dc.service.codeless.payable.cancle;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.note.banks.ceb.dc.service.codeless.payable.accept.CodelessQueryAcceptImpl;
import kd.ebg.note.business.notePayable.atomic.IQueryNotePayable;
import kd.ebg.note.business.notePayable.atomic.codeless.CodeLessAbstractNotePayableImpl;
import kd.ebg.note.business.notePayable.bank.BankNotePayableRequest;
import kd.ebg.note.business.notePayable.bank.EBBankNotePayableResponse;
import kd.ebg.note.common.model.NotePayableInfo;

public class CodelessCanclePayableImpl extends CodeLessAbstractNotePayableImpl {

    @Override
    public int getBatchSize() {
        return 0;
    }

    @Override
    public Class<? extends IQueryNotePayable> defaultQueryClass() {
        // Follow-up status queries use the acceptance sync query, whose "remit_cancle" branch sets
        // statuses for the same "02" and "03" operation codes used below.
        return CodelessQueryAcceptImpl.class;
    }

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
    public EBBankNotePayableResponse doBiz(BankNotePayableRequest request) {
        // Only the first entry's operation code is examined, so the whole batch is assumed to
        // share one cancel type and to be non-empty.
        NotePayableInfo[] infos = request.getNotePayableInfosAsArray();
        // 按操作码分派到具体的撤销实现
        if (infos[0].getOperationCode().equals("02")){
            // Code "02" hands the untouched request to CodelessCancleIAcceptmpl and returns its
            // response as is.
            CodelessCancleIAcceptmpl impl = new CodelessCancleIAcceptmpl();
            return impl.doBiz(request);
        }
        else if (infos[0].getOperationCode().equals("03")){
            // Code "03" goes to CodelessCancleReceiveImpl in the same way.
            CodelessCancleReceiveImpl impl = new CodelessCancleReceiveImpl();
            return impl.doBiz(request);
        }
        else {
            // Any other operation code throws a service exception with a localized message before
            // anything is sent to the bank.
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("应付票据不支持的撤销类型","CodelessCanclePayableImpl_0","ebg-note-banks-ceb-dc",new Object[0]));
        }
    }

    @Override
    public String getDateStr() {
        return "yyyy-MM-dd";
    }


}
