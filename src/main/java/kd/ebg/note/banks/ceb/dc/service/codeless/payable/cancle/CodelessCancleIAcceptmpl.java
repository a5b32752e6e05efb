/*
 * Sends the cancel of an acceptance prompt (b2e016020) for the request's notes. parserUtil turns an
 * error node in the reply into a failed state with an empty code for every info; any other reply
 * is handed to the parent parser. Its status is then tracked by the acceptance sync query.
 */
package kd.ebg.note.banks.ceb.dc.service.codeless.payable.cancle;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.banks.ceb.dc.service.CEBHelper;
import kd.ebg.note.banks.ceb.dc.service.codeless.payable.accept.CodelessQueryAcceptImpl;
import kd.ebg.note.business.notePayable.atomic.IQueryNotePayable;
import kd.ebg.note.business.notePayable.atomic.codeless.CodeLessAbstractNotePayableImpl;
import kd.ebg.note.business.notePayable.bank.BankNotePayableRequest;
import kd.ebg.note.business.notePayable.util.EBGNotePayableUtils;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NotePayableInfo;

import org.jdom2.Element;
import org.jdom2.Namespace;

/**
 * 该类描述:撤销提示承兑 b2e016020
 */
public class CodelessCancleIAcceptmpl extends CodeLessAbstractNotePayableImpl {
    @Override
    public int getBatchSize() {
        return 0;
    }

    @Override
    public Class<? extends IQueryNotePayable> defaultQueryClass() {
        return CodelessQueryAcceptImpl.class;
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "b2e016020";
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        CEBHelper.configFactory(factory, getBizCode());
        super.configFactory(factory);
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("撤销提示承兑", "CodelessCancleIAcceptmpl_0", "ebg-note-banks-ceb-dc", new Object[0]);
    }

    @Override
    public String getDateStr() {
        return "yyyy-MM-dd";
    }

    /**
     * 解析撤销返回报文；报文含error节点时置为失败，否则交由父类解析
     */
    @Override
    public List<NotePayableInfo> parserUtil(BankNotePayableRequest request, String responStr) {
        List<NotePayableInfo> infos = request.getNotePayableInfoList();
        Element root = JDomUtils.string2Root(responStr, RequestContextUtils.getCharset());
        Namespace ns = root.getNamespace();
        Element error = root.getChild("error", ns);
        if (error != null) {
            EBGNotePayableUtils.setPaymentState(infos, PaymentState.FAIL, "", error.getTextTrim());
            return infos;
        }
        return super.parserUtil(request, responStr);
    }
}
