/*
 * Stand-in for the host's payable operation result.
 */
package kd.ebg.note.business.notePayable.bank;

import java.util.List;
import kd.ebg.note.common.model.NotePayableInfo;

public class EBBankNotePayableResponse {
    private List<NotePayableInfo> notePayableInfos;

    public List<NotePayableInfo> getNotePayableInfos() {
        return notePayableInfos;
    }

    public void setNotePayableInfos(List<NotePayableInfo> notePayableInfos) {
        this.notePayableInfos = notePayableInfos;
    }
}
