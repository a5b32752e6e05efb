/*
 * Job 9: the result of a receivable operation, run as the host runs it against the bank
 * front-end stand-in; then the sign-in versus other branches it rests on.
 */
package kd.ebg.note.banks.ceb.dc.service.codeless.receivable;

import java.util.ArrayList;
import java.util.Collections;

import kd.ebg.note.banks.ceb.dc.service.BankTestBase;
import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NoteReceivableInfo;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ReceivableTest extends BankTestBase {
    /**
     * The bill number set on every info and sent back as CD_PAC_NO in every canned result reply,
     * so each reply names the note the query asks about.
     */
    private static final String NOTE = "530300100031";

    /**
     * Builds one info with the note number, the operation kind, the grdBag flag and the range 1 to
     * 100, and runs QueryReceivableImpl on a request holding only that info. It returns the same
     * info object, so the assertions read the values the query wrote onto it.
     */
    private static NoteReceivableInfo query(String subBizType, String grdBag) {
        NoteReceivableInfo info = new NoteReceivableInfo();
        info.setBillNo(NOTE);
        info.setSubBizType(subBizType);
        info.setGrdBag(grdBag);
        info.setOrgStartNo("1");
        info.setOrgEndNo("100");
        BankNoteReceivableRequest request = new BankNoteReceivableRequest();
        // Wrapping in an ArrayList gives a list that can be changed; Collections.singletonList
        // alone cannot be added to or removed from.
        request.setNoteReceivableInfos(new ArrayList<>(Collections.singletonList(info)));
        new QueryReceivableImpl().doBiz(request);
        return info;
    }

    /**
     * Prefixes the given fields with CD_PAC_NO=NOTE and sets them as the answer to b2e016104. Each
     * test calls this before its query, so that query gets this answer.
     */
    private void result(String fields) throws Exception {
        reply("b2e016104", false, "CD_PAC_NO=" + NOTE + ";" + fields);
    }

    @Test
    void signInResult() throws Exception {
        // Traced: RESULT_FLAG=1 for note_signin gives SUCCESS, RESULT_MSG becomes bankMsg, and
        // CD_STATUS and CD_TRANS_FLAG become the note and circulation status. With grdBag "0",
        // subRange comes back "0" even though CD_RANGE is 1,100.
        result("RESULT_FLAG=1;SIGN_FLAG=SU01;CD_STATUS=CS04;CD_TRANS_FLAG=TF0301;CD_RANGE=1,100;RESULT_MSG=成功");
        NoteReceivableInfo info = query("note_signin", "0");
        assertEquals(PaymentState.SUCCESS.getId(), (int) info.getStatus());
        assertEquals("成功", info.getBankMsg());
        assertEquals("CS04", info.getNoteStatus());
        assertEquals("TF0301", info.getCirStatus());
        assertEquals("0", info.getSubRange());
    }

    @Test
    void signInAndCancelReadTheResultFlagAlone() throws Exception {
        // None of these replies carries a SIGN_FLAG. The status follows RESULT_FLAG alone: 0 gives
        // FAIL, 2 gives SUBMITED, and 9, which is not one of these, gives UNKNOWN.
        result("RESULT_FLAG=0;CD_STATUS=CS04;CD_TRANS_FLAG=TF0301");
        assertEquals(PaymentState.FAIL.getId(), (int) query("note_cancle", "0").getStatus());
        result("RESULT_FLAG=2;CD_STATUS=CS04;CD_TRANS_FLAG=TF0301");
        assertEquals(PaymentState.SUBMITED.getId(), (int) query("note_signin", "0").getStatus());
        result("RESULT_FLAG=9;CD_STATUS=CS04;CD_TRANS_FLAG=TF0301");
        assertEquals(PaymentState.UNKNOWN.getId(), (int) query("note_signin", "0").getStatus());
    }

    @Test
    void otherOperationsWeighTheSignFlagAndLookUpMissingStatus() throws Exception {
        // For note_endorse, RESULT_FLAG=1 with SIGN_FLAG=SU01 is expected to give FAIL. With
        // grdBag "1", subRange takes CD_RANGE, 1,100.
        result("RESULT_FLAG=1;SIGN_FLAG=SU01;CD_STATUS=CS04;CD_TRANS_FLAG=TF0301;CD_RANGE=1,100");
        NoteReceivableInfo failed = query("note_endorse", "1");
        assertEquals(PaymentState.FAIL.getId(), (int) failed.getStatus());
        assertEquals("1,100", failed.getSubRange());
        // This reply has SU02 and no CD_STATUS or CD_TRANS_FLAG. The expected CS02 and TF0101 can
        // only come from the b2e016083 reply set next, and the status is SUBMITED.
        result("RESULT_FLAG=1;SIGN_FLAG=SU02");
        reply("b2e016083", false, "CD_PAC_NO=" + NOTE + ";CD_STATUS=CS02;CD_TRANS_FLAG=TF0101");
        NoteReceivableInfo pending = query("note_endorse", "1");
        assertEquals(PaymentState.SUBMITED.getId(), (int) pending.getStatus());
        assertEquals("CS02", pending.getNoteStatus());
        assertEquals("TF0101", pending.getCirStatus());
    }

    @Test
    void bankErrorLeavesTheResultUnknown() throws Exception {
        // The reply has no TransContent, only an error element. The expected result is UNKNOWN,
        // not FAIL, with the error text as bankMsg.
        replyXml("b2e016104", "<Transaction><error>busy</error></Transaction>");
        NoteReceivableInfo info = query("note_signin", "0");
        assertEquals(PaymentState.UNKNOWN.getId(), (int) info.getStatus());
        assertEquals("busy", info.getBankMsg());
    }
}
