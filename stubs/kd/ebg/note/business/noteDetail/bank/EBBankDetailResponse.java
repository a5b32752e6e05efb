/*
 * Stand-in for the host's note query result.
 */
package kd.ebg.note.business.noteDetail.bank;

import java.util.List;
import kd.ebg.note.common.entity.biz.notedetail.Detail;

public class EBBankDetailResponse {
    private List<Detail> details;

    public List<Detail> getDetails() {
        return details;
    }

    public void setDetails(List<Detail> details) {
        this.details = details;
    }
}
