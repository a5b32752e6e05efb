/*
 * Jobs 1 to 5: held notes, and the four kinds of notes waiting to be signed, each run as the host
 * runs it against the bank front-end stand-in; then the rules those queries rest on.
 */
package kd.ebg.note.banks.ceb.dc.service.codeless.detail;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.note.banks.ceb.dc.service.BankTestBase;
import kd.ebg.note.business.noteDetail.atomic.codeless.CodeLessAbstractNoteDetailImpl;
import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequest;
import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequestBody;
import kd.ebg.note.common.entity.biz.notedetail.Detail;
import kd.ebg.note.common.entity.biz.notedetail.NoteDetailRequest;
import kd.ebg.note.common.entity.biz.notedetail.NoteSidesInfo;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class NoteQueryTest extends BankTestBase {
    private static final String A = "530300100001";
    private static final String B = "530300100002";
    /**
     * A sub-range other than "0"; side records carrying it, or a different range, test how parties
     * are matched to a note's own range.
     */
    private static final String RANGE = "000000000001,000000010000";

    /**
     * Builds one list record with hyphenated dates; callers append further fields after a ';', as
     * the held-notes test does with CD_STATUS.
     */
    private static String note(String noteNo, String subRange) {
        return "CD_PAC_NO=" + noteNo + ";CD_RANGE_NO=" + subRange + ";BILL_ALL_AMT=100.00;ISSUE_DT=2026-12-01;DUE_DT=2027-06-01";
    }

    /**
     * FIELD3_VALUE holds the endorsement kind the expected transfer flags follow, FIELD1_VALUE the
     * initiator and FIELD4_VALUE the sign date.
     */
    private static String side(String noteNo, String title, String kind) {
        return "CD_PAC_NO=" + noteNo + ";BUSI_TITLE=" + title + ";FIELD1_VALUE=甲公司;FIELD2_VALUE=乙公司;FIELD3_VALUE=" + kind + ";FIELD4_VALUE=2026-12-03";
    }

    private static BankNoteDetailRequest request(String operationCode, String noteNo) {
        BankNoteDetailRequestBody body = new BankNoteDetailRequestBody();
        // With isNewECDS "0" the pretreatment matches; otherRequestsAreNotServed shows that "1" is
        // not matched.
        body.setIsNewECDS("0");
        body.setOperationCode(operationCode);
        body.setNoteNo(noteNo);
        BankHeader header = new BankHeader();
        header.setAcnt(EBContext.getContext().getAcnt());
        header.setSubBizType("reply");
        BankNoteDetailRequest request = new BankNoteDetailRequest();
        request.setHeader(header);
        request.setBody(body);
        return request;
    }

    /** Runs a reply-kind query as the host does: through the pretreatment's match and the class it names. */
    private static List<Detail> waiting(String operationCode) throws Exception {
        NoteDetailPretreatImpl pretreat = new NoteDetailPretreatImpl();
        NoteDetailRequest noteDetailRequest = new NoteDetailRequest();
        // Only the body goes into the pretreatment's request; the query gets a freshly built
        // request, so the two never share a body object.
        noteDetailRequest.setBody(request(operationCode, null).getBody());
        assertTrue(pretreat.match(noteDetailRequest));
        // newInstance needs a public no-argument constructor on the class named for "reply".
        Object impl = Class.forName(pretreat.getImplClass("reply")).newInstance();
        return ((CodeLessAbstractNoteDetailImpl) impl).doBiz(request(operationCode, null)).getDetails();
    }

    @Test
    void heldNotesComeWithTheirParties() throws Exception {
        // Note A has sub-range "0" and its two sides carry no CD_RANGE_NO, and both are expected;
        // of B's two sides one carries RANGE and the other a different range, and only one is
        // expected, flagged EM01 as the pledge endorsement is in the other tests.
        reply("b2e016058", true, note(A, "0") + ";CD_STATUS=CS04", note(B, RANGE));
        reply("b2e016081", true, side(A, "背书", "背书转让"), side(A, "背书", "质押背书"), side(B, "背书", "质押背书") + ";CD_RANGE_NO=" + RANGE,
                side(B, "背书", "背书转让") + ";CD_RANGE_NO=000000010001,000000020000");
        List<Detail> details = new CodelessHoldImpl().doBiz(request(null, null)).getDetails();
        assertEquals(2, details.size());
        // CS04 comes from the record's own CD_STATUS field.
        assertEquals("CS04", details.get(0).getNoteStatus());
        assertEquals(2, details.get(0).getNoteSidesInfo().size());
        assertEquals(1, details.get(1).getNoteSidesInfo().size());
        assertEquals("EM01", details.get(1).getNoteSidesInfo().get(0).getTransferFlag());
    }

    @Test
    void acceptancePromptNotes() throws Exception {
        reply("b2e016017", true, note(A, "0"), note(B, "0"));
        List<Detail> details = waiting("02");
        assertEquals(2, details.size());
        // These records have no CD_STATUS, yet CS01 and TF0302 are expected, so the values come
        // from the kind of query; the hyphenated ISSUE_DT and DUE_DT come back with the hyphens
        // removed.
        assertEquals("CS01", details.get(0).getNoteStatus());
        assertEquals("TF0302", details.get(0).getCirStatus());
        assertEquals("20261201", details.get(0).getIssueDate());
        assertEquals("20270601", details.get(1).getDueDate());
    }

    @Test
    void receivePromptNotes() throws Exception {
        reply("b2e016030", true, note(A, "0"));
        Detail detail = waiting("03").get(0);
        assertEquals(A, detail.getNoteNo());
        // The receive-prompt kind is expected to give CS02 in the same way.
        assertEquals("CS02", detail.getNoteStatus());
        assertEquals("20261201", detail.getIssueDate());
    }

    @Test
    void endorsedNotesComeWithDrawerPayeeAndParties() throws Exception {
        reply("b2e016036", true, note(A, "0"), note(B, "0"));
        // The detail reply is not batched: its records sit straight under TransContent, one per
        // note, matched by CD_PAC_NO; B's record carries only drawer fields.
        reply("b2e016082", false,
                "CD_PAC_NO=" + A + ";DRAWER_ACCT_NO=3100001;DRAWER_NAME=甲公司;DRAWER_BANK_NAME=甲行;DRAWER_BANK_NO=303001;PAYEE_ACCT_NO=3700001;PAYEE_NAME=本公司;PAYEE_BANK_NAME=本行;PAYEE_BANK_NO=303451",
                "CD_PAC_NO=" + B + ";DRAWER_ACCT_NO=3200002;DRAWER_NAME=乙公司");
        reply("b2e016081", true, side(A, "背书", "背书转让"), side(B, "背书", "背书转让"));
        List<Detail> details = waiting("10");
        Detail first = details.get(0);
        // The endorsement kind gives CS03, and drawer and payee fields are copied from A's detail
        // record, the bank numbers into the CNAPS codes.
        assertEquals("CS03", first.getNoteStatus());
        assertEquals("3100001", first.getDrawerAccNo());
        assertEquals("甲行", first.getDrawerBankName());
        assertEquals("303001", first.getDrawerCnapsCode());
        assertEquals("本公司", first.getPayeeAccName());
        assertEquals("303451", first.getPayeeCnapsCode());
        assertEquals("乙公司", details.get(1).getDrawerAccName());
        // Only the one b2e016081 record for B is expected among its parties.
        assertEquals(1, details.get(1).getNoteSidesInfo().size());
    }

    @Test
    void paymentPromptNotesComeWithParties() throws Exception {
        reply("b2e016057", true, note(A, RANGE), note(B, "0"));
        reply("b2e016081", true, side(A, "背书", "背书转让"), side(B, "背书", "质押背书"));
        List<Detail> details = waiting("11");
        // GrdBag is expected "1" for the note whose sub-range is RANGE and "0" for the one with
        // "0".
        assertEquals("1", details.get(0).getGrdBag());
        assertEquals("0", details.get(1).getGrdBag());
        assertEquals("CS03", details.get(1).getNoteStatus());
        assertEquals("EM01", details.get(1).getNoteSidesInfo().get(0).getTransferFlag());
    }

    @Test
    void pagingGoesOnPastFiftyRecords() throws Exception {
        // All 120 records sit in one reply file, with note numbers 1000 to 1119; the test expects
        // every one back in order, the last being 1000 + 119 = 1119.
        String[] notes = new String[120];
        for (int i = 0; i < notes.length; i++) {
            notes[i] = note(String.valueOf(1000 + i), "0");
        }
        reply("b2e016017", true, notes);
        List<Detail> details = waiting("02");
        assertEquals(120, details.size());
        assertEquals("1119", details.get(119).getNoteNo());
    }

    @Test
    void otherRequestsAreNotServed() throws Exception {
        NoteDetailRequest newGeneration = new NoteDetailRequest();
        newGeneration.setBody(request("02", null).getBody());
        // The same body with isNewECDS "1" is not matched, so this pretreatment does not serve it.
        newGeneration.getBody().setIsNewECDS("1");
        assertFalse(new NoteDetailPretreatImpl().match(newGeneration));
        // Code "99" still passes the match inside waiting, then reaches the dispatcher's final
        // branch; the expected message is the default text given to loadKDString.
        RuntimeException e = assertThrows(RuntimeException.class, () -> waiting("99"));
        assertEquals("不支持的待签收查询类型", e.getMessage());
    }

    @Test
    void rightsDeniedReplyIsAServiceError() throws Exception {
        // ReturnCode sits directly under Transaction here, with an error node beside it; the error
        // text is expected as the exception message for each of the three kinds.
        String denied = "<Transaction><ReturnCode>role.user_has_not_enough_rights</ReturnCode><error>无权限</error></Transaction>";
        for (String[] kind : new String[][] {{"b2e016030", "03"}, {"b2e016036", "10"}, {"b2e016057", "11"}}) {
            replyXml(kind[0], denied);
            assertEquals("无权限", assertThrows(RuntimeException.class, () -> waiting(kind[1])).getMessage());
        }
    }

    @Test
    void noNotesMeansNoFurtherCalls() throws Exception {
        // Only the two list replies are written, both with an empty BatchRespList, and both kinds
        // are expected to return no details.
        reply("b2e016036", true);
        reply("b2e016057", true);
        assertTrue(waiting("10").isEmpty());
        assertTrue(waiting("11").isEmpty());
    }

    @Test
    void failedPartyLookupFlagsOnlyItsOwnNote() throws Exception {
        reply("b2e016058", true, note(A, "0"), note(B, "0"));
        // A handler on the URI CEBHelper builds for b2e016081 answers E001 to any request that
        // names B's note number and 0000 otherwise.
        bank.createContext("/b2e/b2e016081", exchange -> {
            // The \A delimiter makes the Scanner return the whole body as one token, decoded as
            // GBK like the context's charset.
            String request = new Scanner(exchange.getRequestBody(), "GBK").useDelimiter("\\A").next();
            String code = request.contains(B) ? "E001" : "0000";
            byte[] body = ("<?xml version=\"1.0\" encoding=\"GBK\"?><Transaction><TransContent><ReturnCode>" + code
                    + "</ReturnCode><BatchRespList><RespData><BUSI_TITLE>背书</BUSI_TITLE></RespData></BatchRespList></TransContent></Transaction>").getBytes("GBK");
            // The exact length is sent before the body; closing the body stream ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        List<Detail> details = new CodelessHoldImpl().doBiz(request(null, null)).getDetails();
        // A's lookup succeeded, so its error flag stays null and it keeps its one party; only B is
        // flagged "Y".
        assertNull(details.get(0).getIsNoteSidesError());
        assertEquals(1, details.get(0).getNoteSidesInfo().size());
        assertEquals("Y", details.get(1).getIsNoteSidesError());
    }

    @Test
    void endorsementRecordsMapToParties() throws Exception {
        // Four records name A and one names B; the query asks for A alone.
        reply("b2e016081", true, side(A, "出票", ""), side(A, "背书", "背书转让"), side(A, "背书", "质押背书"), side(A, "背书", "其他"), side(B, "背书", "背书转让"));
        List<NoteSidesInfo> sides = new CodelessBackInfo().doBiz(request(null, A)).getDetails().get(0).getNoteSidesInfo();
        List<String> flags = new ArrayList<>();
        for (NoteSidesInfo side : sides) {
            flags.add(side.getTransferFlag() + "@" + side.getResv1());
        }
        // Three parties are expected from A's four records, numbered 1 to 3 in resv1 and flagged
        // EM00, EM01 and none, so one of A's records yields no party.
        assertEquals("[EM00@1, EM01@2, null@3]", flags.toString());
        assertEquals("甲公司", sides.get(0).getInitiatorName());
        // The sign date is FIELD4_VALUE with its hyphens removed, and the business code is
        // expected to be "10".
        assertEquals("20261203", sides.get(0).getSignDate());
        assertEquals("10", sides.get(0).getBusinessCode());
    }
}
