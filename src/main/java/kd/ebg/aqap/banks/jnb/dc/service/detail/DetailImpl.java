/*
 * Builds and reads the bank's account-transaction query messages for paged detail retrieval. pack
 * writes an XML Message whose Head carries the transaction code, a timestamp and a journal number,
 * and whose Body carries the account, the date range and the current page value. configFactory
 * sets the request path and its query parameters. parse checks the Head's return code and account,
 * moves the inherited page state forward from the total record count, and turns each Map element
 * into a DetailInfo. The framework repeats pack and parse, sharing that page state, until parse
 * marks the last page.
 */
package kd.ebg.aqap.banks.jnb.dc.service.detail;

import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.jnb.dc.Constants;
import kd.ebg.aqap.banks.jnb.dc.service.Packer;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.framework.match.MatchRule;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class DetailImpl extends AbstractDetailImpl implements IDetail, IHisDetail {

    @Override
    public String pack(BankDetailRequest request) {
        Element root = JDomUtils.createRoot("Message");
        Element head = JDomUtils.addChild(root, "Head");
        JDomUtils.addChild(head, "TransCode", "B2EActTrsQry");
        // The timestamp comes from the local clock at packing time, so each request carries its
        // own time.
        JDomUtils.addChild(head, "ERPTrsTimestamp", LocalDateTime.now().format(Packer.DATE_TIME_SEPARATION_FORMATTER));
        // A new journal number is generated on every pack call, including each page of the same
        // query.
        JDomUtils.addChild(head, "ERPJnlNo", Sequence.genSequence());

        Element body = JDomUtils.addChild(root, "Body");
        Element list = JDomUtils.addChild(body, "List");
        Element map = JDomUtils.addChild(list, "Map");

        JDomUtils.addChild(map, "AcNo", request.getAcnt().getAccNo());
        JDomUtils.addChild(map, "BeginDate", request.getStartDate().format(Packer.DATE_SEPARATION_FORMATTER));
        JDomUtils.addChild(map, "EndDate", request.getEndDate().format(Packer.DATE_SEPARATION_FORMATTER));
        // parse moves this value forward by PAGE_SIZE_N after each response, so the next pack call
        // asks for the following block of records.
        JDomUtils.addChild(map, "currentIndex", getCurrentPage()); // 第几页

        JDomUtils.addChild(map, "pageSize", String.valueOf(Constants.PAGE_SIZE_N)); // 每页条数

        return JDomUtils.root2String(root, EBContext.getContext().getCharsetName());
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest request, String responseStr) {
        // Sets last page first, so every early return below stops paging: no List, no Map
        // children, or a rowcnt that is not all digits.
        this.setLastPage(true);

        // 保存流水明细的列表
        List<DetailInfo> detailList = new ArrayList<>(1);

        //解析返回报文
        Element root = JDomUtils.string2Root(responseStr, EBContext.getContext().getCharsetName());
        Element head = root.getChild("Head");
        String iBSReturnCode = head.getChildTextTrim("IBSReturnCode");
        String iBSReturnMsg = head.getChildTextTrim("IBSReturnMsg");
        String acNo = head.getChildTextTrim("AcNo");

        // Only "000000" counts as success; any other code throws, and the message includes both
        // the code and the text.
        if (!"000000".equals(iBSReturnCode)) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("明细查询失败 ：%s。",
                    "DetailImpl_5", "ebg-aqap-banks-jnb-dc"), StringUtils.catWithSpace(new String[]{iBSReturnCode, iBSReturnMsg})));
        }

        // The account in the response must equal the requested account; a mismatch throws the same
        // failure message as a bad return code.
        if (!request.getAcnt().getAccNo().equals(acNo)) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("明细查询失败 ：%s。",
                    "DetailImpl_5", "ebg-aqap-banks-jnb-dc"), StringUtils.catWithSpace(new String[]{iBSReturnCode, iBSReturnMsg})));
        }

        Element body = root.getChild("Body");
        Element list = body.getChild("List");
        // An absent List or an empty List both give an empty response, and paging stops because
        // last page is already set.
        if (null == list) {
            return new EBBankDetailResponse(detailList);
        }
        List<Element> maps = list.getChildren();
        if ((null == maps) || (maps.size() < 1)) {
            return new EBBankDetailResponse(detailList);
        }

        //当前查询的所有明细最大记录数
        String rowcnt = body.getChildTextTrim("rowcnt");
        // Paging moves on only when rowcnt is all digits. The current value is the 1-based index of
        // the page's first record, so with rowcnt 40 the page is the last one once the current value
        // plus PAGE_SIZE_N is more than 40; otherwise more pages follow.
        if (rowcnt.matches("\\d+")) {
            int cnt = Integer.parseInt(rowcnt);
            int currentIndex = Integer.parseInt(getCurrentPage());
            setLastPage(cnt < currentIndex + Constants.PAGE_SIZE_N);
            setCurrentPage(currentIndex + Constants.PAGE_SIZE_N);
        }

        // 回单编号计数器
        Map<String, Integer> countMap = Maps.newHashMapWithExpectedSize(1);
        for (int i = 0; i < maps.size(); i++) {
            Element map = maps.get(i);

            String transDate = map.getChildTextTrim("TransDate");
            String transTime = map.getChildTextTrim("TransTime");
            String amount = map.getChildTextTrim("Amount");
            String currency = map.getChildTextTrim("Currency");
            String dCFlag = map.getChildTextTrim("DCFlag");
            String balance = map.getChildTextTrim("Balance");
            String remark = map.getChildTextTrim("Remark");
            String toacct = map.getChildTextTrim("Toacct");
            String toacna = map.getChildTextTrim("Toacna");

            // Amount is checked before it is parsed as a BigDecimal; an empty amount stops the
            // whole page rather than skipping one row.
            if (StringUtils.isEmpty(amount)) {
                throw EBExceiptionUtil.serviceException(String.format(ResManager
                        .loadKDString("银行返回的交易金额为空,Amount=", "DetailImpl_1",
                                "ebg-aqap-banks-jnb-dc"), amount));
            }

            DetailInfo detail = new DetailInfo();
            detail.setAccNo(acNo);
            detail.setCurrency(currency);

            // DCFlag 为 C 表示贷方（入账），其余按借方处理
            if ("C".equals(dCFlag)) {
                detail.setDebitAmount(BigDecimal.ZERO);
                // The same unsigned amount goes into exactly one side, and the other side is set
                // to zero.
                detail.setCreditAmount(new BigDecimal(amount));
            } else {
                detail.setDebitAmount(new BigDecimal(amount));
                detail.setCreditAmount(BigDecimal.ZERO);
            }

            // Balance is optional and is left unset when the bank sends none.
            if (!StringUtils.isEmpty(balance)) {
                detail.setBalance(new BigDecimal(balance));
            }
            // The response gives no counterparty bank, so the bank name is set to an empty string
            // rather than left unset.
            detail.setOppBankName("");
            detail.setOppAccNo(toacct);
            detail.setOppAccName(toacna);
            detail.setExplanation(remark);

            // A missing date fails the whole page, because both the transaction time and the
            // receipt number depend on it.
            if (StringUtils.isEmpty(transDate)) {
                throw EBExceiptionUtil.serviceException(ResManager
                        .loadKDString("明细查询失败：银行返回的交易日期<TransDate>为空，请咨询银行处理。", "DetailImpl_3",
                                "ebg-aqap-banks-jnb-dc"));
            }

            // 交易时间
            if (StringUtils.isEmpty(transTime)) {
                // With no time given, a fixed run of zeros is appended as the time part so that
                // the no-point formatter can parse a date-only value.
                detail.setTransTime(LocalDateTime.parse(transDate + "000000000", Packer.DATE_TIME_NO_POINT_FORMATTER));
            } else if (transTime.contains(".")) {
                // The formatter is chosen from whether the bank's time contains a dot, not from
                // the stored time-format setting.
                detail.setTransTime(LocalDateTime.parse(transDate + transTime, Packer.DATE_TIME_POINT_FORMATTER));
            } else {
                detail.setTransTime(LocalDateTime.parse(transDate + transTime, Packer.DATE_TIME_NO_POINT_FORMATTER));
            }
            // The transaction date is taken from the parsed time, so the two always agree.
            detail.setTransDate(detail.getTransTime().toLocalDate());

            // The JSON is built from the whole Map element, and the receipt number below is
            // derived from it.
            String jsonStr = MatchRule.getInstance().getDetailJsonWithStructuredData(map);
            detail.setJsonMap(jsonStr);
            // 回单编号根据json串生成，重复时追加序号
            String receiptNo = MatchRule.getInstance().getReceiptNo(request.getAcnt().getAccNo(), LocalDateUtil.formatDate(detail.getTransDate()), detail.getJsonMap());
            // The first occurrence keeps the plain number and stores 0. The second becomes
            // number-0001, and the third becomes number-0002.
            if (countMap.containsKey(receiptNo)) {
                int count = countMap.get(receiptNo) + 1;
                countMap.put(receiptNo, count);
                receiptNo += "-" + String.format("%04d", count);
            } else {
                countMap.put(receiptNo, 0);
            }
            detail.setReceiptNo(receiptNo);
            detailList.add(detail);
        }

        return new EBBankDetailResponse(detailList);
    }

    @Override
    public String getDeveloper() {
        return "Developer";
    }

    @Override
    public String getBizCode() {
        return "B2EActTrsQry";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("明细查询", "DetailImpl_4", "ebg-aqap-banks-jnb-dc");
    }

    @Override
    public boolean isSupportPage() {
        // Returning true lets the framework repeat pack and parse until parse sets last page.
        return true;
    }

    /*用于设置请求地址及参数*/
    public void configFactory(ConnectionFactory factory) {
        StringBuilder sb = new StringBuilder();
        // The query string carries userPassword from the bank parameters and a SIGDATA value fixed
        // at 0.
        sb.append("/eweb/B2EActTrsQry.do").append("?")
                .append("userPassword=").append(RequestContextUtils.getBankParameterValue("userPassword"))
                .append("&SIGDATA=").append("0");
        factory.setUri(sb.toString());
    }
}
