/*
 * Stand-in for the host's note query request, as handed to a plug-in class.
 */
package kd.ebg.note.business.noteDetail.bank;

import kd.ebg.egf.common.framework.bank.info.BankAcnt;
import kd.ebg.egf.common.framework.bank.info.BankHeader;

public class BankNoteDetailRequest {
    private BankHeader header;
    private BankNoteDetailRequestBody body;

    public BankHeader getHeader() {
        return header;
    }

    public void setHeader(BankHeader header) {
        this.header = header;
    }

    public BankNoteDetailRequestBody getBody() {
        return body;
    }

    public void setBody(BankNoteDetailRequestBody body) {
        this.body = body;
    }

    public BankAcnt getAcnt() {
        return header.getAcnt();
    }
}
