/*
 * Stand-in for the host's payment-state helper: records the state with the bank's code and
 * message on one info or on each info of a list.
 */
package kd.ebg.note.business.notePayable.util;

import java.util.List;

import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NoteInfo;

public class EBGNotePayableUtils {
    public static void setPaymentState(List<? extends NoteInfo> infos, PaymentState state, String code, String message) {
        for (NoteInfo info : infos) {
            setPaymentState(info, state, code, message);
        }
    }

    public static void setPaymentState(NoteInfo info, PaymentState state, String code, String message) {
        info.setStatus(state.getId());
        info.setBankStatus(code);
        info.setBankMsg(message);
    }
}
