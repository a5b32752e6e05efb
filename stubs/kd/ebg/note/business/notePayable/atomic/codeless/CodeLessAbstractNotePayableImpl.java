/*
 * Stand-in for the host's codeless payable operation: packs the request's infos by the struct
 * named getStructIdPacker() and parses the reply onto them by the struct named getBizCode().
 */
package kd.ebg.note.business.notePayable.atomic.codeless;

import java.util.Collections;
import java.util.List;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.note.business.PackerUtil.PackerUtil;
import kd.ebg.note.business.notePayable.atomic.AbstractNotePayableImpl;
import kd.ebg.note.business.notePayable.bank.BankNotePayableRequest;
import kd.ebg.note.common.model.NotePayableInfo;

public abstract class CodeLessAbstractNotePayableImpl extends AbstractNotePayableImpl {
    public String getStructIdPacker() {
        return getBizCode();
    }

    public boolean isParserAuto() {
        return true;
    }

    @Override
    public String pack(BankNotePayableRequest request, String pageTag) {
        return packerUtil(request, pageTag);
    }

    @Override
    public List<NotePayableInfo> parse(BankNotePayableRequest request, String responStr) {
        return parserUtil(request, responStr);
    }

    public String packerUtil(BankNotePayableRequest request, String pageTag) {
        return PackerUtil.packerInfos(request.getNotePayableInfoList(), Collections.singletonMap("pageTag", pageTag),
                getStructIdPacker(), getDateStr(), EBContext.getContext().getAcnt().getAccNo());
    }

    public List<NotePayableInfo> parserUtil(BankNotePayableRequest request, String responStr) {
        return PackerUtil.parserInfos(getBizCode(), responStr, request.getNotePayableInfoList());
    }
}
