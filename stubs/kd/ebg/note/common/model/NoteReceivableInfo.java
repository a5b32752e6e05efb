/*
 * Stand-in for the host's receivable note info.
 */
package kd.ebg.note.common.model;

public class NoteReceivableInfo extends NoteInfo {
    private String orgStartNo;
    private String orgEndNo;

    public String getOrgStartNo() {
        return orgStartNo;
    }

    public void setOrgStartNo(String orgStartNo) {
        this.orgStartNo = orgStartNo;
    }

    public String getOrgEndNo() {
        return orgEndNo;
    }

    public void setOrgEndNo(String orgEndNo) {
        this.orgEndNo = orgEndNo;
    }
}
