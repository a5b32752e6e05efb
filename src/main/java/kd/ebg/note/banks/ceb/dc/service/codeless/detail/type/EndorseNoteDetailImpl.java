/*
 * Lists notes endorsed to the account that are waiting to be signed, paging like the other queries
 * in steps of 50 from "1". parserUtil rejects a rights-denied reply and returns early when SUMNUM
 * is "0". Otherwise it lets the parent parse the rows, then for each note calls CodelessInfoImpl
 * to copy drawer and payee details onto it. isCodelessSide and getStructIdSide declare that side
 * information comes from the b2e016081 query, and getSideImpl fills it by running CodelessBackInfo
 * once per note.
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
import kd.ebg.note.banks.ceb.dc.service.codeless.detail.CodelessInfoImpl;
import kd.ebg.note.business.noteDetail.atomic.codeless.CodeLessAbstractNoteDetailImpl;
import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequest;
import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequestBody;
import kd.ebg.note.business.noteDetail.bank.EBBankDetailResponse;
import kd.ebg.note.common.entity.biz.notedetail.Detail;
import kd.ebg.note.common.entity.biz.notedetail.NoteSidesInfo;

import org.jdom2.Element;
import org.jdom2.Namespace;

/**
 * 接收背书待签收日志
 */
public class EndorseNoteDetailImpl extends CodeLessAbstractNoteDetailImpl {

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "b2e016036";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("背书待签收查询", "EndorseNoteDetailImpl_0", "ebg-note-banks-ceb-dc", new Object[0]);
    }

    @Override
    public String getNextPageTag(String rspStr, String pageTag) {
        // Offset paging runs "1", "51", "101"; the tag must parse as an integer.
        int i = Integer.parseInt(pageTag);
        i += 50;
        return i + "";
    }

    @Override
    public boolean isLastPage(String rspStr, String pageTag) {
        Element root = JDomUtils.string2Root(rspStr, RequestContextUtils.getCharset());
        Namespace ns = root.getNamespace();
        List respDatas = root.getChild("TransContent", ns).getChild("BatchRespList", ns).getChildren("RespData", ns);
        // A page of 50 records asks for the next one; fewer ends paging.
        if (respDatas != null && respDatas.size() >= 50) {
            return false;
        }
        return true;
    }
    @Override
    public boolean isNeedPage() {
        return true;
    }
    /**
     * 获取第一页的标记
     */
    public String getFirstPageTag() {
        return "1";
    }
    @Override
    public void configFactory(ConnectionFactory factory) {
        CEBHelper.configFactory(factory, getBizCode());
        super.configFactory(factory);
    }
    @Override
    public String getDateStr() {
        return "yyyy-MM-dd";
    }

    @Override
    public List<Detail> parserUtil(BankNoteDetailRequest request, String responStr) {
        Element root = JDomUtils.string2Root(responStr, RequestContextUtils.getCharset());
        // ReturnCode and error are read as direct children of the root with no namespace, and this
        // check runs before TransContent is touched.
        String ReturnCode = root.getChildTextTrim("ReturnCode");
        // Only the value role.user_has_not_enough_rights counts as an error; the root's error text
        // becomes the exception message.
        if(StringUtils.isNotEmpty(ReturnCode) && "role.user_has_not_enough_rights".equals(ReturnCode)){
            String error = root.getChildTextTrim("error");
            throw EBExceiptionUtil.serviceException(error);
        }
        Namespace ns = root.getNamespace();
        Element transContent = root.getChild("TransContent", ns);
        String sumnum = transContent.getChildTextTrim("SUMNUM", ns);

        // When SUMNUM is "0", an empty list returns with no further bank calls.
        if("0".equals(sumnum)){
            List<Detail> result = new ArrayList<>(0);
            return result;
        }

        List<Detail> details = super.parserUtil(request, responStr);
        CodelessInfoImpl impl = new CodelessInfoImpl();
        BankNoteDetailRequest infoRequest = new BankNoteDetailRequest();
        // The detail query reuses the incoming header; one request and one CodelessInfoImpl serve
        // all notes, with a new body set for each.
        infoRequest.setHeader(request.getHeader());
        for (Detail info : details) {
            info.setNoteStatus("CS03");
            info.setCirStatus("TF0302");
            //调用一次电票详情查询
            BankNoteDetailRequestBody body = new BankNoteDetailRequestBody();
            infoRequest.setBody(body);
            body.setNoteNo(info.getNoteNo());
            body.setSubRange(info.getSubRange());
            // This is one extra bank call per note. Nothing catches here, so a failure aborts the
            // whole page instead of flagging the single note.
            EBBankDetailResponse response = impl.doBiz(infoRequest);
            List<Detail> result = response.getDetails();
            // Takes the first returned Detail; an empty result throws IndexOutOfBoundsException.
            Detail noteDetail = result.get(0);
            // Only the drawer and payee fields are copied; everything else from the list query is
            // kept.
            info.setDrawerAccNo(noteDetail.getDrawerAccNo());//出票人账号
            info.setDrawerBankName(noteDetail.getDrawerBankName());//出票人银行
            info.setDrawerCnapsCode(noteDetail.getDrawerCnapsCode());//出票人联行号
            info.setDrawerAccName(noteDetail.getDrawerAccName());//出票人账号名称

            info.setPayeeCnapsCode(noteDetail.getPayeeCnapsCode());//收款人联行号
            info.setPayeeAccNo(noteDetail.getPayeeAccNo());//收款人账号
            info.setPayeeAccName(noteDetail.getPayeeAccName());//收款人账号名称
            info.setPayeeBankName(noteDetail.getPayeeBankName());//收款人银行
            if (StringUtils.isNotEmpty(info.getIssueDate())) {
                info.setIssueDate(info.getIssueDate().replaceAll("-", ""));
            }
            if (StringUtils.isNotEmpty(info.getDueDate())) {
                info.setDueDate(info.getDueDate().replaceAll("-", ""));
            }
        }
        return details;
    }

/**
 * 票据关系人，自动调用
 */
    @Override
    public boolean isCodelessSide() {
        return true;
    }

    @Override
    public String getStructIdSide() {
        // Same business code that CodelessBackInfo.getBizCode returns, the query getSideImpl runs
        // for each note.
        return "b2e016081";//票据关系人查询
    }

    @Override
    public List<Detail> getSideImpl(List<Detail> details) {
        // One request, one header and one CodelessBackInfo serve every note. The account comes
        // from the current EBContext, and the sub-type is "reply".
        BankNoteDetailRequest request = new BankNoteDetailRequest();
        CodelessBackInfo impl = new CodelessBackInfo();
        BankHeader header = new BankHeader();
        header.setAcnt(EBContext.getContext().getAcnt());

        header.setSubBizType("reply");
        request.setHeader(header);
        for(Detail detail : details){
            try{
                BankNoteDetailRequestBody body = new BankNoteDetailRequestBody();
                body.setStartNo(detail.getStartNo());
                body.setEndNo(detail.getEndNo());
                body.setNoteNo(detail.getNoteNo());
                body.setDraftType(detail.getDraftType());
                // The sub-range is needed because CodelessBackInfo.packerAuto copies it, together
                // with the note number, into the request it packs.
                body.setSubRange(detail.getSubRange());
                request.setBody(body);
                // A failure for one note, including a non-"0000" reply, is caught and marks that
                // note with IsNoteSidesError "Y", so the rest still run.
                EBBankDetailResponse response = impl.doBiz(request);
                // One Detail a page comes back; the entries of every page are joined.
                List<NoteSidesInfo> noteSidesInfo = new ArrayList<>();
                for (Detail page : response.getDetails()) {
                    noteSidesInfo.addAll(page.getNoteSidesInfo());
                }
                detail.setNoteSidesInfo(noteSidesInfo);
            }catch(Exception e)
            {
                detail.setIsNoteSidesError("Y");
            }
        }
        // Returns the same list, updated in place.
        return details;
    }


}
