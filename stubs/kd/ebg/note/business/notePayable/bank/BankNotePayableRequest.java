/*
 * Stand-in for the host's payable request.
 */
package kd.ebg.note.business.notePayable.bank;

import java.util.List;
import kd.ebg.note.common.model.NotePayableInfo;

public class BankNotePayableRequest {
    private List<NotePayableInfo> notePayableInfoList;

    public List<NotePayableInfo> getNotePayableInfoList() {
        return notePayableInfoList;
    }

    public void setNotePayableInfoList(List<NotePayableInfo> notePayableInfoList) {
        this.notePayableInfoList = notePayableInfoList;
    }

    public NotePayableInfo[] getNotePayableInfosAsArray() {
        return notePayableInfoList.toArray(new NotePayableInfo[0]);
    }
}
