/*
 * Jobs 6 to 8: issue, revoke and cancel, each followed by the query its defaultQueryClass names,
 * as the host runs them against the bank front-end stand-in; then the rules those rest on.
 */
package kd.ebg.note.banks.ceb.dc.service.codeless.payable;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.ebg.note.banks.ceb.dc.service.BankTestBase;
import kd.ebg.note.banks.ceb.dc.service.codeless.payable.cancle.CodelessCanclePayableImpl;
import kd.ebg.note.banks.ceb.dc.service.codeless.payable.register.CodelessQueryRegistImpl;
import kd.ebg.note.banks.ceb.dc.service.codeless.payable.register.CodelessRegisterImpl;
import kd.ebg.note.banks.ceb.dc.service.codeless.payable.revocation.BillidImpl;
import kd.ebg.note.banks.ceb.dc.service.codeless.payable.revocation.CodelessRevocationImpl;
import kd.ebg.note.business.notePayable.atomic.AbstractNotePayableImpl;
import kd.ebg.note.business.notePayable.bank.BankNotePayableRequest;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NotePayableInfo;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class PayableTest extends BankTestBase {
    /**
     * Every info built here carries this billNo, and the replies name it in CD_PAC_NO.
     */
    private static final String NOTE = "530300100021";

    /**
     * seqId goes into bankDetailSeqId, which the registration reply's CONFER_NO values S1 and S2
     * are expected to match.
     */
    private static NotePayableInfo info(String seqId, String drawer, String acceptor) {
        NotePayableInfo info = new NotePayableInfo();
        info.setBankDetailSeqId(seqId);
        info.setBillNo(NOTE);
        info.setDrawerAccNo(drawer);
        info.setAcceptorAccNo(acceptor);
        info.setBookingDate(LocalDate.of(2026, 12, 20));
        return info;
    }

    private static BankNotePayableRequest request(NotePayableInfo... infos) {
        BankNotePayableRequest request = new BankNotePayableRequest();
        // The infos are copied into an ArrayList because Arrays.asList gives a fixed-size list.
        request.setNotePayableInfoList(new ArrayList<>(Arrays.asList(infos)));
        return request;
    }

    /** Runs an operation, then the class its defaultQueryClass names on the same infos, as the host does. */
    private static List<NotePayableInfo> operateAndFollow(AbstractNotePayableImpl operation, NotePayableInfo... infos) throws Exception {
        // Every info returned by the operation must be in the SUBMITED state before its query
        // runs.
        List<NotePayableInfo> sent = operation.doBiz(request(infos)).getNotePayableInfos();
        for (NotePayableInfo info : sent) {
            assertEquals(PaymentState.SUBMITED.getId(), (int) info.getStatus());
        }
        // The query class is instantiated by reflection and run on the same info objects the
        // operation returned.
        return operation.defaultQueryClass().newInstance().doBiz(request(sent.toArray(new NotePayableInfo[0]))).getNotePayableInfos();
    }

    private static String state(NotePayableInfo info) {
        // An unset status or bank status prints as "null".
        return info.getStatus() + "/" + info.getBankStatus();
    }

    @Test
    void issuedNotesFollowTheirRegistration() throws Exception {
        reply("b2e016010", false);
        // S1 comes back OS02 with a full record; S2 comes back OS01 with only its note number.
        reply("b2e016015", true, "CONFER_NO=S1;CD_PAC_NO=" + NOTE + ";CD_RANGE_NO=0;BILL_ALL_AMT=100.50;BILL_TYPE=AC01;OUT_BILL_STATUS=OS02",
                "CONFER_NO=S2;CD_PAC_NO=530300100022;OUT_BILL_STATUS=OS01");
        List<NotePayableInfo> infos = operateAndFollow(new CodelessRegisterImpl(), info("S1", "31", "32"), info("S2", "31", "32"));
        // OS02 gives SUCCESS, with CS01 and TF0101 set on the note; toPlainString keeps the scale,
        // so 100.50 stays 100.50 rather than 100.5.
        assertEquals(PaymentState.SUCCESS.getId() + "/OS02", state(infos.get(0)));
        assertEquals("CS01", infos.get(0).getNoteStatus());
        assertEquals("TF0101", infos.get(0).getCirStatus());
        assertEquals("100.50", infos.get(0).getAmount().toPlainString());
        // OS01 leaves S2 SUBMITED, its note number is taken from the reply, and autoAccept is
        // expected "0".
        assertEquals(PaymentState.SUBMITED.getId() + "/OS01", state(infos.get(1)));
        assertEquals("530300100022", infos.get(1).getBillNo());
        assertEquals("0", infos.get(1).getAutoAccept());
    }

    @Test
    void batchMustShareDrawerAndAcceptor() {
        // The two infos share the drawer 31 but differ in acceptor, 32 against 39, so the whole
        // batch is refused.
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> new CodelessRegisterImpl().doBiz(request(info("S1", "31", "32"), info("S2", "31", "39"))));
        assertEquals("该批量接口需保持所有的出票人和承兑人一致", e.getMessage());
    }

    @Test
    void registrationStatusMapping() throws Exception {
        reply("b2e016015", true, "CONFER_NO=S1;OUT_BILL_STATUS=OS03", "CONFER_NO=S2;OUT_BILL_STATUS=OS09");
        List<NotePayableInfo> infos = new CodelessQueryRegistImpl().doBiz(request(info("S1", "31", "32"), info("S2", "31", "32"), info("S3", "31", "32"))).getNotePayableInfos();
        // OS03 gives FAIL and OS09 UNKNOWN; S3, missing from the reply, keeps its null status.
        assertEquals(PaymentState.FAIL.getId() + "/OS03", state(infos.get(0)));
        assertEquals(PaymentState.UNKNOWN.getId() + "/OS09", state(infos.get(1)));
        assertNull(infos.get(2).getStatus());
        // An error node without TransContent leaves the state UNKNOWN with an empty bank status.
        replyXml("b2e016015", "<Transaction><error>busy</error></Transaction>");
        NotePayableInfo info = info("S1", "31", "32");
        new CodelessQueryRegistImpl().doBiz(request(info));
        assertEquals(PaymentState.UNKNOWN.getId() + "/", state(info));
        // A ReturnCode other than 0000 also gives UNKNOWN, with that code kept as the bank status.
        replyXml("b2e016015", "<Transaction><TransContent><ReturnCode>E1</ReturnCode></TransContent></Transaction>");
        new CodelessQueryRegistImpl().doBiz(request(info));
        assertEquals(PaymentState.UNKNOWN.getId() + "/E1", state(info));
        // Paging moves 50 records on: from tag "1" the next is 1 + 50 = 51.
        assertEquals("51", new CodelessQueryRegistImpl().getNextPageTag(null, "1"));
    }

    @Test
    void revokedNoteFollowsItsState() throws Exception {
        // The revocation chain: b2e016018 gives the BILL_ID, b2e016014 the revoke itself,
        // b2e016085 the trade state and b2e016083 the note status.
        reply("b2e016018", true, "CD_PAC_NO=" + NOTE + ";BILL_ID=BID21");
        reply("b2e016014", false);
        reply("b2e016085", false, "CD_PAC_NO=" + NOTE + ";TRANS_STATUS=SES01;BILL_STAGE=D_03");
        reply("b2e016083", false, "CD_PAC_NO=" + NOTE + ";CD_STATUS=CS01;CD_TRANS_FLAG=TF0101");
        NotePayableInfo info = info("S1", "31", "32");
        info.setSubBizType("remit_revocation");
        List<NotePayableInfo> infos = operateAndFollow(new CodelessRevocationImpl(), info);
        // The BILL_ID from the revocable list is expected as bankRefKey.
        assertEquals("BID21", infos.get(0).getBankRefKey());
        // SES01 with stage D_03 under remit_revocation gives SUCCESS and keeps D_03 as bank
        // status.
        assertEquals(PaymentState.SUCCESS.getId() + "/D_03", state(infos.get(0)));
        // The note status is read from info, the object passed in, so the status query wrote onto
        // the caller's own object.
        assertEquals("CS01", info.getNoteStatus());
    }

    @Test
    void revocableDetailNotFoundFailsTheNote() throws Exception {
        // An empty revocable list fails the note with the reply's ReturnCode 0000 as bank status.
        reply("b2e016018", true);
        NotePayableInfo info = new BillidImpl().doBiz(request(info("S1", "31", "32"))).getNotePayableInfos().get(0);
        assertEquals(PaymentState.FAIL.getId() + "/0000", state(info));
        assertEquals("查询可撤票据数据返回为空。", info.getBankMsg());
    }

    @Test
    void payableStateFollowsTransStatusAndStage() throws Exception {
        // Each case is trans status, bill stage, subBizType, operation code and expected
        // status/bankStatus: SES02 gives UNKNOWN; SES01 succeeds when the stage fits the
        // subBizType, B_02 for accept and C_02 for receive, and C_02 under accept stays SUBMITED;
        // for cancel, code 02 at A_01 succeeds while code 03 keeps the earlier bank status; an
        // info already at 13 is left untouched.
        String[][] cases = {
            {"SES02", "D_03", "remit_revocation", null, PaymentState.UNKNOWN.getId() + "/SES02"},
            {"SES01", "B_02", "remit_accept", null, PaymentState.SUCCESS.getId() + "/B_02"},
            {"SES01", "C_02", "remit_receive", null, PaymentState.SUCCESS.getId() + "/C_02"},
            {"SES01", "C_02", "remit_accept", null, PaymentState.SUBMITED.getId() + "/C_02"},
            {"SES01", "A_01", "remit_cancle", "02", PaymentState.SUCCESS.getId() + "/A_01"},
            {"SES01", "A_01", "remit_cancle", "03", PaymentState.SUBMITED.getId() + "/before"},
            {"SES02", "D_03", "skipped", "13", "13/before"},
        };
        for (String[] c : cases) {
            reply("b2e016085", false, "TRANS_STATUS=" + c[0] + ";BILL_STAGE=" + c[1]);
            NotePayableInfo info = new NotePayableInfo();
            info.setSubBizType(c[2]);
            info.setOperationCode(c[3]);
            // Only the "13" case starts at status 13; the rest start SUBMITED, and all start with
            // bank status "before" to show whether it is overwritten.
            info.setStatus("13".equals(c[3]) ? 13 : PaymentState.SUBMITED.getId());
            info.setBankStatus("before");
            new QueryPayableImpl().doBiz(request(info));
            // The case's fields form the failure message, naming the row that broke.
            assertEquals(c[4], state(info), Arrays.toString(c));
        }
    }

    @Test
    void cancelledAcceptancePromptFollowsItsResult() throws Exception {
        reply("b2e016020", false);
        // RESULT_FLAG 1 gives SUCCESS with "1" as bank status; no b2e016083 reply is written, yet
        // CS01 and TF0101 are expected.
        reply("b2e016104", false, "CD_PAC_NO=" + NOTE + ";RESULT_FLAG=1;RESULT_MSG=成功");
        NotePayableInfo info = info("S1", "31", "32");
        info.setOperationCode("02");
        info.setSubBizType("remit_cancle");
        NotePayableInfo result = operateAndFollow(new CodelessCanclePayableImpl(), info).get(0);
        assertEquals(PaymentState.SUCCESS.getId() + "/1", state(result));
        assertEquals("CS01", result.getNoteStatus());
        assertEquals("TF0101", result.getCirStatus());
    }

    @Test
    void cancelledReceivePromptLooksUpTheNoteStatus() throws Exception {
        reply("b2e016031", false);
        // RESULT_FLAG 2 leaves the note SUBMITED, and for a cancelled receive prompt the b2e016083
        // reply is expected to supply CS02.
        reply("b2e016104", false, "CD_PAC_NO=" + NOTE + ";RESULT_FLAG=2");
        reply("b2e016083", false, "CD_PAC_NO=" + NOTE + ";CD_STATUS=CS02;CD_TRANS_FLAG=TF0101");
        NotePayableInfo info = info("S1", "31", "32");
        info.setOperationCode("03");
        info.setSubBizType("remit_cancle");
        NotePayableInfo result = operateAndFollow(new CodelessCanclePayableImpl(), info).get(0);
        assertEquals(PaymentState.SUBMITED.getId() + "/2", state(result));
        assertEquals("CS02", result.getNoteStatus());
    }

    @Test
    void cancelRefusals() throws Exception {
        NotePayableInfo info = info("S1", "31", "32");
        info.setOperationCode("05");
        // Operation code 05 is refused with the shown message.
        assertEquals("应付票据不支持的撤销类型", assertThrows(RuntimeException.class, () -> new CodelessCanclePayableImpl().doBiz(request(info))).getMessage());
        // An error node in the b2e016020 reply fails the note with an empty bank status and the
        // error text as bank message, as CodelessCancleIAcceptmpl.parserUtil sets it.
        replyXml("b2e016020", "<Transaction><error>拒绝</error></Transaction>");
        info.setOperationCode("02");
        new CodelessCanclePayableImpl().doBiz(request(info));
        assertEquals(PaymentState.FAIL.getId() + "/", state(info));
        assertEquals("拒绝", info.getBankMsg());
    }
}
