/*
 * Stand-in for the host's note query body.
 */
package kd.ebg.note.business.noteDetail.bank;

public class BankNoteDetailRequestBody {
    private String isNewECDS;
    private String operationCode;
    private String noteNo;
    private String subRange;
    private String startNo;
    private String endNo;
    private String draftType;

    public String getIsNewECDS() {
        return isNewECDS;
    }

    public void setIsNewECDS(String isNewECDS) {
        this.isNewECDS = isNewECDS;
    }

    public String getOperationCode() {
        return operationCode;
    }

    public void setOperationCode(String operationCode) {
        this.operationCode = operationCode;
    }

    public String getNoteNo() {
        return noteNo;
    }

    public void setNoteNo(String noteNo) {
        this.noteNo = noteNo;
    }

    public String getSubRange() {
        return subRange;
    }

    public void setSubRange(String subRange) {
        this.subRange = subRange;
    }

    public void setStartNo(String startNo) {
        this.startNo = startNo;
    }

    public void setEndNo(String endNo) {
        this.endNo = endNo;
    }

    public void setDraftType(String draftType) {
        this.draftType = draftType;
    }
}
