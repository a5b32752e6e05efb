/*
 * Stand-in for the host's note query request, as the host receives it.
 */
package kd.ebg.note.common.entity.biz.notedetail;

import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequestBody;

public class NoteDetailRequest {
    private BankNoteDetailRequestBody body;

    public BankNoteDetailRequestBody getBody() {
        return body;
    }

    public void setBody(BankNoteDetailRequestBody body) {
        this.body = body;
    }
}
