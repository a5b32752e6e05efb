/*
 * Reads the bank's result for a receivable note operation and maps it onto the request's first
 * NoteReceivableInfo: sub-range, note status, circulation flag and payment state. An error node
 * makes every state unknown. For sign-in and cancel sub-types the state comes from RESULT_FLAG
 * alone; other sub-types combine RESULT_FLAG with SIGN_FLAG. In that second branch, a
 * QueryReceivableStatus lookup runs on the same info object when CD_STATUS or CD_TRANS_FLAG is
 * missing. Any failure of that lookup is logged and turns the state to unknown.
 */
package kd.ebg.note.banks.ceb.dc.service.codeless.receivable;

import com.google.common.collect.Lists;

import java.util.List;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.banks.ceb.dc.service.CEBHelper;
import kd.ebg.note.business.noteReceivable.atomic.codeless.CodelessAbstractQueryNoteReceivableImpl;
import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.business.noteReceivable.util.EBGNoteReceivableUtils;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NoteReceivableInfo;

import org.jdom2.Element;
import org.jdom2.Namespace;

/**
 * 该类描述:应收票据交易结果查询 b2e016104
 */
public class QueryReceivableImpl extends CodelessAbstractQueryNoteReceivableImpl {

    /**
     * Records failures of the follow-up status lookup in parserUtil.
     */
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(QueryReceivableImpl.class);

    @Override
    public int getBatchSize() {
        return 0;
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
        return "b2e016104";
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        // Applies the bank settings for this transaction code before the parent's configuration.
        CEBHelper.configFactory(factory, getBizCode());
        super.configFactory(factory);
    }

    /**
     * 根据当前Biz的具体报文，指定日期格式
     *
     * @return
     */
    @Override
    public String getDateStr() {
        return "yyyy-MM-dd";
    }

    /**
     * 解析本接口的返回报文,得到List< NoteReceivableInfo >，按RESULT_FLAG、SIGN_FLAG设置支付状态；
     * 票据状态或流通标志缺失时，另行查询票据状态
     *
     * @param responStr
     * @return
     */
    @Override
    public List<NoteReceivableInfo> parserUtil(BankNoteReceivableRequest request, String responStr) throws Exception {
        List<NoteReceivableInfo> infos = request.getNoteReceivableInfos();
        Element root = JDomUtils.string2Root(responStr, RequestContextUtils.getCharset());
        Namespace ns = root.getNamespace();
        Element error = root.getChild("error", ns);
        if (error != null) {
            // A bank error leaves the outcome open, so every info is set to UNKNOWN rather than
            // FAIL and no further fields are read.
            EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.UNKNOWN,"", error.getTextTrim());
            return infos;
        }
        Element TransContent = root.getChild("TransContent", ns);
        Element RespData = TransContent.getChild("RespData", ns);
        // Each value is null when its element is absent, and the constant-first equals checks
        // below then simply fail to match.
        String RESULT_FLAG = RespData.getChildText("RESULT_FLAG", ns);
        String SIGN_FLAG = RespData.getChildText("SIGN_FLAG", ns);
        String CD_STATUS = RespData.getChildText("CD_STATUS", ns);
        String CD_TRANS_FLAG = RespData.getChildText("CD_TRANS_FLAG", ns);
        String CD_RANGE = RespData.getChildText("CD_RANGE", ns);
        String RESULT_MSG = RespData.getChildText("RESULT_MSG", ns);
        // Fields are copied only onto the first info, while the payment states below are applied
        // to the whole list.
        NoteReceivableInfo info = infos.get(0);
        QueryReceivableStatus impl = new QueryReceivableStatus();
        // The range value itself is never stored; its presence alone sets subRange to "0" when
        // grdBag is "0", and otherwise to a value built from the original start and end numbers
        // with a comma.
        if (StringUtils.isNotEmpty(CD_RANGE)) {
            if ("0".equals(info.getGrdBag())) {
                info.setSubRange("0");
            } else {
                info.setSubRange(info.getOrgStartNo() + (',') + info.getOrgEndNo());
            }
        }
        // Status and circulation flag overwrite the info only when present, so a reply without
        // them keeps the earlier values.
        if (StringUtils.isNotEmpty(CD_STATUS)) {
            info.setNoteStatus(CD_STATUS);
        }
        if (StringUtils.isNotEmpty(CD_TRANS_FLAG)) {
            info.setCirStatus(CD_TRANS_FLAG);
        }
        // Sign-in and cancel map RESULT_FLAG directly: "1" is success, "0" is fail, "2" is
        // submitted, and any other value, including a missing flag, is unknown.
        if (("note_signin").equals(info.getSubBizType()) || "note_cancle".equals(info.getSubBizType())) {
            if ("1".equals(RESULT_FLAG)) {
                EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.SUCCESS,"", RESULT_MSG);
            } else if ("0".equals(RESULT_FLAG)) {
                EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.FAIL,"", RESULT_MSG);
            } else if ("2".equals(RESULT_FLAG)) {
                EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.SUBMITED,"", RESULT_MSG);
            } else {
                EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.UNKNOWN,"", RESULT_MSG);
            }
        } else {
            // Here RESULT_FLAG "1" is refined by SIGN_FLAG: "SU00" means success, "SU01" means
            // fail, and any other sign flag means submitted. "0" fails and "2" is submitted, while
            // any other RESULT_FLAG leaves the payment state as it was.
            if ("1".equals(RESULT_FLAG) && ("SU00").equals(SIGN_FLAG)) {
                EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.SUCCESS,"", RESULT_MSG);
            } else if (("1").equals(RESULT_FLAG) && ("SU01").equals(SIGN_FLAG)) {
                EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.FAIL,"", RESULT_MSG);
            } else if ("1".equals(RESULT_FLAG)) {
                EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.SUBMITED,"", RESULT_MSG);
            } else if ("0".equals(RESULT_FLAG)) {
                EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.FAIL,"", RESULT_MSG);
            } else if ("2".equals(RESULT_FLAG)) {
                EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.SUBMITED,"", RESULT_MSG);
            }
            try {
                // The lookup runs only when the status or the circulation flag was missing. It
                // gets a fresh request wrapping this same info object, so changes it makes to the
                // info appear in the list returned here.
                if (StringUtils.isEmpty(CD_STATUS) || StringUtils.isEmpty(CD_TRANS_FLAG)) {
                    BankNoteReceivableRequest statusRequest = new BankNoteReceivableRequest();
                    statusRequest.setNoteReceivableInfos(Lists.newArrayList(info));
                    impl.doBiz(statusRequest);
                }
            } catch (Throwable e) {
                logger.error("票据状态查询异常", e);
                // Any Throwable from the lookup is logged and resets all infos to UNKNOWN,
                // overriding the state set just above.
                EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.UNKNOWN,"", "note status error");
            }
        }
        return infos;
    }
}
