/*
 * Sends note issue requests in batches of up to 50 and hands status follow-up to the registration
 * query. Before the superclass packs a batch, every entry must share the first entry's drawer and
 * acceptor accounts. Entries after the first also have their auto-receive and auto-accept flags
 * set to "0". An error element in the reply fails the whole batch; other replies go to the
 * superclass parser.
 */
package kd.ebg.note.banks.ceb.dc.service.codeless.payable.register;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.banks.ceb.dc.service.CEBHelper;
import kd.ebg.note.business.notePayable.atomic.IQueryNotePayable;
import kd.ebg.note.business.notePayable.atomic.codeless.CodeLessAbstractNotePayableImpl;
import kd.ebg.note.business.notePayable.bank.BankNotePayableRequest;
import kd.ebg.note.business.notePayable.util.EBGNotePayableUtils;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NotePayableInfo;

import org.jdom2.Element;
import org.jdom2.Namespace;

public class CodelessRegisterImpl extends CodeLessAbstractNotePayableImpl{


    @Override
    public int getBatchSize() {
        return 50;
    }

    @Override
    public Class<? extends IQueryNotePayable> defaultQueryClass() {
        // Follow-up status comes from the registration query, which matches reply records to
        // entries by bank detail sequence id.
        return CodelessQueryRegistImpl.class;
    }

    @Override
    public String getDeveloper() {
        return "hhm";
    }

    @Override
    public String getBizCode() {
        return "b2e016010";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("出票申请","CodelessRegisterImpl_0","ebg-note-banks-ceb-dc",new Object[0]);
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        // The bank helper is applied with this business code before the superclass's
        // configuration, in the same order as the query classes.
        CEBHelper.configFactory(factory,getBizCode());
        super.configFactory(factory);
    }

    @Override
    public String packerUtil(BankNotePayableRequest request, String pageTag) {
        NotePayableInfo[] infos = request.getNotePayableInfosAsArray();
        // A single-entry request skips both the account check and the flag reset.
        if (infos.length > 1){

            // 批量情况下出票人账号和承兑人账号应一致
            String drawerAccNo = infos[0].getDrawerAccNo();
            String acceptorAccNo = infos[0].getAcceptorAccNo();
            for (int i=1;i<infos.length;i++){
                // Flags are reset before the account comparison. If, say, the third entry
                // mismatches, the second and third entries have already had their flags set to "0"
                // when the exception is thrown.
                infos[i].setAutoReceive("0");
                infos[i].setAutoAccept("0");
                // equals is called on each later entry's accounts, so those values must be
                // non-null.
                if ( !(infos[i].getDrawerAccNo().equals(drawerAccNo)) || !(infos[i].getAcceptorAccNo().equals(acceptorAccNo))){
                    throw EBExceiptionUtil.serviceException(ResManager.loadKDString("该批量接口需保持所有的出票人和承兑人一致","CodelessRegisterImpl_1","ebg-note-banks-ceb-dc",new Object[0]));
                }
            }
        }

        // Packing is left to the superclass only after the whole batch has passed the check.
        return super.packerUtil(request, pageTag);
    }

    @Override
    public List<NotePayableInfo> parserUtil(BankNotePayableRequest request, String responStr) {
        List<NotePayableInfo> infos = request.getNotePayableInfoList();
        Element root = JDomUtils.string2Root(responStr, RequestContextUtils.getCharset());
        Namespace ns = root.getNamespace();

        Element error = root.getChild("error",ns);
        if(error != null){
            // Unlike the query classes, which use UNKNOWN, an error element here marks every entry
            // FAIL. The request's list is returned without superclass parsing.
            EBGNotePayableUtils.setPaymentState(infos, PaymentState.FAIL,"", error.getTextTrim());
            return infos;
        }
        // A reply without an error element is parsed by the superclass.
        return super.parserUtil(request, responStr);
    }

    @Override
    public String getDateStr() {
        return "yyyy-MM-dd";
    }


}
