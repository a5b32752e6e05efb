/*
 * Queries the bank, page by page, for the registration state of issued payable notes and writes
 * the result back onto the request's entries. Paging starts at tag "1", advances the numeric tag
 * by 50, and stops once a reply holds fewer than 50 RespData elements or has no record list. Parsing is done by hand in
 * parse. Each request entry is matched to reply records by comparing its bank detail sequence id
 * with CONFER_NO. Matched records supply the package number, range, amount, flag and draft type.
 * Their OUT_BILL_STATUS is mapped to a payment state.
 */
package kd.ebg.note.banks.ceb.dc.service.codeless.payable.register;

import java.math.BigDecimal;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.banks.ceb.dc.service.CEBHelper;
import kd.ebg.note.banks.ceb.dc.service.codeless.payable.QueryPayableStatus;
import kd.ebg.note.business.notePayable.atomic.codeless.CodeLessAbstractQueryNotePayableImpl;
import kd.ebg.note.business.notePayable.bank.BankNotePayableRequest;
import kd.ebg.note.business.notePayable.util.EBGNotePayableUtils;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NotePayableInfo;

import org.jdom2.Element;
import org.jdom2.Namespace;

public class CodelessQueryRegistImpl extends CodeLessAbstractQueryNotePayableImpl {
    @Override
    public int getBatchSize() {
        return 50;
    }

    @Override
    public String getDeveloper() {
        return "hhm";
    }

    @Override
    public String getBizCode() {
        return "b2e016015";
    }

    @Override
    public String getBizDesc() {
        return null;
    }


    @Override
    public String getNextPageTag(String rspStr, String pageTag) {
        // The page tag must be a numeric string, or parseInt throws NumberFormatException. For
        // example, "1" becomes "51" and "51" becomes "101".
        int i = Integer.parseInt(pageTag);
        i = i+50;
        return i+"";
    }

    @Override
    public boolean isLastPage(String rspStr, String pageTag) {
        // The RespData elements under TransContent/BatchRespList are counted. At 50 or more
        // another page is requested; below that the page is the last. For example, 50 records give
        // false and 12 records give true. A reply with no record list, such as an error reply that
        // parse has already marked UNKNOWN, is the last page.
        Element root = JDomUtils.string2Root(rspStr, RequestContextUtils.getCharset());
        Namespace ns = root.getNamespace();
        Element head = root.getChild("TransContent", ns);
        Element body = head == null ? null : head.getChild("BatchRespList", ns);
        if (body == null) {
            return true;
        }
        List<Element> respData = body.getChildren("RespData",ns);
        if (respData!=null && respData.size() >= 50 ){
            return false;
        }
        return true;
    }

    @Override
    public boolean isNeedPage() {
        return true;
    }

    @Override
    public String getDateStr() {
        return "yyyy-MM-dd";
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        CEBHelper.configFactory(factory,getBizCode());
        super.configFactory(factory);
    }

    @Override
    public String getFirstPageTag() {
        // This starting tag is the value that getNextPageTag later parses and advances.
        return "1";
    }

    @Override
    public boolean isParserAuto() {
        return false;
    }



    @Override
    public List<NotePayableInfo> parse(BankNotePayableRequest bankNotePayableRequest, String res) {
        // Entries are updated in place, and this same list is what every path returns.
        List<NotePayableInfo> infos = bankNotePayableRequest.getNotePayableInfoList();
        Element root = JDomUtils.string2Root(res, RequestContextUtils.getCharset());
        Namespace ns = root.getNamespace();
        Element error = root.getChild("error",ns);
        // An error element marks all entries UNKNOWN with an empty code and the trimmed error
        // text, and skips detail matching.
        if(error != null){
            EBGNotePayableUtils.setPaymentState(infos, PaymentState.UNKNOWN,"",error.getTextTrim());
            return infos;
        }

        Element head = root.getChild("TransContent",ns);
        String returnCode = head.getChildTextTrim("ReturnCode",ns);
        String returnMsg = head.getChildTextTrim("ReturnMsg",ns);

        // Any ReturnCode other than "0000", including a missing one, marks every entry UNKNOWN
        // with the bank's code and message, and no details are read.
        if (!"0000".equals(returnCode)){
            //查询失败
            EBGNotePayableUtils.setPaymentState(infos, PaymentState.UNKNOWN,returnCode,returnMsg);
        }else {
            Element body = head.getChild("BatchRespList",ns);
            List<Element> respData = body.getChildren("RespData",ns);

            //解析details
            QueryPayableStatus queryStatusImpl = new QueryPayableStatus();
            // Every entry is compared with every reply record. An entry with no matching record is
            // left unchanged, and if several records match, the last one's values win.
            for (NotePayableInfo info : infos) {
                for (Element data : respData) {
                    //根据银行流水号匹配明细
                    String confer_no = data.getChildTextTrim("CONFER_NO", ns);
                    // equals is called on the entry's own id, so each entry must carry a bank
                    // detail sequence id.
                    if (info.getBankDetailSeqId().equals(confer_no)) {
                        //为避免返回的字段有空格的情况、Trim确保不会有空格;

                        //票据包号
                        String cd_pac_no = data.getChildTextTrim("CD_PAC_NO", ns);
                        info.setBillNo(cd_pac_no);

                        // 包内区间号
                        String cd_range_no = data.getChildTextTrim("CD_RANGE_NO", ns);
                        info.setSubRange(cd_range_no);

                        // 票据总金额
                        String bill_all_amt = data.getChildTextTrim("BILL_ALL_AMT", ns);
                        // The amount is overwritten only when the bank sends a non-empty value;
                        // otherwise the entry keeps its existing amount.
                        if (StringUtils.isNotEmpty(bill_all_amt)) {
                            info.setAmount(new BigDecimal(bill_all_amt));
                        }

                        String ifsep_flow = data.getChildTextTrim("IFSEP_FLOW", ns);
                        // IFSEP_FLOW is copied as is, with no check of its value.
                        info.setGrdBag(ifsep_flow);

                        // 票据类型
                        String bill_type = data.getChildTextTrim("BILL_TYPE", ns);
                        info.setDraftType(bill_type);

                        //出票状态
                        String out_bill_status = data.getChildTextTrim("OUT_BILL_STATUS", ns);

                        // Status mapping: OS01 gives SUBMITED, OS02 gives SUCCESS and also sets
                        // CS01/TF0101, and OS03 gives FAIL. Any other or missing value gives
                        // UNKNOWN, with the raw status kept as the code.
                        if ("OS01".equals(out_bill_status)) {
                            //出票登记中-处理中
                            EBGNotePayableUtils.setPaymentState(info, PaymentState.SUBMITED, out_bill_status, ResManager.loadKDString("出票登记中","CodelessQueryRegistImpl_0","ebg-note-banks-ceb-dc",new Object[0]));
                        } else if ("OS02".equals(out_bill_status)) {
                            //出票已登记-成功
                            info.setNoteStatus("CS01");
                            info.setCirStatus("TF0101");
                            EBGNotePayableUtils.setPaymentState(info, PaymentState.SUCCESS, out_bill_status, ResManager.loadKDString("出票已登记","CodelessQueryRegistImpl_1","ebg-note-banks-ceb-dc",new Object[0]));
                        } else if ("OS03".equals(out_bill_status)) {
                            //出票登记失败
                            EBGNotePayableUtils.setPaymentState(info, PaymentState.FAIL, out_bill_status, ResManager.loadKDString("出票登记失败","CodelessQueryRegistImpl_2","ebg-note-banks-ceb-dc",new Object[0]));
                        }else{
                            //其他状态-未知
                            EBGNotePayableUtils.setPaymentState(info, PaymentState.UNKNOWN, out_bill_status, "UNKONWN");
                        }
                    }
                }
            }

        }
        return infos;
    }

}
