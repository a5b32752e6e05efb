/*
 * Queries the bank for the revocable detail of one payable note and copies the returned BILL_ID
 * onto the request's first NotePayableInfo as its bank reference key. pack builds the query from
 * that first info: its booking date is both the start and the end of the window, and it asks for
 * one record from position one. parse reads the reply. An error node throws. A header code other
 * than "0000", a missing or zero count, or an empty BILL_ID marks every info failed; otherwise the
 * key is set. The revocation packer runs this class before it builds its own message.
 */
package kd.ebg.note.banks.ceb.dc.service.codeless.payable.revocation;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.datetime.DateUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.banks.ceb.dc.service.CEBHelper;
import kd.ebg.note.banks.ceb.dc.service.Packer;
import kd.ebg.note.banks.ceb.dc.service.Parser;
import kd.ebg.note.banks.ceb.dc.service.codeless.payable.QueryPayableImpl;
import kd.ebg.note.business.notePayable.atomic.AbstractNotePayableImpl;
import kd.ebg.note.business.notePayable.atomic.IQueryNotePayable;
import kd.ebg.note.business.notePayable.bank.BankNotePayableRequest;
import kd.ebg.note.business.notePayable.util.EBGNotePayableUtils;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NotePayableInfo;

import org.jdom2.Element;
import org.jdom2.Namespace;

/**
 * 该类描述:查询可撤票明细 b2e016018
 */
public class BillidImpl extends AbstractNotePayableImpl {
    @Override
    public int getBatchSize() {
        return 0;
    }


    @Override
    public Class<? extends IQueryNotePayable> defaultQueryClass() {
        return QueryPayableImpl.class;
    }

    /**
     * 该方法返回开发者名字
     *
     * @return
     */
    @Override
    public String getDeveloper() {
        return "devuser";
    }

    /**
     * 该方法返回银企联交易码，如"DEMO101"
     *
     * @return
     */
    @Override
    public String getBizCode() {
        return "b2e016018";
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        // Applies the bank-specific connection settings for this transaction code first, then the
        // parent's configuration.
        CEBHelper.configFactory(factory, getBizCode());
        super.configFactory(factory);
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("待未用退回明细查询", "BillidImpl_0", "ebg-note-banks-ceb-dc", new Object[0]);
    }


    @Override
    public String getDateStr() {
        // Pattern that pack uses to format the booking date, giving year, month and day separated
        // by dashes.
        return "yyyy-MM-dd";
    }

    @Override
    public boolean match(NotePayableInfo notePayableInfo) {
        return false;
    }

    @Override
    public String pack(BankNotePayableRequest bankNotePayableRequest, String s) {
        // Only the first info in the request is packed, so any further infos are not sent to the
        // bank.
        NotePayableInfo info = bankNotePayableRequest.getNotePayableInfosAsArray()[0];
        // The header carries the info's bank detail sequence id, and the ReqData element filled
        // below sits inside its TransContent.
        Element root = Packer.createNoteHead(getBizCode(), info.getBankDetailSeqId());
        Element reqData = root.getChild("TransContent").getChild("ReqData");
        /*查询开始日期*/
        JDomUtils.addChild(reqData, "STA_OUTB_DT", DateUtil.formatDate(info.getBookingDate(), getDateStr()));
        // Start and end both come from the booking date, so the query covers that single day.
        JDomUtils.addChild(reqData, "END_OUTB_DT", DateUtil.formatDate(info.getBookingDate(), getDateStr()));
        JDomUtils.addChild(reqData, "CD_PAC_NO", info.getBillNo());
        JDomUtils.addChild(reqData, "BILL_TYPE", info.getDraftType());
        JDomUtils.addChild(reqData, "CUST_ACCT_NO", info.getDrawerAccNo());
        // START_NUM "1" with QUERY_NUM "1" asks for exactly one record from the first position,
        // which is why parse reads only the first RespData.
        JDomUtils.addChild(reqData, "START_NUM", "1");
        JDomUtils.addChild(reqData, "QUERY_NUM", "1");
        String encoding = RequestContextUtils.getCharset();
        return JDomUtils.root2String(root, encoding);
    }

    @Override
    public List<NotePayableInfo> parse(BankNotePayableRequest request, String responStr) {
        // The request's own info objects are updated in place and the same list is returned.
        List<NotePayableInfo> infos = request.getNotePayableInfoList();
        Element root = JDomUtils.string2Root(responStr, RequestContextUtils.getCharset());
        Namespace ns = root.getNamespace();
        // An error node ends parsing with a service exception rather than a state recorded on the
        // infos.
        Element error = root.getChild("error", ns);
        if (error != null) {
            throw EBExceiptionUtil.serviceException(error.getTextTrim());
        }
        BankResponse response = Parser.parseNoteHeader(root);
        // Any header code other than "0000" marks every info failed and passes on the bank's code
        // and message.
        if (!"0000".equals(response.getResponseCode())) {
            EBGNotePayableUtils.setPaymentState(infos, PaymentState.FAIL, response.getResponseCode(), response.getResponseMessage());
        } else {
            Element transContent = root.getChild("TransContent", ns);
            String SUMNUM = transContent.getChildText("SUMNUM", ns);
            // 查询结果条数是否大于0
            if (StringUtils.isEmpty(SUMNUM) || SUMNUM.equals("0")) {
                // A blank or "0" SUMNUM is still reported as a failure, with code "0000" and a
                // no-data message, so a "0000" code alone does not mean a key was found.
                EBGNotePayableUtils.setPaymentState(infos, PaymentState.FAIL, "0000", ResManager.loadKDString("查询可撤票据数据返回为空。", "BillidImpl_1", "ebg-note-banks-ceb-dc", new Object[0]));
            } else {
                // 查询到结果
                Element BatchRespList = transContent.getChild("BatchRespList", ns);
                List<Element> datas = BatchRespList.getChildren("RespData", ns);
                // Only the first RespData is used, which matches the single-record request.
                Element each = datas.get(0);
                String BILL_ID = each.getChildText("BILL_ID", ns);
                if (StringUtils.isEmpty(BILL_ID)) {
                    EBGNotePayableUtils.setPaymentState(infos, PaymentState.FAIL, "0000", ResManager.loadKDString("查询可撤票据数据返回为空。", "BillidImpl_1", "ebg-note-banks-ceb-dc", new Object[0]));
                } else {
                    // On success the payment state is left untouched and only BILL_ID is stored on
                    // the first info, ready for the revocation message.
                    infos.get(0).setBankRefKey(BILL_ID);
                }
            }
        }
        return infos;
    }
}
