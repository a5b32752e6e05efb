/*
 * Stand-in for the host's receivable request.
 */
package kd.ebg.note.business.noteReceivable.bank;

import java.util.List;
import kd.ebg.note.common.model.NoteReceivableInfo;

public class BankNoteReceivableRequest {
    private List<NoteReceivableInfo> noteReceivableInfos;

    public List<NoteReceivableInfo> getNoteReceivableInfos() {
        return noteReceivableInfos;
    }

    public void setNoteReceivableInfos(List<NoteReceivableInfo> noteReceivableInfos) {
        this.noteReceivableInfos = noteReceivableInfos;
    }
}
