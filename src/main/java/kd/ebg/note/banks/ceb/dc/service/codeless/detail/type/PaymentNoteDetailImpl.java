/*
 * Queries notes awaiting sign-off after a payment prompt through a paged codeless interface, lets
 * the parent parser build the details, and then normalises each one. Paging starts at tag "1" and
 * advances by 50; a page with fewer than 50 RespData entries ends it. Each parsed detail gets
 * fixed note and circulation status codes, dates without dashes, and a grdBag flag taken from its
 * subRange length. getSideImpl then runs one CodelessBackInfo query per detail to attach its sides
 * info. A failed lookup flags only that detail and does not stop the batch.
 */
package kd.ebg.note.banks.ceb.dc.service.codeless.detail.type;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.banks.ceb.dc.service.CEBHelper;
import kd.ebg.note.banks.ceb.dc.service.codeless.detail.CodelessBackInfo;
import kd.ebg.note.business.noteDetail.atomic.codeless.CodeLessAbstractNoteDetailImpl;
import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequest;
import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequestBody;
import kd.ebg.note.business.noteDetail.bank.EBBankDetailResponse;
import kd.ebg.note.common.entity.biz.notedetail.Detail;
import kd.ebg.note.common.entity.biz.notedetail.NoteSidesInfo;

import org.jdom2.Element;
import org.jdom2.Namespace;

/**
 * 提示付款待签收票据查询
 */
public class PaymentNoteDetailImpl extends CodeLessAbstractNoteDetailImpl {


    @Override
    public String getDeveloper() {
        return "ebg-dev";
    }


    @Override
    public String getBizCode() {
        return "b2e016057";
    }


    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("提示付款待签收票据查询", "PaymentNoteDetailImpl_0", "ebg-note-banks-ceb-dc", new Object[0]);
    }


    @Override
    public String getNextPageTag(String rspStr, String pageTag){
        // The tag is a numeric start offset, so pages run "1", "51", "101", and so on; a
        // non-numeric tag throws NumberFormatException.
        int i = Integer.parseInt(pageTag);
        i = i + 50;
        return i + "";
    }


    @Override
    public boolean isLastPage(String rspStr, String pageTag) {
        Element root = JDomUtils.string2Root(rspStr, RequestContextUtils.getCharset());
        Namespace ns = root.getNamespace();
        // The response must contain TransContent and BatchRespList. A page of 50 or more RespData
        // entries asks for another page, and fewer means this was the last one, so an exact
        // multiple of 50 costs one extra request.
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
    public boolean isCodelessSide(){
        return true;
    }


    @Override
    public void configFactory(ConnectionFactory factory) {
        // The bank-specific setup keyed by the biz code runs before the parent's own
        // configuration.
        CEBHelper.configFactory(factory, this.getBizCode());
        super.configFactory(factory);
    }


    @Override
    public String getStructIdSide() {
        return "b2e016081";
    }


    @Override
    public String getDateStr(){
        // Dates are read with dashes and then stripped in parserUtil, so a yyyy-MM-dd value leaves
        // this class as yyyyMMdd.
        return "yyyy-MM-dd";
    }


    @Override
    public List<Detail> parserUtil(BankNoteDetailRequest request, String responStr) {
        Element root = JDomUtils.string2Root(responStr, RequestContextUtils.getCharset());
        // ReturnCode and error are looked up without a namespace, unlike TransContent below, so
        // JDOM matches only unqualified child elements of the root.
        String ReturnCode = root.getChildTextTrim("ReturnCode");
        if (StringUtils.isNotEmpty(ReturnCode)) {
            // Only the insufficient-rights code becomes a service exception carrying the bank's
            // error text; any other return code falls through to normal parsing.
            if ("role.user_has_not_enough_rights".equals(ReturnCode)) {
                String error = root.getChildTextTrim("error");
                throw EBExceiptionUtil.serviceException(error);
            }
        }
        Namespace ns = root.getNamespace();
        Element transContent = root.getChild("TransContent",ns);
        String sumnum = transContent.getChildTextTrim("SUMNUM",ns);
        // A SUMNUM of "0" returns an empty list without calling the parent parser; a missing
        // SUMNUM falls through to full parsing.
        if("0".equals(sumnum)){
            List<Detail> result = new ArrayList<>(0);
            return result;
        }
        List<Detail> details = super.parserUtil(request,responStr);
        for(Detail info : details) {
            // Every returned detail gets the same note and circulation status codes, overwriting
            // whatever the parent parser set.
            info.setNoteStatus("CS03");
            info.setCirStatus("TF0302");
            if (StringUtils.isNotEmpty(info.getIssueDate())) {
                info.setIssueDate(info.getIssueDate().replaceAll("-", ""));
            }
            if (StringUtils.isNotEmpty(info.getDueDate())) {
                info.setDueDate(info.getDueDate().replaceAll("-", ""));
            }
            // grdBag is "1" only when subRange has exactly 25 characters; an empty subRange or any
            // other length gives "0".
            if (StringUtils.isNotEmpty(info.getSubRange())&&info.getSubRange().length()==25){
                info.setGrdBag("1");
            }else{
                info.setGrdBag("0");
            }

        }
        return details;
    }


    /**
     *
     * 电票查询票据签收情况
     *
     */
    @Override
    public List<Detail> getSideImpl(List<Detail> details) {
        // One request and header are reused for every detail and only the body is replaced on each
        // pass, so the account and the "reply" sub-type apply to every lookup.
        BankNoteDetailRequest request = new BankNoteDetailRequest();
        CodelessBackInfo impl = new CodelessBackInfo();
        BankHeader header = new BankHeader();
        header.setAcnt(EBContext.getContext().getAcnt());
        header.setSubBizType("reply");
        request.setHeader(header);
        for (Detail detail : details) {
            try {
                BankNoteDetailRequestBody body = new BankNoteDetailRequestBody();
                body.setStartNo(detail.getStartNo());
                body.setEndNo(detail.getEndNo());
                body.setNoteNo(detail.getNoteNo());
                body.setDraftType(detail.getDraftType());
                body.setSubRange(detail.getSubRange());
                request.setBody(body);
                EBBankDetailResponse response = impl.doBiz(request);
                // One Detail a page comes back; the sides info of every page is joined.
                List<NoteSidesInfo> noteSidesInfo = new ArrayList<>();
                for (Detail page : response.getDetails()) {
                    noteSidesInfo.addAll(page.getNoteSidesInfo());
                }
                detail.setNoteSidesInfo(noteSidesInfo);
            }
            catch (Exception e){
                // On any failure the detail is flagged and keeps its previous sides info, and the
                // loop moves on to the next detail.
                detail.setIsNoteSidesError("Y");
            }
        }
        return details;
    }

}
