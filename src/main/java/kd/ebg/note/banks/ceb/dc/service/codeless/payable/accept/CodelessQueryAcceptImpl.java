/*
 * Parses the bank's reply for the acceptance sync query and fills in the entries of a payable-note
 * request. If the reply has an error element, every entry is marked unknown. Otherwise the
 * superclass parses the reply. When the first parsed entry's sub-business type is "remit_cancle",
 * each entry is then adjusted. Successful entries get note and circulation statuses set from their
 * operation code. Other entries that lack either status are sent one at a time through
 * QueryPayableStatus.
 */
package kd.ebg.note.banks.ceb.dc.service.codeless.payable.accept;

import com.google.common.collect.Lists;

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

public class CodelessQueryAcceptImpl extends CodeLessAbstractQueryNotePayableImpl {
    @Override
    public int getBatchSize() {
        return 0;
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "b2e016104";
    }

    @Override
    public String getStructIdPacker() {
        return "b2e016104_P";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("提示承兑同步","CodelessQueryAcceptImpl_0","ebg-note-banks-ceb-dc",new Object[0]);
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        // The bank helper configures the factory with this query's business code first, and only
        // then does the superclass's configuration run.
        CEBHelper.configFactory(factory,getBizCode());
        super.configFactory(factory);
    }

    @Override
    public String getDateStr() {
        return "yyyy-MM-dd";
    }

    @Override
    public List<NotePayableInfo> parserUtil(BankNotePayableRequest request, String responStr) {
        // The reply is decoded with the charset of the current request context. The root's
        // namespace is used for every child lookup, because unqualified lookups would not find the
        // elements.
        Element root = JDomUtils.string2Root(responStr, RequestContextUtils.getCharset());
        Namespace ns = root.getNamespace();
        Element error = root.getChild("error",ns);
        // On an error element, all entries become UNKNOWN with an empty code and the trimmed error
        // text. The request's own list is returned without calling the superclass parser.
        if(error != null){
            EBGNotePayableUtils.setPaymentState(request.getNotePayableInfoList(), PaymentState.UNKNOWN,"", error.getTextTrim());
            return request.getNotePayableInfoList();
        }

        List<NotePayableInfo> infos = super.parserUtil(request, responStr);
        // Only the first entry's sub-business type decides the branch for the whole list, so the
        // parsed list must be non-empty here.
        String subBizType = infos.get(0).getSubBizType();
        if ("remit_cancle".equals(subBizType)){
            // 如果是撤票同步，则尝试查询票据状态

            QueryPayableStatus impl = new QueryPayableStatus();
            for (NotePayableInfo info :infos) {
                // A successful entry only has its statuses set from the operation code. "02" gives
                // CS01/TF0101 and "03" gives CS02/TF0101, while any other code leaves the entry as
                // parsed.
                if (PaymentState.SUCCESS.getId()==info.getStatus()){
                    if("02".equals(info.getOperationCode())){
                        info.setNoteStatus("CS01");
                        info.setCirStatus("TF0101");
                    }
                    else if("03".equals(info.getOperationCode())){
                        info.setNoteStatus("CS02");
                        info.setCirStatus("TF0101");
                    }

                    continue;
                }else {
                    // A status query is made only when the note status or the circulation status
                    // is empty. The new request wraps this same info object and the result of
                    // doBiz is discarded, so only changes made to that shared object carry
                    // through.
                    if (StringUtils.isEmpty(info.getNoteStatus()) || StringUtils.isEmpty(info.getCirStatus())){
                        BankNotePayableRequest statusRequest = new BankNotePayableRequest();
                        statusRequest.setNotePayableInfoList(Lists.newArrayList(info));
                        impl.doBiz(statusRequest);
                    }
                }
            }


        }


        // This is the superclass's parsed list, which may be a different list object from the
        // request's.
        return infos;
    }
}
