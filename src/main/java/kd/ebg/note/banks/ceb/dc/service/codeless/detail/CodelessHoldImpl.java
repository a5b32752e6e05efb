/*
 * Queries the notes the account holds, paging by a record offset that starts at "1" and advances
 * 50 at a time until a page returns fewer than 50 records. getSideImpl then fetches the
 * endorsement sides for each note by running CodelessBackInfo once per note. It attaches the
 * results to the same Detail objects it was given.
 */
package kd.ebg.note.banks.ceb.dc.service.codeless.detail;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.banks.ceb.dc.service.CEBHelper;
import kd.ebg.note.business.noteDetail.atomic.codeless.CodeLessAbstractNoteDetailImpl;
import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequest;
import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequestBody;
import kd.ebg.note.business.noteDetail.bank.EBBankDetailResponse;
import kd.ebg.note.common.entity.biz.notedetail.Detail;
import kd.ebg.note.common.entity.biz.notedetail.NoteSidesInfo;

import org.jdom2.Element;
import org.jdom2.Namespace;

public class CodelessHoldImpl extends CodeLessAbstractNoteDetailImpl {
    @Override
    public String getDeveloper() {
        return "hhm";
    }

    @Override
    public String getBizCode() {
        return "b2e016058";

    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("持有票据查询", "CodelessHoldImpl_0", "ebg-note-banks-ceb-dc", new Object[0]);
    }

    @Override
    public String getNextPageTag(String rspStr, String pageTag) {
        // Same offset scheme as the other queries: "1", "51", "101"; the tag must be numeric.
        int i = Integer.parseInt(pageTag);
        i += 50;
        return i + "";
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        CEBHelper.configFactory(factory, getBizCode());
        super.configFactory(factory);
    }

    @Override
    public boolean isLastPage(String rspStr, String pageTag) {
        Element root = JDomUtils.string2Root(rspStr, RequestContextUtils.getCharset());
        Namespace ns = root.getNamespace();
        List respDatas = root.getChild("TransContent", ns).getChild("BatchRespList", ns).getChildren("RespData", ns);
        // A full page of 50 triggers another request; any smaller count ends paging.
        if (respDatas != null && respDatas.size() >= 50) {
            return false;
        }
        return true;
    }

    @Override
    public String getFirstPageTag() {
        return "1";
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
    public boolean isCodelessSide() {
        return true;
    }

    @Override
    public String getStructIdSide() {
        return "b2e016081";//票据关系人查询
    }

    /**
     * 逐张查询票据关系人，查询失败时标记错误
     */
    @Override
    public List<Detail> getSideImpl(List<Detail> details) {
        // One request, one header and one CodelessBackInfo serve every note; only the body is
        // replaced on each pass.
        BankNoteDetailRequest request = new BankNoteDetailRequest();
        CodelessBackInfo impl = new CodelessBackInfo();
        BankHeader header = new BankHeader();
        // The account comes from the current EBContext, so this must run inside a request context.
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
                body.setSubRange(detail.getSubRange());
                request.setBody(body);
                // Each note costs one bank call. Any exception, such as the service exception
                // CodelessBackInfo.parserAuto raises on a non-"0000" code, is caught. It marks
                // that note with IsNoteSidesError "Y", and the loop goes on to the next note.
                EBBankDetailResponse response = impl.doBiz(request);
                // CodelessBackInfo.parserAuto returns one Detail a page; the entries of every
                // page are joined.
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
        // The input list is returned with its elements updated in place.
        return details;
    }
}
