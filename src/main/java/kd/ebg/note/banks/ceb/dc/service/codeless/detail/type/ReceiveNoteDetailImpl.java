/*
 * Queries notes awaiting sign-off after a receipt prompt through a paged codeless interface and
 * normalises what the parent parser returns. Paging uses numeric offsets starting at "1" and
 * stepping by 50, and it stops once a page returns fewer than 50 RespData entries. Parsed details
 * get fixed note and circulation status codes and dates without dashes. An insufficient-rights
 * return code becomes a service exception, and a SUMNUM of "0" yields an empty list.
 */
package kd.ebg.note.banks.ceb.dc.service.codeless.detail.type;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.banks.ceb.dc.service.CEBHelper;
import kd.ebg.note.business.noteDetail.atomic.codeless.CodeLessAbstractNoteDetailImpl;
import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequest;
import kd.ebg.note.common.entity.biz.notedetail.Detail;

import org.jdom2.Element;
import org.jdom2.Namespace;

/**
 * 提示收票待签收查询 b2e016030
 */
public class ReceiveNoteDetailImpl extends CodeLessAbstractNoteDetailImpl {

    @Override
    public String getDeveloper() {
        return null;
    }


    @Override
    public String getBizCode() {
        return "b2e016030";
    }


    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("提示收票待签收查询", "ReceiveNoteDetailImpl_0", "ebg-note-banks-ceb-dc", new Object[0]);
    }


    @Override
    public String getNextPageTag(String rspStr, String pageTag){
        // The offset grows by a fixed 50 regardless of the response, for example "1" becomes "51";
        // a non-numeric tag throws NumberFormatException.
        int i = Integer.parseInt(pageTag);
        i = i + 50;
        return i + "";
    }


    @Override
    public boolean isLastPage(String rspStr, String pageTag) {
        Element root = JDomUtils.string2Root(rspStr, RequestContextUtils.getCharset());
        Namespace ns = root.getNamespace();
        // Exactly 50 entries asks for one more page, which may come back empty; fewer than 50 ends
        // paging.
        List respDatas = root.getChild("TransContent",ns).getChild( "BatchRespList",ns).getChildren("RespData",ns);
        if (respDatas != null) {
            if (respDatas.size() >= 50) {
                return false;
            }
        }
        return true;
    }


    @Override
    public boolean isNeedPage() {
        return true;
    }


    @Override
    public String getFirstPageTag() {
        return "1";
    }


    @Override
    public void configFactory(ConnectionFactory factory) {
        // The bank-specific setup for this biz code is applied before the parent's configuration.
        CEBHelper.configFactory(factory, this.getBizCode());
        super.configFactory(factory);
    }


    @Override
    public String getDateStr(){
        return "yyyy-MM-dd";
    }

    @Override
    public List<Detail> parserUtil(BankNoteDetailRequest request, String responStr) {
        Element root = JDomUtils.string2Root(responStr, RequestContextUtils.getCharset());
        // This lookup uses no namespace, so it matches only an unqualified ReturnCode under the
        // root. The TransContent lookup below uses the root's namespace.
        String ReturnCode = root.getChildTextTrim("ReturnCode");
        if (StringUtils.isNotEmpty(ReturnCode)) {
            if ("role.user_has_not_enough_rights".equals(ReturnCode)) {
                String error = root.getChildTextTrim("error");
                throw EBExceiptionUtil.serviceException(error);
            }
        }
        Namespace ns = root.getNamespace();
        Element transContent = root.getChild("TransContent",ns);
        String sumnum = transContent.getChildTextTrim("SUMNUM",ns);
        // Returning early here skips the parent parser entirely when the bank reports zero
        // records.
        if("0".equals(sumnum)){
            List<Detail> result = new ArrayList<>(0);
            return result;
        }
        List<Detail> details = super.parserUtil(request,responStr);
        for(Detail info : details) {
            // The note and circulation status codes are forced to fixed values for every detail,
            // replacing whatever the parent parser set.
            info.setNoteStatus("CS02");
            info.setCirStatus("TF0302");
            if (StringUtils.isNotEmpty(info.getIssueDate())) {
                // Issue and due dates drop every dash, so a yyyy-MM-dd value becomes yyyyMMdd;
                // empty dates are left as they are.
                info.setIssueDate(info.getIssueDate().replaceAll("-", ""));
            }
            if (StringUtils.isNotEmpty(info.getDueDate())) {
                info.setDueDate(info.getDueDate().replaceAll("-", ""));
            }
        }
        return details;
    }



}
