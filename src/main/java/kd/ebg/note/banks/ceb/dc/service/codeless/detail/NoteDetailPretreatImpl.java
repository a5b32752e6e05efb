/*
 * Selects the non-new-generation note detail flow when the request's isNewECDS flag is "0", and
 * routes reply-type queries to CodelessDetailImpl by class name. The other query kinds have no
 * class here, and doBiz returns null, so this class only dispatches.
 */
package kd.ebg.note.banks.ceb.dc.service.codeless.detail;

import kd.ebg.note.business.noteDetail.atomic.AbstractNoteDetailPretreatImpl;
import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequest;
import kd.ebg.note.business.noteDetail.bank.EBBankDetailResponse;
import kd.ebg.note.common.entity.biz.notedetail.NoteDetailRequest;

/**
 * 非新一代票据时匹配，回复类查询由接口完成
 */
public class NoteDetailPretreatImpl extends AbstractNoteDetailPretreatImpl {
    @Override
    protected String getPreClass() {
        return null;
    }

    @Override
    protected String getReplyClass() {
        return CodelessDetailImpl.class.getName();
    }

    @Override
    protected String getHoldClass() {
        return null;
    }

    @Override
    protected String getInfoClass() {
        return null;
    }
    @Override
    public EBBankDetailResponse doBiz(BankNoteDetailRequest request) {
        return null;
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
    public boolean match(NoteDetailRequest noteDetailRequest) {
        // Only the exact string "0" matches; "1" or any other value gives false.
        if(noteDetailRequest.getBody().getIsNewECDS().equals("0"))
            return true;
        return false;
    }
}
