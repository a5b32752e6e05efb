/*
 * Stand-in for the host's payable operation. doBiz configures the connection, packs the request
 * with pack, sends it, parses the reply with parse onto the request's infos and, where
 * isNeedPage(), goes on page by page.
 */
package kd.ebg.note.business.notePayable.atomic;

import java.util.List;

import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.note.business.notePayable.bank.BankNotePayableRequest;
import kd.ebg.note.business.notePayable.bank.EBBankNotePayableResponse;
import kd.ebg.note.common.model.NotePayableInfo;

public abstract class AbstractNotePayableImpl {
    public abstract int getBatchSize();

    public abstract Class<? extends IQueryNotePayable> defaultQueryClass();

    public abstract String getDeveloper();

    public abstract String getBizCode();

    public abstract String getBizDesc();

    public abstract String pack(BankNotePayableRequest request, String pageTag);

    public abstract List<NotePayableInfo> parse(BankNotePayableRequest request, String responStr);

    public String getDateStr() {
        return "yyyyMMdd";
    }

    public boolean match(NotePayableInfo notePayableInfo) {
        return true;
    }

    public void configFactory(ConnectionFactory factory) {
    }

    public boolean isNeedPage() {
        return false;
    }

    public String getFirstPageTag() {
        return "1";
    }

    public boolean isLastPage(String rspStr, String pageTag) {
        return true;
    }

    public String getNextPageTag(String rspStr, String pageTag) {
        return pageTag;
    }

    public EBBankNotePayableResponse doBiz(BankNotePayableRequest request) {
        ConnectionFactory factory = new ConnectionFactory();
        configFactory(factory);
        String pageTag = getFirstPageTag();
        while (true) {
            String rspStr = factory.send(pack(request, pageTag));
            List<NotePayableInfo> infos = parse(request, rspStr);
            if (!isNeedPage() || isLastPage(rspStr, pageTag)) {
                EBBankNotePayableResponse response = new EBBankNotePayableResponse();
                response.setNotePayableInfos(infos);
                return response;
            }
            pageTag = getNextPageTag(rspStr, pageTag);
        }
    }
}
