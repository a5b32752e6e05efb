/*
 * Sends the revocation of a payable note after first running the revocable-detail query, so that
 * the request carries the BILL_ID. packerUtil calls BillidImpl, replaces the request's info list
 * with the infos it returns, and then lets the parent build the message. parserUtil turns an error
 * node in the reply into a failed state with an empty code. Any other reply is handed to the
 * parent parser.
 */
package kd.ebg.note.banks.ceb.dc.service.codeless.payable.revocation;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.banks.ceb.dc.service.CEBHelper;
import kd.ebg.note.banks.ceb.dc.service.codeless.payable.QueryPayableImpl;
import kd.ebg.note.business.notePayable.atomic.IQueryNotePayable;
import kd.ebg.note.business.notePayable.atomic.codeless.CodeLessAbstractNotePayableImpl;
import kd.ebg.note.business.notePayable.bank.BankNotePayableRequest;
import kd.ebg.note.business.notePayable.bank.EBBankNotePayableResponse;
import kd.ebg.note.business.notePayable.util.EBGNotePayableUtils;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NotePayableInfo;

import org.jdom2.Element;
import org.jdom2.Namespace;

/**
 * 该类描述:撤票 b2e016014
 */
public class CodelessRevocationImpl extends CodeLessAbstractNotePayableImpl {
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
        return "b2e016014";
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        // Bank settings for this transaction code are applied before the parent's configuration.
        CEBHelper.configFactory(factory, getBizCode());
        super.configFactory(factory);
    }
    /**
     *   该接口返回Biz对接对象的中文描述
     */
    public String getBizDesc(){
        return ResManager.loadKDString("撤票", "CodelessRevocationImpl_0", "ebg-note-banks-ceb-dc", new Object[0]);
    }


    @Override
    public String getDateStr() {
        return "yyyy-MM-dd";
    }


    /**
     * 解析撤票返回报文，得到List<NotePayableInfo>；报文含error节点时置为失败，否则交由父类解析
     *
     * @param request
     * @param responStr
     * @return
     */
    @Override
    public List<NotePayableInfo> parserUtil(BankNotePayableRequest request, String responStr) {
        List<NotePayableInfo> infos = request.getNotePayableInfoList();
        Element root = JDomUtils.string2Root(responStr, RequestContextUtils.getCharset());
        Namespace ns = root.getNamespace();
        Element error = root.getChild("error", ns);
        if (error != null) {
            // Every info in the request is marked failed with the trimmed error text, and the
            // parent parser is skipped.
            EBGNotePayableUtils.setPaymentState(infos,PaymentState.FAIL,"", error.getTextTrim());
            return infos;
        }
        return super.parserUtil(request,responStr);
    }
    /**
     * 打包传送给银行的信息，返回的字符串为发送给银行的具体字符串内容；
     * 打包前先查询可撤票明细，取得BILL_ID
     *
     * @param request
     * @param pageTag
     * @return
     */
    @Override
    public String packerUtil(BankNotePayableRequest request, String pageTag) {
        // A separate bank round trip under the query's own transaction code runs here, so each
        // revocation involves two requests, and the query always comes first.
        EBBankNotePayableResponse response = new BillidImpl().doBiz(request);
        // Infos from the query response replace the request's list, so the parent packer sees the
        // bank reference key set by BillidImpl. Infos the query marked failed are passed on
        // unchanged.
        request.setNotePayableInfoList(response.getNotePayableInfos());
        return super.packerUtil(request,pageTag);
    }
}
