/*
 * Fetches one note's endorsement log from the bank and turns the matching records into
 * endorsement-party entries. Paging uses a record offset that starts at "1" and grows by 50. A
 * page is the last one once it returns fewer than 50 RespData records. packerAuto builds the
 * request from the account number, note number and sub-range. parserAuto checks the reply header,
 * keeps only endorsement records and wraps each page's in one Detail. CodelessHoldImpl and
 * EndorseNoteDetailImpl run doBiz on a fresh instance from their getSideImpl loops to fill each
 * note's side information.
 */
package kd.ebg.note.banks.ceb.dc.service.codeless.detail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.ebg.egf.common.constant.PropertiesConstants;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.banks.ceb.dc.service.CEBHelper;
import kd.ebg.note.banks.ceb.dc.service.Parser;
import kd.ebg.note.business.PackerUtil.PackerUtil;
import kd.ebg.note.business.noteDetail.atomic.codeless.CodeLessAbstractNoteDetailImpl;
import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequest;
import kd.ebg.note.common.entity.biz.notedetail.Detail;
import kd.ebg.note.common.entity.biz.notedetail.NoteSidesInfo;

import org.jdom2.Element;
import org.jdom2.Namespace;

/**
 * 获取票据背书日志
 */
public class CodelessBackInfo extends CodeLessAbstractNoteDetailImpl {

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "b2e016081";
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public String getNextPageTag(String rspStr, String pageTag) {
        // The tag is parsed as a number, so it must stay numeric: "1" becomes "51", then "101". A
        // non-numeric tag throws NumberFormatException.
        int i = Integer.parseInt(pageTag);
        i += 50;
        return i + "";
    }

    @Override
    public String getFirstPageTag() {
        return "1";
    }

    @Override
    public boolean isLastPage(String rspStr, String pageTag) {
        Element root = JDomUtils.string2Root(rspStr, RequestContextUtils.getCharset());
        Namespace ns = root.getNamespace();
        // The reply must contain TransContent and BatchRespList; only the number of records
        // matters here, not their content.
        List respDatas = root.getChild("TransContent", ns).getChild("BatchRespList", ns).getChildren("RespData", ns);
        // Exactly 50 records means another page is requested, so a total of 50 costs one more call
        // that comes back short; 49 ends paging.
        if (respDatas != null && respDatas.size() >= 50) {
            return false;
        }
        return true;
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        CEBHelper.configFactory(factory, getBizCode());
        super.configFactory(factory);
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
    public String packerAuto(BankNoteDetailRequest request, String pageTag, String structId) {
        String accno = request.getAcnt().getAccNo();
        String dateStr = getDateStr();
        Map<String, String> map = getStructMapPacker();
        // The offset reaches the packer only through the struct map, under the key "pageTag".
        map.put("pageTag", pageTag);
        Detail detail = new Detail();
        detail.setNoteNo(request.getBody().getNoteNo());
        detail.setSubRange(request.getBody().getSubRange());
        String rsp = PackerUtil.packerInfo(detail, map, structId, dateStr, accno);
        return rsp;
    }

    @Override
    public List<Detail> parserAuto(BankNoteDetailRequest request, String structId, String responStr) throws Exception {
        Element root = JDomUtils.string2Root(responStr, RequestContextUtils.getCharset());
        BankResponse response = Parser.parseNoteHeader(root);
        // Any response code other than "0000" raises a service exception carrying the bank's
        // message; the getSideImpl callers catch it and flag the note instead of failing.
        if(!"0000".equals(response.getResponseCode())){
            throw EBExceiptionUtil.serviceException(response.getResponseMessage());
        }
        Namespace ns = root.getNamespace();
        Element BatchRespList = root.getChild("TransContent", ns).getChild("BatchRespList", ns);

        List<Element> contentList = BatchRespList.getChildren("RespData",ns);
        List<NoteSidesInfo> result = new ArrayList<>();
        for (int i = 0; i < contentList.size(); i++) {
            Element content = contentList.get(i);
            String BUSI_TITLE = content.getChildText("BUSI_TITLE",ns);
            // Only records whose BUSI_TITLE equals the configured CEB_DC_ENDORSE value are kept;
            // other log entries are skipped.
            if(PropertiesConstants.getValue("CEB_DC_ENDORSE").equals(BUSI_TITLE)){
                String FIELD1_VALUE = content.getChildText("FIELD1_VALUE",ns);//背书方名称
                String FIELD2_VALUE = content.getChildText("FIELD2_VALUE",ns);//被背书方名称 即收款人
                String FIELD3_VALUE = content.getChildText("FIELD3_VALUE",ns);//背书类型
                String FIELD4_VALUE = content.getChildText("FIELD4_VALUE",ns);//背书日期
                NoteSidesInfo infoDetail = new NoteSidesInfo();
                infoDetail.setInitiatorName(FIELD1_VALUE);
                infoDetail.setOpponentName(FIELD2_VALUE);
                if (!StringUtils.isEmpty(FIELD4_VALUE)) {
                    // Hyphens are stripped, so a yyyy-MM-dd value becomes yyyyMMdd; an empty date
                    // leaves the sign date unset.
                    infoDetail.setSignDate(FIELD4_VALUE.replaceAll("-", ""));
                }
                // Endorsement types that match neither configured value leave the transfer flag
                // unset.
                if(PropertiesConstants.getValue("CEB_DC_EM00").equals(FIELD3_VALUE)){
                    infoDetail.setTransferFlag("EM00");//背书转让
                }else if(PropertiesConstants.getValue("CEB_DC_EM01").equals(FIELD3_VALUE)){
                    infoDetail.setTransferFlag("EM01");//质押背书
                }
                infoDetail.setBusinessCode("10");//写死,这个10代表电子票据
                // Resv1 is the record's position in this page's RespData list, counting skipped
                // records, so values can have gaps and restart at 0 on each page.
                infoDetail.setResv1(i + "");
                infoDetail.setRemark("");
                result.add(infoDetail);
            }
        }
        // All kept entries of this page go into one Detail, and callers join the Details of all
        // pages; a page with no matches still yields that Detail with an empty list.
        Detail info = new Detail();
        info.setNoteSidesInfo(result);
        List<Detail> res=new ArrayList<>(1);
        res.add(info);
        return res;
    }


}
